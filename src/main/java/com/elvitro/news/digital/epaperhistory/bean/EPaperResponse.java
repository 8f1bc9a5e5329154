/*
 * Serializable paper list plus a version number; each paper has an id, name, code and two icon
 * strings, and becomes one tab and page.
 */
package com.elvitro.news.digital.epaperhistory.bean;

import java.io.Serializable;
import java.util.List;

// 历史电子报
public class EPaperResponse implements Serializable {
    public List<Paper> papers;
    public long version;

    public class Paper implements Serializable {
        public long id;
        public String name;
        public String code;
        public String iconBig;
        public String iconSmall;
    }
}
