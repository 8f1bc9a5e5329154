/*
 * Serializable response carrying a result code and message; UserCardListResponse extends it.
 */
package com.elvitro.news.digital.epaperhistory.bean;

import java.io.Serializable;

public class ActivateEcardResponse implements Serializable {
    public String code;
    public String msg;
}
