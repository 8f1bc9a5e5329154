/*
 * Value holder for an article's detail summary: its type, whether the user collected it, its
 * title, its comment count and the image list taken from NewsDetailResponse. Fields are public and
 * also exposed through getters, and the constructor sets all five.
 */
package com.elvitro.news.newsdetail.api;

import com.elvitro.news.newsdetail.bean.NewsDetailResponse;

import java.util.ArrayList;

public class NewsDetailInfo {


    public int newsType;

    public int getNewsType() {
        return newsType;
    }

    public boolean collected;

    public boolean isCollected() {
        return collected;
    }

    public String title;

    public String getTitle() {
        return title;
    }

    public int commentCount;

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Holds the caller's list reference as passed to the constructor, so later changes to that
     * list show here.
     */
    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imageArray;

    public ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> getImageArray() {
        return imageArray;
    }

    public NewsDetailInfo(int newsType, boolean collected, String title, int commentCount, ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> image) {
        this.newsType = newsType;
        this.collected = collected;
        this.title = title;
        this.commentCount = commentCount;
        this.imageArray = image;
    }
}
