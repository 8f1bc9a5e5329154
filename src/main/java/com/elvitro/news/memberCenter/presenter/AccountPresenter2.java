/*
 * Manages a signed-in member's linked third-party accounts, profile edits and logout for a
 * ProfileView. authorize either posts an unbind request or starts a ShareSDK user-info request for
 * QQ Zone, WeChat or Sina Weibo. When the platform replies, onComplete posts a bind request with
 * the platform user id and nickname. Each server request goes through MemberService with its own
 * anonymous callback that updates the view. The account and tag fields are overwritten by every
 * public call and read later by onComplete, so authorize must have run before a platform reply
 * arrives.
 */
package com.elvitro.news.memberCenter.presenter;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.memberCenter.api.MemberApi;
import com.elvitro.news.memberCenter.api.MemberService;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.memberCenter.view.ProfileView;
import com.elvitro.news.util2.MapUtils;
import com.elvitro.news.welcome.presenter.BasePresenter;

import java.util.HashMap;

public class AccountPresenter2 implements PlatformActionListener, BasePresenter {
	/**
	 * Passed as the last argument of every postRequest and set afresh by each public entry point.
	 */
	String tag;

	private ProfileView view;
	/**
	 * Supplies the uid for every request. onComplete reads it, so if no public method has set it
	 * first, account.getMember() throws a NullPointerException.
	 */
	private Account account;

	public AccountPresenter2(ProfileView view) {
		this.view = view;
	}

	public void authorize(String whichName, Account account, boolean isBindingOthers, String openId, String tag2) {
		this.tag = tag2;
		this.account = account;
		view.onError2();
		// When isBindingOthers is true, this posts an unbind request with uid, provider and openId
		// and shows no progress. Otherwise it shows progress and starts authorization on the named
		// platform.
		if (isBindingOthers) {
			// 解绑第三方
			HashMap<String, String> params = new HashMap<>();
			params.put("uid", this.account.getMember().getUid());
			params.put("provider", whichName);
			params.put("oid", openId);
			MemberService.getInstance().postRequest(MemberApi.getInstance().getUnbindUrl(), params, unbindCallback, tag);
		} else {
			// 第三方授权
			view.showProgress();
			// The view is cast to Context to build each platform, so it must itself be a Context.
			// A whichName that matches none of the three strings starts no platform.
			if (whichName.equals("tencent_QQ")) {
				authorizePlatform(new QZone((Context) view), "isAuthorizeQQ");
			} else if (whichName.equals("tencent_wechat")) {
				authorizePlatform(new Wechat((Context) view), "isAuthorizeWechat");
			} else if (whichName.equals("sina_weibo")) {
				authorizePlatform(new SinaWeibo((Context) view), "isAuthorizeSina");
			}
		}
	}

	@Override
	public void initialize() {

	}

	/**
	 * Requests the member's linked accounts by uid. On success nicknameCallback passes the raw
	 * reply string to setNickname2, and on failure it only calls onError2.
	 */
	public void loadOpenAccounts(Account account, String tag) {
		this.account = account;
		this.tag = tag;

		HashMap<String, String> params = new HashMap<>();
		params.put("uid", this.account.getMember().getUid());

		MemberService.getInstance().postRequest(MemberApi.getInstance().getOpenAccountsUrl(), params, nicknameCallback, this.tag);
	}

	/**
	 * params are posted exactly as given. updateCallback shows progress when the request starts
	 * and reports the result.
	 */
	public void modifyProfile(HashMap params, String tag) {
		// 修改资料
		this.tag = tag;
		MemberService.getInstance().postRequest(MemberApi.getInstance().getModifyUrl(), params, updateCallback, this.tag);
	}

	/**
	 * Sends uid, device id and token. finishCallback calls view.onFinish on both success and
	 * failure, so onFinish runs whatever the server answers.
	 */
	public void logout(Account account, String uuid, String tag2) {
		// 用户退出
		this.account = account;
		this.tag = tag2;
		HashMap<String, String> params = new HashMap<>();
		params.put("uid", this.account.getMember().getUid());
		params.put("devid", uuid);
		params.put("token", this.account.getMember().getToken());
		MemberService.getInstance().postRequest(MemberApi.getInstance().getLogoutUrl(), params, finishCallback, this.tag);
	}

	// 底层实现
	private void authorizePlatform(Platform plat, String tag) {
		// Registers this presenter for the platform's result callbacks. Passing false keeps SSO
		// authorization on. showUser(null) asks for the authorizing user's own profile, which
		// arrives in onComplete with ACTION_USER_INFOR.
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false); // true不使用SSO授权
		plat.showUser(null);
	}

	// ==========第三方操作部分========= 以下开始
	/** 第三方登陆成功,获取用户的信息 */
	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		String unionId = "";
		String nickname = "";

		// Maps the platform to the provider string that authorize also accepts. Weibo reports the
		// nickname under "name", while the others use "nickname". For any other action, provider
		// and nickname stay empty strings, yet the bind request below is still posted.
		if (action == Platform.ACTION_USER_INFOR) {
			if (QZone.NAME.equals(plat.getName())) {
				unionId = "tencent_QQ";
				nickname = MapUtils.getString(res, "nickname");
			} else if (SinaWeibo.NAME.equals(plat.getName())) {

				unionId = "sina_weibo";
				nickname = MapUtils.getString(res, "name");

			} else if (Wechat.NAME.equals(plat.getName())) {

				unionId = "tencent_wechat";
				nickname = MapUtils.getString(res, "nickname");

			} else {
				// An unrecognised platform is sent under its own ShareSDK name, with an empty
				// nickname.
				unionId = plat.getName();
			}
		}
		// 进行第三方绑定
		HashMap<String, String> params = new HashMap<>();
		params.put("uid", account.getMember().getUid());
		params.put("provider", unionId);
		params.put("nickname", nickname);
		// oid is the platform user id held in the platform's local database after authorization.
		params.put("oid", plat.getDb().getUserId());
		MemberService.getInstance().postRequest(MemberApi.getInstance().getBindUrl(), params, bindCallback, tag);
	}

	/**
	 * In each callback object, the Object methods cast the reply to String, and Java then picks
	 * the more specific String overload declared in the same object rather than recursing.
	 */
	DataCallback<String> bindCallback = new DataCallback() {

		@Override
		public void onFail(Object obj) {
			onFail((String) obj);
		}

		@Override
		public void onSuccess(Object obj) {
			onSuccess((String) obj);
		}

		@Override
		public void onStart() {
		}

		public void onSuccess(String msg) {
			// The server's reply string is passed straight to setNickname2, and then a
			// confirmation is shown.
			view.setNickname2(msg);
			view.onCached("绑定成功");
		}

		public void onFail(String msg) {
			AccountPresenter2.this.view.onError2();
			AccountPresenter2.this.view.onCached(msg);
		}
	};

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		// Only failures of the user-info request reach the view, but the stack trace is printed
		// for every action.
		if (action == Platform.ACTION_USER_INFOR) {
			view.onError2();
			view.onCached("授权失败");
		}
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform plat, int action) {
		if (action == Platform.ACTION_USER_INFOR) {
			view.onError2();
			view.onCached("授权取消");
		}
	}
	// ==========第三方的操作部分========== 结束

	// ==========接口请求回调部分========== 以下开始
	DataCallback<String> nicknameCallback = new DataCallback() {

		// Profile lookups report success silently through setNickname2, and a failure shows no
		// message, only onError2.
		@Override
		public void onFail(Object obj) {
			onFail((String) obj);
		}

		@Override
		public void onSuccess(Object obj) {
			onSuccess((String) obj);
		}

		@Override
		public void onStart() {

		}

		public void onSuccess(String json) {
			// 成功
			view.setNickname2(json);
		}

		public void onFail(String msg) {
			view.onError2();
		}
	};

	DataCallback<String> unbindCallback = new DataCallback() {

		@Override
		public void onFail(Object obj) {
			onFail((String) obj);
		}

		@Override
		public void onSuccess(Object obj) {
			onSuccess((String) obj);
		}

		@Override
		public void onStart() {

		}

		// A successful unbind replaces the nickname display with the reply string and shows a
		// confirmation.
		public void onSuccess(String msg) {
			view.setNickname2(msg);
			view.onCached("解绑成功");
		}

		public void onFail(String msg) {
			view.onError2();
			view.onCached(msg);
		}
	};

	DataCallback<String> updateCallback = new DataCallback() {

		@Override
		public void onFail(Object obj) {
			onFail((String) obj);
		}

		@Override
		public void onSuccess(Object obj) {
			onSuccess((String) obj);
		}

		@Override
		public void onStart() {
			// Unlike the bind callbacks, this one shows progress as soon as the request starts.
			AccountPresenter2.this.view.showProgress();
		}

		public void onSuccess(String json) {
			// Success writes a fixed confirmation through setPhone; the reply JSON is not read.
			view.setPhone("修改资料成功！");
			view.onError2();
		}

		public void onFail(String msg) {
			view.onError2();
			view.onCached(msg);
		}
	};

	DataCallback<String> finishCallback = new DataCallback() {

		@Override
		public void onFail(Object obj) {
			onFail((String) obj);
		}

		@Override
		public void onSuccess(Object obj) {
			onSuccess((String) obj);
		}

		@Override
		public void onStart() {
			AccountPresenter2.this.view.showProgress();
		}

		public void onSuccess(String json) {
			// 成功
			view.onFinish();
			view.onError2();
		}

		public void onFail(String msg) {
			view.onFinish();
			view.onError2();
		}
	};

}
