/*
 * Common success, code and msg reply; Gson fills the private success field and the public code and
 * msg fields.
 */
package com.elvitro.news.memberCenter.beans;

/**
 * 会员中心接口的通用返回 {success, code, msg}
 */
public class ResultBean {
    private boolean success;
    public String code;
    public String msg;

    public boolean isSuccess() {
        return success;
    }
}
