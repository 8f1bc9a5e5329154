/*
 * Posts a forgotten-password request through MemberService with this presenter as the callback.
 * The outcome reaches the ToggleView only as a boolean: setLoading(true) on success and
 * setLoading(false) on failure. The Object callbacks cast the reply to String so that the String
 * overloads handle it.
 */
package com.elvitro.news.memberCenter.presenter;

import android.util.Log;

import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.memberCenter.api.MemberApi;
import com.elvitro.news.memberCenter.api.MemberService;
import com.elvitro.news.memberCenter.view.ToggleView;
import com.elvitro.news.welcome.presenter.BasePresenter;

import java.util.HashMap;

public class ForgetPwdPresenter implements DataCallback,BasePresenter{
	private static final String TAG = AccountPresenter.class.getSimpleName();
	private ToggleView view;

	public ForgetPwdPresenter(ToggleView view) {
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

	/**
	 * The response JSON is ignored; only the fact of success is passed on.
	 */
	public void onSuccess(String json) {
	    //成功
		view.setLoading(true);

	}

	public void onFail(String msg) {
		// 失败
		Log.i(TAG, TAG + "forgetPwd-onFail-" + msg);
		view.setLoading(false);

	}

	public void requestForgetPwd(HashMap<String,String> params,String token) {

		MemberService.getInstance().postRequest(MemberApi.getInstance().getForgetPasswordUrl(), params, this, token);
		Log.d(TAG, "forgetPwd");

	}
}
