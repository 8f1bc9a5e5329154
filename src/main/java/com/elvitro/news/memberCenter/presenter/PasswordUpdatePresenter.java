/*
 * Changes a member's password. updatePassword shows loading, then posts the uid, old password and
 * new password with the token, using this presenter as the callback. Success does not touch the
 * view; it is announced on the default EventBus as a LoginResultEvent. Failure hides loading and
 * shows a generic error toast.
 */
package com.elvitro.news.memberCenter.presenter;

import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.memberCenter.api.MemberApi;
import com.elvitro.news.memberCenter.api.MemberService;
import com.elvitro.news.memberCenter.api.MemberEvents.LoginResultEvent;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.memberCenter.view.MemberView;
import com.elvitro.news.welcome.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class PasswordUpdatePresenter implements DataCallback, BasePresenter {
	private MemberView view;

	public PasswordUpdatePresenter(MemberView view) {
		this.view = view;
	}

	@Override
	public void initialize() {

	}

	@Override
	public void onStart() {

	}

	public void onSuccess(String json) {

		// Subscribers receive a true result with a fixed success message; the response body is not
		// read.
		LoginResultEvent result = new LoginResultEvent(true, "修改成功");
		EventBus.getDefault().post(result);
	}

	public void onFail(String json) {
		view.hideLoading();
		view.showToast("错误");
	}

	public void updatePassword(Account account, String password, String newPassword, String token) {
		// 执行修改密码的请求
		view.showLoading();
		HashMap<String, String> params = new HashMap<>();
		// account and its member must be non-null here, because the uid is read before any request
		// is sent.
		params.put("uid", account.getMember().getUid());
		params.put("password", password);
		params.put("newPassword", newPassword);
		MemberService.getInstance().postRequest(MemberApi.getInstance().getUpdatePasswordUrl(), params, this, token);

	}

	@Override
	public void onFail(Object obj) {
		onFail((String) obj);
	}

	@Override
	public void onSuccess(Object obj) {
		onSuccess((String) obj);
	}

}
