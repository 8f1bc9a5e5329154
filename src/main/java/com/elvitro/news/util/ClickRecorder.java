/*
 * Reports user actions such as article clicks, views, comments, shares, favourites, column clicks
 * and recommendation displays to an analytics SDK through one shared instance. Each track method
 * logs the event and forwards it with the current user id only when the static enabled flag is
 * set. Otherwise it logs that reporting is off. The constructor runs once through getInstance; it
 * stores the application and fills in its deviceId. When enabled, it also configures and creates
 * the tracker. buildParams builds a request parameter map from the same device and user data.
 */
package com.elvitro.news.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.memberCenter.beans.Account;

import java.util.HashMap;

public class ClickRecorder {
	private static ReaderApplication appContext;
	private  TelephonyManager telephonyManager;
	/**
	 * Fixed at false here, so the tracker is never built and every track call only logs.
	 */
	private static boolean enabled = false; // 是否启用大数据统计
	private static ClickRecorder instance = null;
	com.galvovex.sdk.c tracker;


	/**
	 * The instance is created on the first call; later calls return it and ignore their argument.
	 */
	public static ClickRecorder getInstance(ReaderApplication app) {
			if (instance == null) {
				instance  = new ClickRecorder(app);
			}
		return instance;
	}

	private ClickRecorder(ReaderApplication app) {
		appContext = app;
		telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The device id is set on the application even when reporting is disabled, and buildParams
		// reads it from there.
		app.deviceId = CommonUtil.getDeviceId3(app);
		Log.i("EventSubmitUtil","init");
		if (enabled) {
			// The static settings on the SDK class are assigned before the tracker instance is
			// created.
			com.galvovex.sdk.c.a_3 = app;
			com.galvovex.sdk.c.b = "YOUR_APP_ID";
			com.galvovex.sdk.c.c_3 = "5000";
			tracker = new com.galvovex.sdk.c();
		}else {
			Log.i("EventSubmitUtil","大数据已禁用");
		}
	}

	/**
	 * 返回事件
	 * @param fileId
	 * @param columnName
	 */
	public void trackReturnEvent(String fileId, String columnName){
		Log.i("EventSubmitUtil","返回事件");
		if (enabled){
			tracker.e(getUid2(), columnName, fileId,"~");
		}else {
			Log.i("EventSubmitUtil","大数据已禁用");
		}
	}


	/**
	 * 文章点击事件
	 * @param fileId 文章fileId
	 * @param columnName 栏目名称
	 * @param isReco 是否是推荐接口的点击事件
	 */
	public void trackArticleClick(String fileId,String columnName,boolean isReco){
		Log.i("EventSubmitUtil","文章点击事件");
		if (enabled){
			String bid = "";
			// Only recommendation clicks carry a bid; other clicks send an empty one.
			if (isReco)
				bid = "YOUR_BID";
			tracker.a(getUid2(),columnName, fileId,bid,"testa", "~");
		}else {
			Log.i("EventSubmitUtil","大数据已禁用");
		}
	}


	/**
	 * 文章浏览事件
	 * @param fileId 文章fileId
	 * @param columnName 栏目名称
	 */
	public void trackArticleBrowse(String fileId,String columnName){
		Log.i("EventSubmitUtil","文章浏览事件："+"fileId："+fileId+"columnName"+columnName);
		if (enabled){
			tracker.a(getUid2(),columnName, fileId,"~");
		}else {
			Log.i("EventSubmitUtil","大数据已禁用");
		}
	}

	/**
	 * 文章评论事件
	 * @param fileId 文章fileId
	 * @param columnName 栏目名称
	 */
	public void trackArticleComment(String fileId,String columnName){
		Log.i("EventSubmitUtil","文章评论事件："+"fileId："+fileId+"columnName"+columnName);
		if (enabled){
			tracker.b(getUid2(),columnName, fileId,"~");
		}else {
			Log.i("EventSubmitUtil","大数据已禁用");
		}
	}

	/**
	 * 文章分享事件
	 * @param fileId 文章fileId
	 * @param columnName 栏目名称
	 */
	public void trackArticleShare(String fileId,String columnName){
		Log.i("EventSubmitUtil","文章分享事件："+"fileId："+fileId+"columnName"+columnName);
		if (enabled){
			tracker.c(getUid2(),columnName, fileId,"~");
		}else {
			Log.i("EventSubmitUtil","大数据已禁用");
		}
	}

	/**
	 * 文章收藏事件
	 * @param fileId 文章fileId
	 * @param columnName 栏目名称(文章类型)
	 */
	public void trackArticleCollect(String fileId,String columnName){
		Log.i("EventSubmitUtil","文章收藏事件："+"fileId："+fileId+"columnName"+columnName);
		if (enabled){
			tracker.d(getUid2(),columnName, fileId,"~");
		}else {
			Log.i("EventSubmitUtil","大数据已禁用");
		}
	}

	/**
	 * 栏目点击事件
	 * */
	public void trackColumnClick(String columnName){
		Log.i("EventSubmitUtil","栏目点击事件："+columnName);
		if (enabled){
			tracker.a(getUid2(), columnName,"~");
		}else {
			Log.i("EventSubmitUtil","大数据已禁用");
		}
	}

	/**
	 * 推荐新闻展示事件
	 * @param columnName 栏目名称
	 * @param slotPosition 位置
	 */
	public void trackRecommendShow(String columnName,int slotPosition){
		Log.i("EventSubmitUtil","推荐展示事件："+columnName);
		if (enabled){
			tracker.a(getUid2(), columnName,"", "YOUR_BID",slotPosition + "","testa","~","false");
		}else {
			Log.i("EventSubmitUtil","大数据已禁用");
		}
	}

	/**
	 * 构建请求参数Map
	 */
	public  HashMap<String, String> buildParams(int action,String columnName, int fileId , int pageNo , int pageCount) {
		// Device and user fields are read from the application and account at call time. Paging
		// comes from the arguments, with pageNo sent as start and pageCount as count.
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("appid", com.galvovex.sdk.c.b);
		param.put("dev", appContext.deviceId);
		param.put("t", System.currentTimeMillis() + "");
		param.put("uid", getUid2());
		param.put("aid", "");
		param.put("bid", "YOUR_BID");
		param.put("cname", columnName);
		param.put("separator", "~");
		param.put("rule", "");
		param.put("rule_view", "true");
		param.put("param_view", "true");
		param.put("row", "50");
		param.put("attrs", "aid,title");
		param.put("debug", "false");

		param.put("count", pageCount + "");
		param.put("start", pageNo + "");
		return param;
	}


	/**
	 * 获取uid。如果没有登陆，则返回-1
	 */
	private  String getUid2() {
		// Falls back to "-1" when no account is signed in or when reading the member's uid throws.
		String uid = "-1";
		Account account = appContext.getAccount();
		if (account != null)
			try {
				uid = account.getMember().getUid();
			} catch (Exception e) {
				e.printStackTrace();
			}
		return uid;
	}
}
