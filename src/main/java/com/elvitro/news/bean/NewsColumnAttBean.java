/*
 * Plain holder for a news column's attribute record: a type code, a version held as a long, and
 * the ID of the site or channel it belongs to, each exposed through a getter and a setter.
 */
package com.elvitro.news.bean;

/**
 * 新闻栏目属性 Entity
 */
public class NewsColumnAttBean {

    private int newsColumnAttType;
    // 栏目版本
    private long newsColumnAttVersion;
    //栏目属性的所属渠道ID
    private int newsSiteId;

    public int getNewsSiteId() {
        return newsSiteId;
    }

    public void setNewsSiteId(int newsSiteId) {
        this.newsSiteId = newsSiteId;
    }

    public int getNewsColumnAttType() {
        return newsColumnAttType;
    }

    public void setNewsColumnAttType(int newsColumnAttType) {
        this.newsColumnAttType = newsColumnAttType;
    }

    public long getNewsColumnAttVersion() {
        return newsColumnAttVersion;
    }

    public void setNewsColumnAttVersion(long newsColumnAttVersion) {
        this.newsColumnAttVersion = newsColumnAttVersion;
    }
}
