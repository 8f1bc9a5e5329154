/*
 * Service started when the user taps a push notification, which dispatches to a screen and then
 * stops. If the app has no activity in the foreground it starts SplashActivity with the
 * notification's extras unchanged; otherwise buildTargetIntent picks a detail screen from the
 * "type" field of the JSON payload. No state is kept between start commands because the service
 * stops itself after each one.
 */
package com.elvitro.news.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.elvitro.news.ReaderApplication;
import com.elvitro.news.base.ForegroundTracker;
import com.elvitro.news.home.ui.XHSpecialActivity;
import com.elvitro.news.newsdetail.ImageViewActivity;
import com.elvitro.news.newsdetail.LinkWebViewActivity;
import com.elvitro.news.newsdetail.LivingListItemDetailActivity;
import com.elvitro.news.newsdetail.NewsDetailService;
import com.elvitro.news.newsdetail.bean.SeeLiving;
import com.elvitro.news.welcome.ui.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveGeTuiData extends Service{
	private static final String TAG = ReceiveGeTuiData.class.getSimpleName();
	/**
	 * json字符串
	 */
	private String getuiData;
	private Intent startIntent;
	private ReaderApplication application;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "onStartCommand-isAppOnForeground: " + (ForegroundTracker.getInstance().getActivityCount() > 0));
		// A null intent, as on a system restart, launches nothing and the service just stops.
		if(intent != null){
			application = (ReaderApplication) getApplicationContext();
			boolean isRuning = application.isAppInForeground(ReceiveGeTuiData.this);
			if(!isRuning){
				startIntent = new Intent(ReceiveGeTuiData.this,
						SplashActivity.class);
				Bundle bundle = intent.getExtras();
				// The whole extras bundle, including getuiData, is handed to SplashActivity to use
				// once the app starts.
				startIntent.putExtras(bundle);
				startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startIntent);
				Log.i(TAG, TAG + "-onStartCommand-启动应用");
			}else{
				startActivity(buildTargetIntent(intent));
				Log.i(TAG, TAG + "-onStartCommand-跳转到相应的页面");
			}
		}
		stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 根据获取到的个推返回的数据，构造收到推送消息后跳转的目标信息
	 * @param intent
	 * @return
	 */
	private Intent buildTargetIntent(Intent intent) {
		// Maps payload type to a screen: 4 opens a web link with "linkurl", 1 an image view, 3 a
		// special page, 6 a live-scene detail, and anything else, including a missing type (optInt
		// gives 0), the news detail screen.
		getuiData = intent.getExtras().getString("getuiData");
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFromGeTui", intent.getExtras().getBoolean("isFromGeTui"));
		Intent it = null;
		try {
			JSONObject jsonObject = new JSONObject(getuiData);
			int type = jsonObject.optInt("type");
			if (type == 4) {
				it = new Intent(ReceiveGeTuiData.this,
						LinkWebViewActivity.class);
				// getInt and getString throw JSONException when a key is absent; that is caught
				// below, and the Intent keeps only the extras added before the throw.
				bundle.putInt("theNewsID", jsonObject.getInt("theNewsID"));
				bundle.putString("URL", jsonObject.getString("linkurl"));
			} else if (type == 1) {
				it = new Intent(ReceiveGeTuiData.this, 
						ImageViewActivity.class);
				bundle.putInt("news_id", jsonObject.getInt("theNewsID"));
				// Column and praise count are zero here because the push payload carries neither.
				bundle.putInt("column_id", 0);
				bundle.putInt("countPraise", 0);
			} else if(type==3){
				it = new Intent(ReceiveGeTuiData.this, 
						XHSpecialActivity.class);
				// 专题id字符串
				bundle.putString("specialnodeid",""+jsonObject.getInt("linkID"));				
			}else if(type==6){
				it = new Intent(this,LivingListItemDetailActivity.class);
				SeeLiving mSeeLiving = new SeeLiving();
				//现场id
				mSeeLiving.fileId = jsonObject.getString("linkID");
				//现场的标题
				mSeeLiving.title = jsonObject.getString("getui_title");
				bundle.putSerializable("seeLiving", mSeeLiving);
				
			} else {
				it = new Intent(ReceiveGeTuiData.this, 
						NewsDetailService.NewsDetailActivity.class);
				bundle.putInt("countPraise", 0);
				bundle.putInt("news_id", jsonObject.getInt("theNewsID"));
				bundle.putInt("column_id", 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		it.putExtras(bundle);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return it;
	}
}
