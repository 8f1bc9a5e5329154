/*
 * Pairs an integer status code with a message in two public mutable fields.
 */
package com.elvitro.news.memberCenter.api;

/**
 * 状态码和消息
 */
public class StatusMessage {
    public int code;
    public String message;

    public StatusMessage(int code, String message){
        this.code = code;
        this.message = message;
    }
}
