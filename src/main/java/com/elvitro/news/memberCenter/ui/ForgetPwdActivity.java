/*
 * Resets a forgotten password in two steps. The SMS SDK sends a code to the phone and later checks
 * the code the user typed. Only when that check succeeds does ForgetPwdPresenter send the new
 * password. SDK results come back through smsEventHandler, which moves them to the UI thread
 * before onSmsEvent acts on them. The phone number and new password wait in fields between the
 * click and the SDK's answer, and the presenter reports the outcome through setLoading.
 */
package com.elvitro.news.memberCenter.ui;

import android.view.View;
import android.widget.EditText;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.memberCenter.presenter.ForgetPwdPresenter;
import com.elvitro.news.memberCenter.view.ToggleView;
import com.elvitro.news.util.CommonUtil;
import com.elvitro.news.util.PasswordEncryptor;
import com.elvitro.news.util.ToastUtil;

import java.util.HashMap;

/**
 * 找回密码：手机号收到的短信验证码校验通过后，为该手机号的账户设置新密码
 */
public class ForgetPwdActivity extends BaseActivity implements ToggleView, View.OnClickListener {
    private EditText forgetPhone;
    private EditText forgetSmsCode;
    private EditText forgetNewPassword;
    private ForgetPwdPresenter presenter;
    private String phone;
    private String newPassword;

    /**
     * Registered with the SDK in initPresenter and removed in onDestroy.
     */
    private final EventHandler smsEventHandler = new EventHandler() {
        @Override
        public void afterEvent(final int event, final int result, Object data) {
            // Posted to the UI thread so that toasts and the presenter call run there.
            runOnUiThread(new Runnable() {
                public void run() {
                    onSmsEvent(event, result);
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected String getTitleText() {
        return "找回密码";
    }

    @Override
    protected void initPresenter() {
        presenter = new ForgetPwdPresenter(this);
        presenter.initialize();
        // The SDK is initialized with the app key and secret before the handler is registered.
        SMSSDK.initSDK(this, getString(R.string.login_appkey), getString(R.string.login_appsecret));
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    @Override
    protected void initViews() {
        forgetPhone = (EditText) findViewById(R.id.forget_phone);
        forgetSmsCode = (EditText) findViewById(R.id.forget_sms_code);
        forgetNewPassword = (EditText) findViewById(R.id.forget_new_password);
        findViewById(R.id.forget_get_sms).setOnClickListener(this);
        findViewById(R.id.btn_forget_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read again on every click, so a later SDK answer uses the number from the most recent
        // click.
        phone = forgetPhone.getText().toString().trim();
        if (!CommonUtil.isMobileNumber(phone)) {
            ToastUtil.showShortToast(this, "手机号码格式错误");
        } else if (v.getId() == R.id.forget_get_sms) {
            // The number is always sent with the +86 country code.
            SMSSDK.getVerificationCode("+86", phone);
        } else {
            newPassword = forgetNewPassword.getText().toString();
            String code = forgetSmsCode.getText().toString().trim();
            if (code.length() == 0) {
                ToastUtil.showShortToast(this, "请输入验证码");
            } else if (newPassword.length() < 6 || newPassword.length() > 15) {
                ToastUtil.showShortToast(this, "密码长度须在6~15位之间");
            } else {
                // The answer arrives asynchronously as event 3 in onSmsEvent.
                SMSSDK.submitVerificationCode("+86", phone, code);
            }
        }
    }

    /** 短信事件：2 获取验证码，3 校验验证码；-1 为成功 */
    private void onSmsEvent(int event, int result) {
        // Event 2 only shows a toast; events other than 2 and 3 are ignored.
        if (event == 2) {
            ToastUtil.showShortToast(this, result == -1 ? "验证码已发送" : "获取验证码失败");
        } else if (event == 3 && result != -1) {
            ToastUtil.showShortToast(this, "验证码校验失败，请重新获取");
        } else if (event == 3) {
            // The reset uses phone and newPassword as they were stored at the last submit click.
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("newPassword", PasswordEncryptor.encrypt(newPassword));
            presenter.requestForgetPwd(params, String.valueOf(ReaderApplication.siteId));
        }
    }

    @Override
    public void setLoading(boolean success) {
        // true means the reset succeeded, so the user is sent back to log in.
        if (success) {
            ToastUtil.showShortToast(this, "密码已重置，请登录");
            finish();
        } else {
            ToastUtil.showShortToast(this, "重置密码失败");
        }
    }

    @Override
    protected void onDestroy() {
        SMSSDK.unregisterEventHandler(smsEventHandler);
        super.onDestroy();
    }
}
