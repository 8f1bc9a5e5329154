/*
 * String codes that tell article kinds apart; they are text, so comparing one with the int
 * articleType in DetailImageResponse needs a conversion.
 */
package com.elvitro.news.newsdetail.bean;

public class ArticleType {

    /**
     * 普通新闻
     */
    public static final String CommonArticleType = "63";

    /**
     * 活动
     */
    public static final String ActivityArticleType = "64";

    /**
     * 美食
     */
    public static final String FoodArticleType = "65";

    /**
     * 评分
     */
    public static final String ScoreArticleType = "70";

    /**
     * 投票
     */
    public static final String VoteArticleType = "69";
}
