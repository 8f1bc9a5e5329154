/*
 * Gson model of an article detail response that carries images. ImagesEntity holds image groups,
 * each with ImagearrayEntity items, and WidgetsEntity holds attached widget lists. Each type has
 * four static parsers: one for a JSON object, one for a JSON array, and keyed versions of both
 * that first read a string value with org.json and then parse it. Gson fills fields by matching
 * JSON names to field names, so renaming a field silently leaves that value unset. The keyed
 * versions catch only JSONException, returning null for one object or an empty list for an array;
 * Gson syntax errors propagate from every variant.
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

/**
 * Instances are usually built by the static parsers below, not by hand; the plain no-argument form
 * lets Gson create them and set each field reflectively.
 */
public class DetailImageResponse implements Serializable{
    private String imageUrl;
    private int discussClosed;
    private String attAbstract;
    private String columnIcon;
    private long version;
    private String content;
    private int fileId;
    private String author;
    private String title;
    private String editor;
    private String collaborator;
    private String publishtime;
    private String source;
    private String columnDescription;
    private int columnID;
    private String shareUrl;
    private String subtitle;
    private String columnName;
    /**
     * Kept as an int here, while the codes in ArticleType are strings.
     */
    private int articleType;
    private WidgetsEntity widgets;
    /**
     * Elements have no declared type, so Gson fills them with its generic values: maps for
     * objects, lists, strings, doubles for numbers.
     */
    private List<?> related;
    /**
     * Order follows the JSON array; null when the key is absent.
     */
    private List<ImagesEntity> images;

    public WidgetsEntity getWidgets() {
        return widgets;
    }

    public void setWidgets(WidgetsEntity widgets) {
        this.widgets = widgets;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getDiscussClosed() {
        return discussClosed;
    }

    public void setDiscussClosed(int discussClosed) {
        this.discussClosed = discussClosed;
    }

    public String getAttAbstract() {
        return attAbstract;
    }

    public void setAttAbstract(String attAbstract) {
        this.attAbstract = attAbstract;
    }

    public String getColumnIcon() {
        return columnIcon;
    }

    public void setColumnIcon(String columnIcon) {
        this.columnIcon = columnIcon;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getCollaborator() {
        return collaborator;
    }

    public void setCollaborator(String collaborator) {
        this.collaborator = collaborator;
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

    public String getColumnDescription() {
        return columnDescription;
    }

    public void setColumnDescription(String columnDescription) {
        this.columnDescription = columnDescription;
    }

    public int getColumnID() {
        return columnID;
    }

    public void setColumnID(int columnID) {
        this.columnID = columnID;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public List<?> getRelated() {
        return related;
    }

    public void setRelated(List<?> related) {
        this.related = related;
    }

    public List<ImagesEntity> getImages() {
        return images;
    }

    public void setImages(List<ImagesEntity> images) {
        this.images = images;
    }

    /**
     * Parses the whole text as one object; Gson returns null for null or empty input and throws
     * JsonSyntaxException on malformed JSON, which is not caught here.
     */
    public static DetailImageResponse objectFromData(String str) {

        return new Gson().fromJson(str, DetailImageResponse.class);
    }

    /**
     * The key must map to a string holding JSON, e.g. {"data":"{\"title\":\"t\"}"} with key data
     * parses {"title":"t"}. A missing key or unparsable outer text raises JSONException, which is
     * printed before null is returned.
     */
    public static DetailImageResponse objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), DetailImageResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<DetailImageResponse> arrayDetailImageResponseFromData(String str) {

        // The anonymous TypeToken subclass captures the full generic type, so Gson builds
        // DetailImageResponse elements instead of generic maps.
        Type listType = new TypeToken<ArrayList<DetailImageResponse>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Same extraction as the keyed single-object parser, but on JSONException it returns an empty
     * list rather than null, so callers can iterate it without a null check in that case.
     */
    public static List<DetailImageResponse> arrayDetailImageResponseFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<DetailImageResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<DetailImageResponse>();
    }


    /**
     * One image group: a ref value and its images in JSON order, with the same four parsers as the
     * outer class.
     */
    public static class ImagesEntity implements Serializable {

        private String ref;
        private List<ImagearrayEntity> imagearray;

        public static ImagesEntity objectFromData(String str) {

            return new Gson().fromJson(str, ImagesEntity.class);
        }

        /**
         * Returns null after printing the stack trace when the outer text is not JSON or key is
         * missing.
         */
        public static ImagesEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ImagesEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Relies on the TypeToken so each element becomes an ImagesEntity rather than a map.
         */
        public static List<ImagesEntity> arrayImagesEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ImagesEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Returns an empty list on JSONException; Gson errors in the inner text still propagate.
         */
        public static List<ImagesEntity> arrayImagesEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ImagesEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<ImagesEntity>();
        }


        public String getRef() {
            return ref;
        }

        public void setRef(String ref) {
            this.ref = ref;
        }

        public List<ImagearrayEntity> getImagearray() {
            return imagearray;
        }

        public void setImagearray(List<ImagearrayEntity> imagearray) {
            this.imagearray = imagearray;
        }

        /**
         * A single image: summary text, ref, image URL and an integer picType whose values are not
         * defined in this class.
         */
        public static class ImagearrayEntity implements Serializable {

            private String summary;
            private String ref;
            private String imageUrl;
            private int picType;

            public static ImagearrayEntity objectFromData(String str) {

                return new Gson().fromJson(str, ImagearrayEntity.class);
            }

            /**
             * Key lookup works as in the outer class: the value must be a string holding the image
             * JSON; returns null on JSONException.
             */
            public static ImagearrayEntity objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), ImagearrayEntity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            public static List<ImagearrayEntity> arrayImagearrayEntityFromData(String str) {

                Type listType = new TypeToken<ArrayList<ImagearrayEntity>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            /**
             * Returns an empty list, not null, when org.json parsing or key lookup fails.
             */
            public static List<ImagearrayEntity> arrayImagearrayEntityFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    Type listType = new TypeToken<ArrayList<ImagearrayEntity>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new ArrayList<ImagearrayEntity>();
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getRef() {
                return ref;
            }

            public void setRef(String ref) {
                this.ref = ref;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getPicType() {
                return picType;
            }

            public void setPicType(int picType) {
                this.picType = picType;
            }
        }
    }

    /**
     * Four widget lists with untyped elements, so each element arrives as a Gson generic value
     * that callers must inspect before use.
     */
    public static class WidgetsEntity implements Serializable {
        private List<?> file;
        private List<?> vote;
        private List<?> pic;
        private List<?> video;

        public static WidgetsEntity objectFromData(String str) {

            return new Gson().fromJson(str, WidgetsEntity.class);
        }

        /**
         * Prints the stack trace and returns null when the outer JSON or the key is bad.
         */
        public static WidgetsEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), WidgetsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The TypeToken keeps the element type WidgetsEntity at runtime for Gson.
         */
        public static List<WidgetsEntity> arrayWidgetsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<WidgetsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Empty list on JSONException, matching the other keyed array parsers.
         */
        public static List<WidgetsEntity> arrayWidgetsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<WidgetsEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<WidgetsEntity>();
        }


        public List<?> getFile() {
            return file;
        }

        public void setFile(List<?> file) {
            this.file = file;
        }

        public List<?> getVote() {
            return vote;
        }

        public void setVote(List<?> vote) {
            this.vote = vote;
        }

        public List<?> getPic() {
            return pic;
        }

        public void setPic(List<?> pic) {
            this.pic = pic;
        }

        public List<?> getVideo() {
            return video;
        }

        public void setVideo(List<?> video) {
            this.video = video;
        }
    }
}
