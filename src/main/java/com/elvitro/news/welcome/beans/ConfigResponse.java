/*
 * Gson-mapped model of a site configuration response, with a nested ArticleEntity for a linked
 * article. Static factories turn JSON text into one object or a list, either from the whole string
 * or from the value stored under one key of a top-level JSON object. The keyed forms use org.json
 * to pull out that value as text and then give only that text to Gson. The getters and setters
 * just read and write the private fields that Gson fills directly by reflection.
 */
package com.elvitro.news.welcome.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigResponse implements Serializable {

	/**
	 * Parses str as one configuration object. Gson returns null for null or empty input and throws
	 * its own unchecked exception for malformed JSON, which is not caught here.
	 */
	public static ConfigResponse objectFromData(String str) {

		return new Gson().fromJson(str, ConfigResponse.class);
	}

	/**
	 * Two-step parse: org.json reads the value under key as a string, and only that text reaches
	 * Gson, so the rest of str is ignored.
	 */
	public static ConfigResponse objectFromData(String str, String key) {

		try {
			JSONObject jsonObject = new JSONObject(str);

			return new Gson().fromJson(jsonObject.getString(key), ConfigResponse.class);
		} catch (JSONException e) {
			// Invalid outer JSON or an absent key lands here; the trace is printed and the method
			// falls through to return null, so callers must null-check the result.
			e.printStackTrace();
		}

		return null;
	}

	public static List<ConfigResponse> arrayconfigFromData(String str) {

		// The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
		// builds ConfigResponse elements instead of generic maps.
		Type listType = new TypeToken<ArrayList<ConfigResponse>>() {
		}.getType();

		return new Gson().fromJson(str, listType);
	}


	/**
	 * Keyed list form: the value under key is read as text and parsed as a JSON array of
	 * configuration objects.
	 */
	public static List<ConfigResponse> arrayconfigFromData(String str, String key) {

		try {
			JSONObject jsonObject = new JSONObject(str);

			Type listType = new TypeToken<ArrayList<ConfigResponse>>() {
			}.getType();

			return new Gson().fromJson(jsonObject.getString(key), listType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Unlike the single-object keyed variant, an org.json failure yields an empty list rather
		// than null, so callers can iterate without a null check on this path.
		return new ArrayList<>();
	}

	/**
	 * Field names are the JSON keys: the default Gson used above matches them exactly and
	 * case-sensitively, so a key spelled siteId instead of siteID leaves this field at 0.
	 */
	private int siteID;
	private String template;
	private int pageType;
	private int pageTime;
	private String picName;
	private String picSmall;
	private String picUrlMiddle;
	private String picUrlBig;
	/**
	 * Filled by Gson from ArticleEntity's own fields; it stays null when the key is absent from
	 * the JSON.
	 */
	private ArticleEntity article;
	private String shareJumpUrl;
	private String forumShare;
	private String liveShare;
	private String specialShare;
	private String mallUrl;
	private String activityUrl;
	private String entertainmentUrl;
	private String lotteryUrl;
	private String memberCenterUrl;
	private String weatherUrl;
	private String ssoUrl;
	private String paperPeriods;
	private String phoneNo;

	public void setSiteID(int siteID) {

		this.siteID = siteID;
	}

	public void setTemplate(String template) {

		this.template = template;
	}

	public void setPageType(int pageType) {

		this.pageType = pageType;
	}

	public void setPageTime(int pageTime) {

		this.pageTime = pageTime;
	}

	public void setPicName(String picName) {

		this.picName = picName;
	}

	public void setPicSmall(String picSmall) {

		this.picSmall = picSmall;
	}

	public void setPicUrlMiddle(String picUrlMiddle) {

		this.picUrlMiddle = picUrlMiddle;
	}

	public void setPicUrlBig(String picUrlBig) {

		this.picUrlBig = picUrlBig;
	}

	public void setArticle(ArticleEntity article) {

		this.article = article;
	}

	public void setShareJumpUrl(String shareJumpUrl) {

		this.shareJumpUrl = shareJumpUrl;
	}

	public void setForumShare(String forumShare) {

		this.forumShare = forumShare;
	}

	public void setLiveShare(String liveShare) {

		this.liveShare = liveShare;
	}

	public void setSpecialShare(String specialShare) {

		this.specialShare = specialShare;
	}

	public void setMallUrl(String mallUrl) {

		this.mallUrl = mallUrl;
	}

	public void setActivityUrl(String activityUrl) {

		this.activityUrl = activityUrl;
	}

	public void setEntertainmentUrl(String entertainmentUrl) {

		this.entertainmentUrl = entertainmentUrl;
	}

	public void setLotteryUrl(String lotteryUrl) {

		this.lotteryUrl = lotteryUrl;
	}

	public void setMemberCenterUrl(String memberCenterUrl) {

		this.memberCenterUrl = memberCenterUrl;
	}

	public void setWeatherUrl(String weatherUrl) {

		this.weatherUrl = weatherUrl;
	}

	public void setSsoUrl(String ssoUrl) {

		this.ssoUrl = ssoUrl;
	}

	public void setPaperPeriods(String paperPeriods) {

		this.paperPeriods = paperPeriods;
	}

	public void setPhoneNo(String phoneNo) {

		this.phoneNo = phoneNo;
	}

	public int getSiteID() {

		return siteID;
	}

	public String getTemplate() {

		return template;
	}

	public int getPageType() {

		return pageType;
	}

	public int getPageTime() {

		return pageTime;
	}

	public String getPicName() {

		return picName;
	}

	public String getPicSmall() {

		return picSmall;
	}

	public String getPicUrlMiddle() {

		return picUrlMiddle;
	}

	public String getPicUrlBig() {

		return picUrlBig;
	}

	public ArticleEntity getArticle() {

		return article;
	}

	public String getShareJumpUrl() {

		return shareJumpUrl;
	}

	public String getForumShare() {

		return forumShare;
	}

	public String getLiveShare() {

		return liveShare;
	}

	public String getSpecialShare() {

		return specialShare;
	}

	public String getMallUrl() {

		return mallUrl;
	}

	public String getActivityUrl() {

		return activityUrl;
	}

	public String getEntertainmentUrl() {

		return entertainmentUrl;
	}

	public String getLotteryUrl() {

		return lotteryUrl;
	}

	public String getMemberCenterUrl() {

		return memberCenterUrl;
	}

	public String getWeatherUrl() {

		return weatherUrl;
	}

	public String getSsoUrl() {

		return ssoUrl;
	}

	public String getPaperPeriods() {

		return paperPeriods;
	}

	public String getPhoneNo() {

		return phoneNo;
	}

	/**
	 * Article linked from a configuration; it offers the same four parsing helpers as the outer
	 * class, with the same behaviour on bad input.
	 */
	public static class ArticleEntity implements Serializable {

		public static ArticleEntity objectFromData(String str) {

			return new Gson().fromJson(str, ArticleEntity.class);
		}

		/**
		 * Returns null when str is not valid JSON or the key is missing, after printing the trace.
		 */
		public static ArticleEntity objectFromData(String str, String key) {

			try {
				JSONObject jsonObject = new JSONObject(str);

				return new Gson().fromJson(jsonObject.getString(key), ArticleEntity.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		public static List<ArticleEntity> arrayArticleEntityFromData(String str) {

			Type listType = new TypeToken<ArrayList<ArticleEntity>>() {
			}.getType();

			return new Gson().fromJson(str, listType);
		}

		/**
		 * Returns an empty list rather than null when str is not valid JSON or the key is missing.
		 */
		public static List<ArticleEntity> arrayArticleEntityFromData(String str, String key) {

			try {
				JSONObject jsonObject = new JSONObject(str);

				Type listType = new TypeToken<ArrayList<ArticleEntity>>() {
				}.getType();

				return new Gson().fromJson(jsonObject.getString(key), listType);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return new ArrayList<>();
		}

		/**
		 * As with the outer fields, these names must match the JSON keys exactly; missing numeric
		 * keys stay 0 and missing strings stay null.
		 */
		private int fileId;
		private String title;
		private int articleType;
		private int linkID;
		private String contentUrl;

		public void setFileId(int fileId) {

			this.fileId = fileId;
		}

		public void setTitle(String title) {

			this.title = title;
		}

		public void setArticleType(int articleType) {

			this.articleType = articleType;
		}

		public void setLinkID(int linkID) {

			this.linkID = linkID;
		}

		public void setContentUrl(String contentUrl) {

			this.contentUrl = contentUrl;
		}

		public int getFileId() {

			return fileId;
		}

		public String getTitle() {

			return title;
		}

		public int getArticleType() {

			return articleType;
		}

		public int getLinkID() {

			return linkID;
		}

		public String getContentUrl() {

			return contentUrl;
		}
	}
}
