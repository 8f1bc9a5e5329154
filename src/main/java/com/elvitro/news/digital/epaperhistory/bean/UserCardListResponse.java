/*
 * Adds a card count and a card list, each card holding two strings, to the code-and-message
 * response.
 */
package com.elvitro.news.digital.epaperhistory.bean;

import java.io.Serializable;
import java.util.List;

public class UserCardListResponse extends ActivateEcardResponse {
    public int num;
    public List<Card> cardList;

    public class Card implements Serializable {
        public String no;
        public String active;
    }
}
