/*
 * Registers a new member. register shows loading and posts the params with the token, with this
 * presenter as the callback. A success reply is parsed into an Account and shown through
 * showAccountInfo; a failure shows a fixed message and then calls onFinish2. The Object callbacks
 * cast to String to reach the String overloads.
 */
package com.elvitro.news.memberCenter.presenter;

import android.util.Log;

import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.memberCenter.api.MemberApi;
import com.elvitro.news.memberCenter.api.MemberService;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.memberCenter.view.AccountInfoView;
import com.elvitro.news.welcome.presenter.BasePresenter;

import java.util.HashMap;

public class RegisterPresenter implements DataCallback, BasePresenter {

	private static final String TAG = AccountPresenter.class.getSimpleName();
	private AccountInfoView view;

	public RegisterPresenter(AccountInfoView view) {
		this.view = view;
	}

	@Override
	public void initialize() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(Object obj) {
		onSuccess((String) obj);
	}

	@Override
	public void onFail(Object obj) {
		// 错误
		onFail((String) obj);
	}

	public void onSuccess(String json) {
		// The whole reply JSON is parsed into the Account that the view displays.
		Account account = Account.objectFromData(json);
		Log.i(TAG, TAG + "-regist-onSuccess");
		view.showAccountInfo(account);
	}

	public void onFail(String msg) {
		Log.i(TAG, TAG + "-regist-onFail-" + msg);
		// The server's failure message is only logged, and the user sees a fixed text.
		view.onCached("注册失败，请稍后再试");
		view.onFinish2();
	}

	public void register(HashMap<String, String> params, String token) {
		view.showLoading();
		MemberService.getInstance().postRequest(MemberApi.getInstance().getRegisterUrl(), params, this, token);
	}
}
