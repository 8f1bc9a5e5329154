/*
 * Login screen with three ways in: a username and encrypted password through LoginPresenter; a QQ,
 * WeChat or Weibo authorization whose user ID and nickname go to AccountPresenter; or registration
 * in NewRegisterActivity2. Each successful login ends in onAccountLoaded, which caches the
 * account, marks the app as logged in, posts a sticky AccountEvent and closes the screen. Both
 * presenters share the loading dialog and the toasts below.
 */
package com.elvitro.news.memberCenter.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.mobile.common.StringUtils;
import com.google.gson.Gson;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.memberCenter.api.MemberEvents.AccountEvent;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.memberCenter.presenter.AccountPresenter;
import com.elvitro.news.memberCenter.presenter.LoginPresenter;
import com.elvitro.news.memberCenter.view.AccountCallback;
import com.elvitro.news.memberCenter.view.AccountSaveView;
import com.elvitro.news.util.PasswordEncryptor;
import com.elvitro.news.util.ToastUtil;
import com.elvitro.news.util2.MapUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面：用户名（或手机号）和密码登录（LoginPresenter）；QQ、微信、微博授权后的第三方登录（AccountPresenter）；
 * 转到注册（注册并登录后返回 100）、找回密码
 */
public class NewLoginActivity extends BaseActivity implements AccountCallback, AccountSaveView, View.OnClickListener {
    /**
     * Request code for the registration screen, checked in onActivityResult.
     */
    static final int REQUEST_REGISTER = 1;
    /**
     * Result code meaning the registration screen has already logged the user in, so this screen
     * closes too.
     */
    static final int RESULT_LOGGED_IN = 100;

    private EditText loginUsername;
    private EditText loginPassword;
    private LoginPresenter loginPresenter;
    private AccountPresenter accountPresenter;
    private MaterialDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    protected String getTitleText() {
        return "登录";
    }

    @Override
    protected void initPresenter() {
        loginPresenter = new LoginPresenter(this);
        loginPresenter.initialize();
        accountPresenter = new AccountPresenter(this);
        accountPresenter.initialize();
    }

    @Override
    protected void initViews() {
        loginUsername = (EditText) findViewById(R.id.login_username);
        loginPassword = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget_password).setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_wechat).setOnClickListener(this);
        findViewById(R.id.login_weibo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read before the switch because the register button also passes the typed value on as the
        // phone extra.
        String username = loginUsername.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btn_login:
                String password = loginPassword.getText().toString();
                // Input made only of whitespace counts as blank. The password is not trimmed, and
                // it is encrypted exactly as typed.
                if (StringUtils.isBlank(username) || StringUtils.isBlank(password)) {
                    showToast("必填信息不能为空");
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("username", username);
                params.put("password", PasswordEncryptor.encrypt(password));
                loginPresenter.login(params, String.valueOf(ReaderApplication.siteId));
                break;
            case R.id.login_register:
                // Started for a result so that a completed registration can close this screen as
                // well.
                startActivityForResult(new Intent(this, NewRegisterActivity2.class).putExtra("phone", username), REQUEST_REGISTER);
                break;
            case R.id.login_forget_password:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.login_qq:
                // The provider string is sent unchanged, together with the platform's user ID.
                loginByOther(new QZone(this), "tencent_QQ");
                break;
            case R.id.login_wechat:
                loginByOther(new Wechat(this), "tencent_wechat");
                break;
            case R.id.login_weibo:
                loginByOther(new SinaWeibo(this), "sina_weibo");
                break;
        }
    }

    /** 第三方授权取得账号后以它登录 */
    private void loginByOther(Platform platform, final String provider) {
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                HashMap<String, String> params = new HashMap<>();
                params.put("provider", provider);
                // The user ID comes from the platform's stored authorization data, not from the
                // res map.
                params.put("oid", plat.getDb().getUserId());
                // Weibo puts the display name under "name" and the others put it under "nickname",
                // so a Weibo login reads the name key.
                params.put("nickname", MapUtils.getString(res, SinaWeibo.NAME.equals(plat.getName()) ? "name" : "nickname"));
                accountPresenter.loginByOther(params, String.valueOf(ReaderApplication.siteId));
            }

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                showToast("授权失败");
            }

            @Override
            public void onCancel(Platform plat, int action) {
                showToast("授权取消");
            }
        });
        platform.SSOSetting(false);
        // Requests the authorized user's profile; the outcome reaches the listener set above,
        // whose onComplete receives the profile map.
        platform.showUser(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result from registration leaves this screen open.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_LOGGED_IN) {
            finish();
        }
    }

    @Override
    public void onAccountSaved(Account account, boolean isLoginOthers) {
        // A saved account is handled exactly like a loaded one.
        onAccountLoaded(account, isLoginOthers);
    }

    @Override
    public void onAccountLoaded(Account account, boolean isLoginOthers) {
        // The whole Account is stored as JSON under "login" before the event goes out.
        cache.put("login", new Gson().toJson(account));
        ReaderApplication.isLoggedIn = true;
        EventBus.getDefault().postSticky(new AccountEvent(account));
        showToast("登录成功");
        finish();
    }

    @Override
    public void showLoading() {
        // Only one dialog exists at a time; further calls while it exists do nothing.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this).content("登录中...").cancelable(false).progress(true, 0).show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared so that the next showLoading builds a fresh dialog.
        progressDialog = null;
    }

    @Override
    public void onError2() {
        // Only closes the dialog; this method shows no message.
        hideLoading();
    }

    @Override
    public void onCached(String message) {
        // Shows the message as a short toast and leaves the dialog as it is.
        showToast(message);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showShortToast(this, message);
    }
}
