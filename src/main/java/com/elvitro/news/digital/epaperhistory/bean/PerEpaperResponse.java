/*
 * Serializable list of date strings for one paper plus a version; each entry fills one row in
 * PerEpaperFragment.
 */
package com.elvitro.news.digital.epaperhistory.bean;

import java.io.Serializable;
import java.util.List;

// PerEpaperFragment
public class PerEpaperResponse implements Serializable {
    public List<EpaperData> dates;
    public long version;

    public class EpaperData implements Serializable {
        public String date;
    }
}
