/*
 * Gson model for the live-room response: objectFromData turns the JSON text into a list of posts,
 * each with an author, a publish time, text and attachments.
 */
package com.elvitro.news.newsdetail.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播：list 为直播内容
 */
public class LivingResponse {

    public ArrayList<MainEntity> list;

    public static LivingResponse objectFromData(String str) {
        // As with Gson, null or empty input yields null, and malformed JSON throws
        // JsonSyntaxException.
        return new Gson().fromJson(str, LivingResponse.class);
    }

    public static class MainEntity {
        private String user;
        private String publishtime;
        private String content;
        private List<SeeLivingAttachment> attachments;

        public String getUser() {
            return user;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public String getContent() {
            return content;
        }

        public List<SeeLivingAttachment> getAttachments() {
            // Never returns null, so callers can iterate directly; the empty list is not stored,
            // so anything added to it is lost.
            return attachments != null ? attachments : new ArrayList<SeeLivingAttachment>();
        }
    }
}
