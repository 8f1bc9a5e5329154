/*
 * Serializable holder for one recommended video: title, image URL, time as text and an integer id.
 */
package com.elvitro.news.newsdetail.bean;

import java.io.Serializable;

/**
 * 视频相关推荐
 */
public class VideoRecommendBean implements Serializable {
    public String title;
    public String imageUrl;
    public String time;
    public int id;
}
