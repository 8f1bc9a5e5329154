/*
 * Sends a password login or a third-party login through MemberService, with this presenter as the
 * callback. A success reply is parsed into an Account and passed to the AccountSaveView, together
 * with a flag that tells which kind of login ran. isLoginOthers is set before each request and
 * read when the reply arrives, so one presenter should carry one request at a time. Both success
 * and failure end with view.onError2().
 */
package com.elvitro.news.memberCenter.presenter;

import android.util.Log;

import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.memberCenter.api.MemberApi;
import com.elvitro.news.memberCenter.api.MemberService;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.memberCenter.view.AccountSaveView;
import com.elvitro.news.welcome.presenter.BasePresenter;

import java.util.HashMap;

public class AccountPresenter implements DataCallback, BasePresenter {

	private static final String TAG = AccountPresenter.class.getSimpleName();
	private AccountSaveView view;
	/**
	 * Set by login and loginByOther just before they post, and read in onLoginSuccess to report
	 * which kind of login finished.
	 */
	private boolean isLoginOthers = false;
	private HashMap params = new HashMap();

	/**
	 * The cast to String makes Java resolve the call to the String-typed handler rather than back
	 * to this method.
	 */
	@Override
	public void onFail(Object obj) {
		// 错误
		onLoginFail((String) obj);
	}

	@Override
	public void onSuccess(Object obj) {
		onLoginSuccess((String) obj);
	}

	public AccountPresenter(AccountSaveView view) {
		this.view = view;
	}

	@Override
	public void initialize() {
		// 开始加载
	}

	public void login(HashMap params, String token) {
		// 执行登陆逻辑
		this.isLoginOthers = false;
		MemberService.getInstance().postRequest(MemberApi.getInstance().getLoginUrl(), params, this, token);
	}

	public void loginByOther(HashMap params, String token) {
		// 执行第三方登陆逻辑
		this.isLoginOthers = true;
		this.params = params;
		MemberService.getInstance().postRequest(MemberApi.getInstance().getLoginByOtherUrl(), params, this, token);
	}

	@Override
	public void onStart() {
		view.showLoading();
	}

	public void onLoginSuccess(String json) {
		// 登陆成功
		Account account = Account.objectFromData(json);
		Log.i(TAG, TAG + "-login-onSuccess,isLoginOthers:" + isLoginOthers);
		// Both branches make the same call; only the flag value passed along differs.
		if (isLoginOthers) {
			// 第三方登陆
			view.onAccountSaved(account, isLoginOthers);
		} else {
			// 普通登陆
			view.onAccountSaved(account, isLoginOthers);
		}
		view.onError2();
	}

	public void onLoginFail(String msg) {
		// 登陆失败
		Log.i(TAG, TAG + "-login-onFail-" + msg);
		// The user sees a fixed retry message, and the server's message goes only to the log.
		view.onCached("登陆失败,请稍后重试");
		view.onError2();
	}
}
