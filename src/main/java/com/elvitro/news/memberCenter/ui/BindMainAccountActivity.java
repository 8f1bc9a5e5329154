/*
 * Links the current third-party login to an existing main account. The user enters that account's
 * username and password, and the bind request goes through MemberService. A successful reply is
 * parsed as an Account, stored in the cache under "login", and posted as a sticky AccountEvent
 * before the screen closes.
 */
package com.elvitro.news.memberCenter.ui;

import android.view.View;
import android.widget.EditText;

import com.galvovex.mobile.common.StringUtils;
import com.google.gson.Gson;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.digital.epaperapi.DataCallback;
import com.elvitro.news.memberCenter.api.MemberApi;
import com.elvitro.news.memberCenter.api.MemberEvents.AccountEvent;
import com.elvitro.news.memberCenter.api.MemberService;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.util.PasswordEncryptor;
import com.elvitro.news.util.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 第三方账号绑定主账号（bindFromOther）：绑定后以主账号登录
 */
public class BindMainAccountActivity extends BaseActivity implements View.OnClickListener {
    private EditText bindUsername;
    private EditText bindPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_main_account;
    }

    @Override
    protected String getTitleText() {
        return "绑定主账号";
    }

    @Override
    protected void initViews() {
        bindUsername = (EditText) findViewById(R.id.bind_username);
        bindPassword = (EditText) findViewById(R.id.bind_password);
        findViewById(R.id.btn_bind_main_account).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The username is trimmed, but the password is kept exactly as typed, spaces included.
        String username = bindUsername.getText().toString().trim();
        String password = bindPassword.getText().toString();
        if (StringUtils.isBlank(username) || StringUtils.isBlank(password)) {
            ToastUtil.showShortToast(this, "必填信息不能为空");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Expects a cached account with a member; its uid identifies the account being bound.
        params.put("uid", getAccountInfo().getMember().getUid());
        params.put("username", username);
        // Only the encrypted form of the password is put into the request.
        params.put("password", PasswordEncryptor.encrypt(password));
        // The trailing argument is the site ID as text.
        MemberService.getInstance().postRequest(MemberApi.getInstance().getBindFromOtherUrl(), params, new DataCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String json) {
                Account account = Account.objectFromData(json);
                // The parsed reply is serialized again before it is stored, so the cached JSON
                // holds only Account's fields.
                cache.put("login", new Gson().toJson(account));
                // Sticky, so screens that subscribe later still receive the new account.
                EventBus.getDefault().postSticky(new AccountEvent(account));
                ToastUtil.showShortToast(BindMainAccountActivity.this, "绑定成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                // The failure text from the request layer is shown unchanged.
                ToastUtil.showShortToast(BindMainAccountActivity.this, msg);
            }
        }, String.valueOf(ReaderApplication.siteId));
    }
}
