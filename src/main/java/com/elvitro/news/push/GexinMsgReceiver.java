/*
 * Turns push SDK broadcasts into user-facing notifications and a server registration, branching on
 * the integer "action" extra. Action 10001 carries a JSON payload that, when the user's push
 * switch is on, becomes a notification whose tap starts ReceiveGeTuiData with that payload. Action
 * 10002 carries a client id, which is combined with a device MAC from readDeviceMac and the
 * PUSH_APPID manifest meta-data, then uploaded by an AsyncTask at most about once per 24 hours.
 * The send time is stored in "save_device_send_time" only after the server answers "true", so the
 * fields here act as per-broadcast state shared with that task.
 */
package com.elvitro.news.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.galvovex.mobile.common.InfoHelper;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.util2.ReaderHelper;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class GexinMsgReceiver extends BroadcastReceiver {

	private String TAG = "GexinMsgReceiver";
	public String deviceId;
	public ApplicationInfo appInfo;
	public String geTuiAppId = null;// 个推
	private SharedPreferences sendTimePrefs;
	private ReaderApplication application;
	/**
	 * Set in onReceive before the AsyncTask starts and read later on its background thread.
	 */
	private boolean isSendDevice = false;// 是否需要上传个推消息推送所需的设备信息:
	// true表示距离上次发送超过一天
	private SharedPreferences checkStatePrefs;
	private boolean registerSuccess = false;
	private String appId;
	private boolean isFromGeTui = false;// 是不是来自个推的推送消息通知
	public static String baseUrl = "";

	@Override
	public void onReceive(final Context context, Intent intent) {
		application = (ReaderApplication) context.getApplicationContext();
		Bundle bundle = intent.getExtras();
		Log.d("GexinSdkDemo", "onReceive() action=" + bundle.getInt("action"));
		checkStatePrefs = context.getSharedPreferences("checkStateMsg",
				Context.MODE_PRIVATE);
		// Defaults to true, so notifications are shown until the user turns the switch off.
		boolean isCheckPushState = checkStatePrefs.getBoolean("pushState", true);// 是否开启通知
		sendTimePrefs = context.getSharedPreferences("save_device_send_time", Context.MODE_PRIVATE);
		switch (bundle.getInt("action")) {
		case 10001:// 收到透传消息
			if (isCheckPushState) {// 当开通推送的时候才打开,接收消息
				// 获取透传（payload）数据
				byte[] payload = bundle.getByteArray("payload");
				if (payload != null) {
					String data = new String(payload);
					Log.i(TAG, "有消息推送===" + data);

					Log.d("GexinSdkDemo", "Got Payload:" + data);
					if (data != null && !data.equals("")) {
						isFromGeTui = true;
						String getui_title = null;
						String content = null;
						int theNewsID = -1;
						// optString yields "" and optInt yields 0 for missing keys, so theNewsID
						// stays -1 only when the payload is not valid JSON; a payload without
						// theNewsID goes on with id 0.
						try {
							JSONObject jsonobj = new JSONObject(data);
							getui_title = jsonobj.optString("getui_title");
							content = jsonobj.optString("content");
							theNewsID = jsonobj.optInt("theNewsID");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						if(getui_title == null || getui_title.trim().equals("")){
							getui_title = context.getResources().getString(R.string.app_name_plus);
						}
						if(content == null || content.trim().equals("")){
							content = context.getResources().getString(R.string.app_name_plus);
						}
						
						// Unparseable payloads produce no notification at all.
						if(theNewsID == -1){
							return;
						}
						
						NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						Bundle b = new Bundle();
						b.putBoolean("isFromGeTui", isFromGeTui);
						b.putInt("theNewsID", theNewsID);
						b.putString("getui_title", getui_title);
						b.putString("getuiData", data);

						Intent intentNext = new Intent(context, ReceiveGeTuiData.class);
						intentNext.putExtras(b);
						intentNext.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// Using theNewsID as the request code with FLAG_CANCEL_CURRENT keeps one
						// PendingIntent per news id; a second push for the same id replaces the
						// earlier extras, just as notify with the same id replaces the earlier
						// notification.
						PendingIntent ci = PendingIntent.getService(context,theNewsID, intentNext, PendingIntent.FLAG_CANCEL_CURRENT);
						
						
						NotificationCompat.Builder builder = new NotificationCompat.Builder( context);
						builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
						
						builder.setContentTitle(context.getResources().getString(R.string.app_name_plus));
						builder.setContentText(getui_title);
						
						if (android.os.Build.VERSION.SDK_INT >= 21) {
							//小图标
							builder.setSmallIcon(R.drawable.icon);
							//顶栏颜色
							builder.setColor(context.getResources().getColor(R.color.red));
						}else{
							builder.setSmallIcon(R.drawable.icon);
						}
						
						builder.setTicker(context.getResources().getString(R.string.app_name_plus));
						builder.setWhen(System.currentTimeMillis());
						builder.setAutoCancel(true);
						builder.setContentIntent(ci);
						
						android.support.v4.app.NotificationCompat.BigTextStyle style = new android.support.v4.app.NotificationCompat.BigTextStyle();
						style.setBigContentTitle(context.getResources().getString(R.string.app_name_plus));
						style.bigText(getui_title);
						builder.setStyle(style);
						style.setBuilder(builder);
						
						// Maximum priority plus a vibrate pattern is what lets API 16+ show the
						// notification as a heads-up preview.
						if (android.os.Build.VERSION.SDK_INT >= 16) {
							builder.setPriority(NotificationCompat.PRIORITY_MAX);
							//没有震动就没有预览
							builder.setVibrate(new long[0]);
						}
						builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);
						
						notificationManager.notify(theNewsID, builder.build());
					}
				}
			}
			break;
		case 10002:// 获取到ClientID
			Bundle b2 = intent.getExtras();
			// 获取ClientID(CID)
			String cid = b2.getString("clientid");// 接收cid
			Log.i(TAG, "广播接收者中的cid===="+cid);
			// The sysfs MAC is tried first; the WifiManager address is only a fallback, and if
			// that also yields nothing deviceId stays "" and the upload below is skipped.
			deviceId = readDeviceMac();
			if(deviceId.equals("")){
				WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifi == null ? null : wifi.getConnectionInfo();  
				String mac = null;  
				if (wifiInfo != null) {  
				    mac = wifiInfo.getMacAddress();  
				    deviceId = mac;
				} 
				System.out.println("mac:" + mac);
			}

			appId = context.getString(R.string.app_Id);
			try {
				appInfo = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
				// Without meta-data geTuiAppId stays null, which later blocks the registration
				// upload.
				if (appInfo.metaData != null) {
					geTuiAppId = appInfo.metaData.getString("PUSH_APPID");
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			Log.i(TAG, "mac地址===" + deviceId);
			Log.i(TAG, "geTuiAppId===" + geTuiAppId);
			Log.i(TAG, "cid===" + cid);
			Log.i(TAG, "appID===" + appId);
			String url ="";
			url = baseUrl + "addAndroidGeTui?" + "appID=" + appId + "&GeTuiAppId=" + geTuiAppId + "&deviceID="
					+ deviceId + "&geTuiClientId=" + cid + "&pushLogo=file:///android_asset/icon.png";
			// A stored 0 means never sent. Otherwise 24 * 60 * 60 * 1000 = 86,400,000 ms must have
			// passed: a send 23 hours ago gives 82,800,000, so isSendDevice is false.
			final Long lastSendTime = sendTimePrefs.getLong("sendtime", 0L);
			final Long now = System.currentTimeMillis();
			if ((now - lastSendTime >= 24 * 60 * 60 * 1000L) || lastSendTime == 0) {
				isSendDevice = true;
			} else {
				isSendDevice = false;
			}
			Log.i("AAA", "AAA-isSendDevice:" + isSendDevice);
			
			// Network upload runs in doInBackground; onPostExecute runs on the main thread and
			// reads registerSuccess, which onPreExecute resets so a stale success cannot record a
			// new time.
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected void onPreExecute() {
					registerSuccess = false;
				}
				@Override
				protected Void doInBackground(Void... params) {
					return sendDevice(params);
				}

				@Override
				protected void onPostExecute(Void result) {
					onSent(result);
				}
				
				protected Void sendDevice(Void... params){
					// 设备信息齐全且距上次发送已满一天时，上传设备注册信息
					if(deviceId != null && geTuiAppId!= null & cid != null && !deviceId.equals("")&& !geTuiAppId.equals("")&&!cid.equals("")){
						if (InfoHelper.checkNetWork(context)&& isSendDevice) {
							String result = ReaderHelper.uploadUserInfo(context, application, cid, deviceId, geTuiAppId);
							// Only the exact reply string "true" counts as success; null or any
							// other text leaves registerSuccess false.
							registerSuccess = (result != null && result.equals("true")) ? true : false;
						}	
					}else{
						Log.i(TAG, "消息推送设备注册失败");
					}
					return null;
				}
				protected void onSent(Void result) {
					if(registerSuccess){
						// The timestamp is written only on success, so a failed upload is retried
						// on the next client-id broadcast regardless of the 24-hour window.
						SharedPreferences.Editor editor = sendTimePrefs.edit();
						editor.putLong("sendtime", now);
						editor.commit();
					}
				}
			}.execute();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the MAC text from the wlan0 sysfs file in one read of up to 8192 bytes, falls back to
	 * eth0 when nothing was read, and trims the trailing newline. Any exception is swallowed and
	 * whatever was read so far is returned, which is "" when neither file could be read.
	 */
	public String readDeviceMac(){
		String strMac = "";
		String strPath = "sys/class/net/wlan0/address";
		try {
			if(new File(strPath).exists()){
				FileInputStream fis = new FileInputStream(strPath);
				byte[] buffer = new byte[8192];
				int byteCount;
				byteCount = fis.read(buffer);
				if(byteCount > 0){
					strMac = new String(buffer,0,byteCount,"utf-8");
				}
			}
			if(strMac == null || strMac.length()==0){
				strPath = "sys/class/net/eth0/address";
				FileInputStream fis = new FileInputStream(strPath);
				byte[] buffer = new byte[8192];
				int byteCount;
				byteCount = fis.read(buffer);
				if(byteCount > 0){
					strMac = new String(buffer,0,byteCount,"utf-8");
				}
			}
			if(strMac.length() == 0||strMac == null){
				return "";
			}
		} catch (Exception e) {

		}
		return strMac.trim();
	}

}
