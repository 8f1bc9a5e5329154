/*
 * Serializable Gson bean for one search hit, holding article and column ids, counters, picture
 * fields, title, publish time, content and share URLs and the column name. The static factories
 * parse JSON text into one bean or a list, either from the whole string or from the value stored
 * under a named key of a top-level object. The remaining methods are plain accessors with no
 * checks.
 */
package com.elvitro.news.search.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson matches JSON keys to these field names by reflection, so a renamed field stops matching its
 * key and silently keeps its default value.
 */
public class SearchBeanResponse implements Serializable{

	private int position;
	private int bigPic;
	private int isRel;
	private String picMiddle;
	private String contentUrl;
	private String tag;

	private int countDiscuss;
	private String attAbstract;
	private int countClickInitial;
	private long version;

	private int linkID;
	private int fileId;
	private String pic0;
	private String title;
	private int countPraise;

	private String publishtime;
	private String shareUrl;
	private int colID;
	private int countShare;
	private String picCount;
	//栏目名称
	private String colName;
	private int isBigPic;
	private int countClick;

	private int articleType;

	private int countClickReal;
	private int countShareClick;


	/**
	 * Parses the whole string as one object; Gson gives null for null or empty input and throws
	 * JsonSyntaxException on malformed JSON.
	 */
	public static SearchBeanResponse objectFromData(String str) {

		return new Gson().fromJson(str, SearchBeanResponse.class);
	}

	/**
	 * Reads str as a JSON object and parses the value under key, e.g. key data on a body of the
	 * form {"data":{...}}.
	 */
	public static SearchBeanResponse objectFromData(String str, String key) {

		try {
			JSONObject jsonObject = new JSONObject(str);

			// Only JSONException is caught here, so a JsonSyntaxException from Gson on a malformed
			// inner value still reaches the caller.
			return new Gson().fromJson(jsonObject.getString(key), SearchBeanResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A non-object body or a missing key ends here with null, so callers must check for null.
		return null;
	}

	public static List<SearchBeanResponse> arraySearchBeanResponseFromData(String str) {

		// The anonymous TypeToken subclass captures the full generic type
		// ArrayList<SearchBeanResponse>, which a class literal cannot, so Gson builds beans
		// instead of generic maps.
		Type listType = new TypeToken<ArrayList<SearchBeanResponse>>() {
		}.getType();

		return new Gson().fromJson(str, listType);
	}

	public static List<SearchBeanResponse> arraySearchBeanResponseFromData(String str, String key) {

		try {
			JSONObject jsonObject = new JSONObject(str);
			Type listType = new TypeToken<ArrayList<SearchBeanResponse>>() {
			}.getType();

			return new Gson().fromJson(jsonObject.getString(key), listType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Unlike the single-object variant, a JSON error here yields an empty list, never null.
		return new ArrayList<>();
	}

	/**
	 * Accessors from here down only read and write their field.
	 */
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getBigPic() {
		return bigPic;
	}

	public void setBigPic(int bigPic) {
		this.bigPic = bigPic;
	}

	public int getIsRel() {
		return isRel;
	}

	public void setIsRel(int isRel) {
		this.isRel = isRel;
	}

	public String getPicMiddle() {
		return picMiddle;
	}

	public void setPicMiddle(String picMiddle) {
		this.picMiddle = picMiddle;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getCountDiscuss() {
		return countDiscuss;
	}

	public void setCountDiscuss(int countDiscuss) {
		this.countDiscuss = countDiscuss;
	}

	public String getAttAbstract() {
		return attAbstract;
	}

	public void setAttAbstract(String attAbstract) {
		this.attAbstract = attAbstract;
	}

	public int getCountClickInitial() {
		return countClickInitial;
	}

	public void setCountClickInitial(int countClickInitial) {
		this.countClickInitial = countClickInitial;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public int getLinkID() {
		return linkID;
	}

	public void setLinkID(int linkID) {
		this.linkID = linkID;
	}

	public int getFileId() {
		return fileId;
	}

	public void setFileId(int fileId) {
		this.fileId = fileId;
	}

	public String getPic0() {
		return pic0;
	}

	public void setPic0(String pic0) {
		this.pic0 = pic0;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCountPraise() {
		return countPraise;
	}

	public void setCountPraise(int countPraise) {
		this.countPraise = countPraise;
	}

	public String getPublishtime() {
		return publishtime;
	}

	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getColID() {
		return colID;
	}

	public void setColID(int colID) {
		this.colID = colID;
	}

	public int getCountShare() {
		return countShare;
	}

	public void setCountShare(int countShare) {
		this.countShare = countShare;
	}

	public String getPicCount() {
		return picCount;
	}

	public void setPicCount(String picCount) {
		this.picCount = picCount;
	}

	public String getColName() {
		return colName;
	}

	public void setColName(String colName) {
		this.colName = colName;
	}

	public int getIsBigPic() {
		return isBigPic;
	}

	public void setIsBigPic(int isBigPic) {
		this.isBigPic = isBigPic;
	}

	public int getCountClick() {
		return countClick;
	}

	public void setCountClick(int countClick) {
		this.countClick = countClick;
	}

	public int getArticleType() {
		return articleType;
	}

	public void setArticleType(int articleType) {
		this.articleType = articleType;
	}

	public int getCountClickReal() {
		return countClickReal;
	}

	public void setCountClickReal(int countClickReal) {
		this.countClickReal = countClickReal;
	}

	public int getCountShareClick() {
		return countShareClick;
	}

	public void setCountShareClick(int countShareClick) {
		this.countShareClick = countShareClick;
	}
}
