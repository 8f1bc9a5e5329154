/*
 * Login result parsed from server JSON with Gson. Login and binding screens write it back to the
 * cache as JSON, and it holds the member profile used by later requests.
 */
package com.elvitro.news.memberCenter.beans;

import com.google.gson.Gson;

/**
 * 登录用户（login / register / uploadPortrait 返回，缓存在 "login"）
 */
public class Account {
    private String code;
    private String msg;
    private boolean isThirdPartyLogin;
    private MemberEntity member;

    /**
     * Gson fills fields by name. Keys missing from the JSON leave the strings and member null and
     * the booleans false, and malformed JSON throws.
     */
    public static Account objectFromData(String str) {
        return new Gson().fromJson(str, Account.class);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** 是否第三方账号登录 */
    public boolean getIsThirdPartyLogin() {
        return isThirdPartyLogin;
    }

    public MemberEntity getMember() {
        return member;
    }

    /**
     * Profile of the logged-in member; BindMainAccountActivity sends its uid as the uid parameter.
     */
    public static class MemberEntity {
        private String uid;
        private String token;
        private String nickname;
        private String username;
        private String email;
        private String phone;
        private String head;
        private boolean isOpen;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * Only nickname and head can be changed locally; every other field comes from JSON alone.
         */
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUsername() {
            return username;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        /** 第三方开放平台账号 */
        public boolean isOpen() {
            return isOpen;
        }
    }
}
