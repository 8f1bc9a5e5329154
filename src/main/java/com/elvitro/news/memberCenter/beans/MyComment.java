/*
 * The user's own comments, parsed from JSON with Gson. Each entry names the article it belongs to
 * and carries the comment text and topic.
 */
package com.elvitro.news.memberCenter.beans;

import com.google.gson.Gson;

import java.util.List;

/**
 * 我的评论（myDiscuss 返回）
 */
public class MyComment {
    /**
     * Null when the JSON has no list key, so callers must check before iterating.
     */
    private List<ListEntity> list;

    public static MyComment objectFromData(String str) {
        return new Gson().fromJson(str, MyComment.class);
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {
        /**
         * Numeric fields fall back to 0 when absent; created stays as the server's text.
         */
        private int articleType;
        private int articleID;
        private int source;
        private String created;
        private String content;
        private String topic;

        public int getArticleType() {
            return articleType;
        }

        public int getArticleID() {
            return articleID;
        }

        public int getSource() {
            return source;
        }

        public String getCreated() {
            return created;
        }

        public String getContent() {
            return content;
        }

        public String getTopic() {
            return topic;
        }
    }
}
