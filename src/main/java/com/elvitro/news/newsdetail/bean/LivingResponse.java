package com.elvitro.news.newsdetail.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播：main 为直播主贴，list 为直播内容
 */
public class LivingResponse {

    public MainEntity main;
    public ArrayList<MainEntity> list;

    public static LivingResponse objectFromData(String str) {
        return new Gson().fromJson(str, LivingResponse.class);
    }

    public static class MainEntity {
        private String user;
        private String publishtime;
        private String content;
        private List<AttachmentsEntity> attachments;

        public String getUser() {
            return user;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public String getContent() {
            return content;
        }

        public List<AttachmentsEntity> getAttachments() {
            return attachments != null ? attachments : new ArrayList<AttachmentsEntity>();
        }

        public static class AttachmentsEntity {
            private String type;
            private String url;

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
