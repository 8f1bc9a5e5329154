/*
 * Reports an article view to the server. sendEvent builds the id, type, eventType and siteID form
 * fields, then posts them through ReaderHelper on a new thread, so the caller never waits and the
 * post's outcome is ignored. One instance is shared, and the application passed on the first
 * getInstance call is the one kept.
 */
package com.elvitro.news.util;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.util2.ReaderHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * 稿件点击统计：向服务器event接口上报点击事件（eventType=0；点赞为1）
 */
public class StatisticsUtil {
	private static StatisticsUtil instance;
	private ReaderApplication app;

	private StatisticsUtil(ReaderApplication app) {
		this.app = app;
	}

	public static synchronized StatisticsUtil getInstance(ReaderApplication app) {
		if (instance == null) {
			instance = new StatisticsUtil(app);
		}
		return instance;
	}

	/**
	 * @param fileId 稿件ID
	 * @param fullNodeName 栏目全名
	 */
	public void sendEvent(String fileId, String fullNodeName) {
		// fullNodeName is used only in this log line.
		LogUtil.logInfo("StatisticsUtil", "sendEvent-" + fullNodeName + "-" + fileId);
		final ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("id", fileId));
		values.add(new BasicNameValuePair("type", "0"));
		values.add(new BasicNameValuePair("eventType", "0"));
		values.add(new BasicNameValuePair("siteID", String.valueOf(ReaderApplication.siteId)));
		// Every call starts its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ReaderHelper.postEvent(app.serverUrl, values);
			}
		}).start();
	}
}
