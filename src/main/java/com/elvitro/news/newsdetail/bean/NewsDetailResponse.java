/*
 * Gson model of the article detail JSON that NewsDetailPresenter parses with objectFromData and
 * passes to its view. Most values are public fields that Gson sets directly, while related is
 * private and reached through accessors. Nested ImagesBean and ImagearrayBean describe image
 * groups, and RelatedEntity describes related articles, which have their own keyed parsers.
 */
package com.elvitro.news.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailResponse implements Serializable{
    public int
            closeComment
            , discussClosed
    ;

    /**
     * version and fileId are Strings here; Gson also accepts a JSON number for a String field and
     * keeps its text, so 12 becomes "12".
     */
    public String
            title
            , publishtime
            , content
            , version
            , fileId
    ;

    public int
            readCount
            , commentCount
            , haveBeenCount
            , greatCount
            , wantCount
            , shareCount
            , shareReadCount
    ;

    /**
     * Object-typed fields take whatever JSON shape arrives: strings stay strings, numbers become
     * Double, objects become maps, so callers must check the type before casting.
     */
    public Object
            author
            , category
            , editor
            , introtitle
            , extproperty
            , source
            , artiposition
            , subtitle
            , attAbstract

    ;

    /**
     * Has only getter and setter access, unlike the public fields around it; null when the JSON
     * has no related key.
     */
    private ArrayList<RelatedEntity> related;

    public ArrayList<RelatedEntity> getRelated() {
        return related;
    }

    public void setRelated(ArrayList<RelatedEntity> related) {
        this.related = related;
    }

    /**
     * Untyped lists; elements arrive as Gson generic maps or primitives.
     */
    public List<?> audios, videos;

    public String shareUrl;

    public ArrayList<ImagesBean> images;

    /**
     * Returns null for null or empty input; malformed JSON throws JsonSyntaxException, which the
     * presenter catches to show its error state.
     */
    public static NewsDetailResponse objectFromData(String str) {

        return new Gson().fromJson(str, NewsDetailResponse.class);
    }


    /**
     * An image group: ref, an integer imageGroupType and its images in JSON order.
     */
    public static class ImagesBean implements Serializable{

        public String ref;
        public int imageGroupType;
        public ArrayList<ImagearrayBean> imagearray;

        public static ImagesBean objectFromData(String str) {

            return new Gson().fromJson(str, ImagesBean.class);
        }



        /**
         * One image; fileAbstract and title are Object so any JSON shape is accepted without a
         * parse error.
         */
        public static class ImagearrayBean implements Serializable {

            public String summary;
            public String ref;
            public String imageUrl;
            public int picType;
            public Object fileAbstract;
            public Object title;


            public static ImagearrayBean objectFromData(String str) {

                return new Gson().fromJson(str, ImagearrayBean.class);
            }


        }
    }


    /**
     * One related-article entry filled through its setters or by Gson, with the same four parsers
     * as the beans in DetailImageResponse.
     */
    public static class RelatedEntity implements Serializable {
        private int sourceID;
        private String title;
        private String publishtime;
        private String source;
        private String relUrl;
        private int relId;
        private int articleType;

        public static RelatedEntity objectFromData(String str) {

            return new Gson().fromJson(str, RelatedEntity.class);
        }

        /**
         * The key must name a string that holds the entry's JSON; a missing key or bad outer text
         * is printed and yields null.
         */
        public static RelatedEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), RelatedEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The TypeToken makes Gson build RelatedEntity elements instead of maps.
         */
        public static List<RelatedEntity> arrayRelatedEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<RelatedEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Returns an empty list rather than null when org.json fails; Gson errors in the inner
         * text still propagate.
         */
        public static List<RelatedEntity> arrayRelatedEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<RelatedEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<RelatedEntity>();
        }


        public int getSourceID() {
            return sourceID;
        }

        public void setSourceID(int sourceID) {
            this.sourceID = sourceID;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getRelUrl() {
            return relUrl;
        }

        public void setRelUrl(String relUrl) {
            this.relUrl = relUrl;
        }

        public int getRelId() {
            return relId;
        }

        public void setRelId(int relId) {
            this.relId = relId;
        }

        public int getArticleType() {
            return articleType;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }
    }
}
