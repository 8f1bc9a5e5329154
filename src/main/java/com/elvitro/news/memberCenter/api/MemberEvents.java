/*
 * Holds small event objects with public fields that their constructors set. Each one carries a
 * message, a token, a code, a Column, an Account, a position/total/payload triple or a success
 * flag. userId and token in the outer class are static, so each MemberEvents construction
 * overwrites values that all code reading them shares. CodeEvent also writes the shared token.
 */
package com.elvitro.news.memberCenter.api;

import com.elvitro.news.bean.Column;
import com.elvitro.news.memberCenter.beans.Account;

/**
 * 封装各种消息对象，只使用最简单属性表征，默认加上构造方法
 */
public class MemberEvents {
    /**
     * Static despite being set through the constructor: the latest constructed MemberEvents wins.
     */
    public static int userId;
    public static String token;

    public MemberEvents(int userId, String token){
        this.userId = userId;
        this.token = token;
    }

    /**
     * 空事件：完全不需要参数即可描述的事件
     */
    public static class EmptyEvent {}

    public static class MessageEvent {
        public String message;
        public MessageEvent(String message){
            this.message = message;
        }
    }

    public static class TokenEvent {
        public String token;
        public TokenEvent(String token){
            this.token = token;
        }
    }

    public static class CodeMessageEvent {
        public int code;
        public String message;
        public CodeMessageEvent(int code, String message){
            this.code = code;
            // 消息保存在事件上
            this.message = message;
        }
    }

    public static class ColumnEvent {
        public Column column;

        public ColumnEvent(Column column){
            this.column = column;
        }
    }

    public static class AccountEvent {
        public Account account;

        public AccountEvent(Account account){
            this.account = account;
        }
    }

    /**
     * Same fields as PayloadEvent, but the constructor takes position before total.
     */
    public static class IndexedPayloadEvent {
        public int position;
        public int total;
        public Object payload;

        public IndexedPayloadEvent(int position, int total, Object payload){
            this.position = position;
            this.total = total;
            this.payload = payload;
        }
    }

    public static class PayloadEvent {
        public int total;
        public int position;
        public Object payload;

        /**
         * Argument order is total then position, the reverse of IndexedPayloadEvent, so swapping
         * the two classes silently swaps those values.
         */
        public PayloadEvent(int total, int position, Object payload){
            this.total = total;
            this.position = position;
            this.payload = payload;
        }
    }

    public static class BooleanEvent {
        public boolean success;

        public BooleanEvent(boolean success){
            this.success = success;
        }
    }

    /**
     * 信息和布尔值
     */
    public static class LoginResultEvent {
        public String message;
        public boolean success;

        public LoginResultEvent(boolean success, String message){
            this.success = success;
            this.message = message;
        }
    }

    public static class CodeEvent {
        public int code;
        /**
         * Only code is kept on the event; the token argument goes to MemberEvents.token, replacing
         * the value for every reader.
         */
        public CodeEvent(int code, String token){
            this.code = code;
            // 写入外部类的静态 token
            MemberEvents.token = token;
        }
    }
}
