/*
 * Serializable model of an e-paper issue: its date and version, and a list of page layouts. Each
 * layout has a size, image and PDF links, its article entries, and mappings from article ids to
 * lists of strings.
 */
package com.elvitro.news.digital.epaper.bean;

import java.io.Serializable;
import java.util.List;

public class EPaperLayoutResponse implements Serializable{

    public String date;
    public long version;
    public List<EpaperLayout> layouts;

    public class EpaperLayout implements Serializable{
        public int id;
        public String name;
        public String width;
        public String height;
        public String picUrl;
        public String pdfUrl;
        public List<EPaperPerResponse> list;
        public List<HotLayout> mapping;

    }

    public class HotLayout implements Serializable{
        public long articleID;
        public List<String> mapping;
    }
}
