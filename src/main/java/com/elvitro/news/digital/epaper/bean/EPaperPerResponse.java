/*
 * Serializable model of one article entry on an e-paper page: title, pictures, links, type, owning
 * layout, publish time and version. Praise, click, discussion and share counts are all held as
 * strings.
 */
package com.elvitro.news.digital.epaper.bean;

import java.io.Serializable;

public class EPaperPerResponse implements Serializable{
    public String tag;
    public String title;
    public String  pic0;
    public String  pic1;
    public String contentUrl;
    public String articleType;
    public String layoutId;
    public String attAbstract;
    public String fileId;
    public String shareUrl;
    public String countPraise;
    public String countClickInitial;
    public String countClick;
    public String countDiscuss;
    public String layout;
    public String publishtime;
    public String version;
    public String countShare ;
}
