/*
 * Account-creation screen: it checks the password and name fields, obtains and verifies an SMS
 * code through SMSSDK, then sends username, nickname, phone and encrypted password through
 * RegisterPresenter. SDK callbacks are re-posted on EventBus as IndexedPayloadEvent and handled on
 * the main thread by registSucessCallBack. User-facing outcomes travel as CodeEvent codes that
 * receivedRegistEvent turns into toasts or button and field state. phone, smsVerified and the
 * progress dialog are shared across these paths. onCreate sets up the SDK handler and timer,
 * initData builds the presenters, and onDestroy cancels the timer and unregisters both EventBus
 * and the SDK handler.
 */
package com.elvitro.news.memberCenter.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.mobile.common.StringUtils;
import com.google.gson.Gson;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.memberCenter.api.MemberEvents;
import com.elvitro.news.memberCenter.api.MemberEvents.AccountEvent;
import com.elvitro.news.memberCenter.api.MemberEvents.CodeEvent;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.memberCenter.presenter.AccountPresenter;
import com.elvitro.news.memberCenter.presenter.RegisterPresenter;
import com.elvitro.news.memberCenter.view.AccountSaveView;
import com.elvitro.news.memberCenter.view.AccountInfoView;
import com.elvitro.news.util.CommonUtil;
import com.elvitro.news.util.PasswordEncryptor;
import com.elvitro.news.util.ToastUtil;
import com.elvitro.news.widget.TypefaceButton;
import com.elvitro.news.widget.TypefaceEditText;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册界面
 */
public class NewRegisterActivity2 extends BaseActivity implements AccountSaveView, AccountInfoView {

    /**
     * Assigned by the generated binder in the same package, which is why these fields are not
     * private. They are null before bind and after unbind.
     */
    @Bind(R.id.edt_regist_pwd_one)
    TypefaceEditText edtRegistPwdOne;
    @Bind(R.id.edt_regist_pwd_two)
    TypefaceEditText edtRegistPwdTwo;
    @Bind(R.id.btn_regist2)
    Button btnRegist2;
    @Bind(R.id.regist_phone)
    TypefaceEditText registPhone;
    @Bind(R.id.register_sms_code)
    TypefaceEditText registerSmsCode;
    @Bind(R.id.register_username)
    TypefaceEditText registerUsername;
    @Bind(R.id.register_nickname)
    TypefaceEditText registerNickname;
    @Bind(R.id.register_region)
    TypefaceEditText registerRegion;
    @Bind(R.id.register_org)
    TypefaceEditText registerOrg;
    @Bind(R.id.register_position)
    TypefaceEditText registerPosition;
    @Bind(R.id.regist_get_sms)
    TypefaceButton registGetSms;

    private static final String TAG = NewRegisterActivity2.class.getSimpleName();

    /**
     * Codes carried by CodeEvent and matched in receivedRegistEvent. They are switch case labels,
     * so two constants sharing a value would fail to compile.
     */
    static final int CODE_SERVER_ERROR = 3;
    static final int CODE_NETWORK_ERROR = 4;
    static final int CODE_EMPTY_FIELD = 5;
    static final int CODE_INVALID_PHONE = 6;
    static final int CODE_PASSWORD_LENGTH = 7;
    // 密码不一致
    static final int CODE_PASSWORD_MISMATCH = 8;
    // 注册成功
    static final int CODE_REGIST_OK = 9;
    static final int CODE_RESERVED_10 = 10;
    static final int CODE_LOGIN_OK = 11;
    static final int CODE_LOGIN_FAILED = 12;
    static final int CODE_SMS_TIMER_START = 13;   // 开启timer
    static final int CODE_SMS_VERIFY_FAILED = 14; //验证码校验失败
    static final int CODE_SMS_FETCH_FAILED = 44;  //获取验证码失败
    static final int CODE_SMS_SENT = 15; // 验证码已发送
    static final int CODE_SMS_EMPTY_CODE = 16;

    /**
     * Refilled from the two password fields on every validatePassword call.
     */
    public String password;
    public String confirmPassword;

    private Bundle bundle;
    private MaterialDialog progressDialog;

    // 验证码倒计时
    private SmsCountDownTimer smsCountDownTimer;
    /**
     * Set from the SDK's code-request result. When true, the register click skips code submission
     * and registers directly.
     */
    private boolean smsVerified;
    /**
     * Seeded from the launch bundle in initData, then overwritten from the phone field on each
     * click.
     */
    private String phone;

    private AccountPresenter accountPresenter;
    /**
     * Recomputed on each buildRegisterParams call from the first password field.
     */
    private String encryptedPassword;
    private RegisterPresenter registerPresenter;

    /**
     * Toast texts. Each is chosen in receivedRegistEvent by the constant, not by any message the
     * event carries.
     */
    private static final String MSG_CODE_3 = "服务器连接失败";
    private static final String MSG_CODE_4 = "网络连接失败";
    private static final String MSG_CODE_5 = "必填信息不能为空";
    private static final String MSG_CODE_6 = "手机号码格式错误";
    private static final String MSG_CODE_7 = "密码长度须在6~15位之间";
    private static final String MSG_CODE_8 = "密码不一致";
    private static final String MSG_CODE_9 = "注册成功";
    private static final String MSG_CODE_UNMAPPED = "注册失败";
    private static final String MSG_CODE_11 = "登录成功";
    private static final String MSG_CODE_12 = "登录失败，请重新登录";
    private static final String MSG_CODE_44 = "获取验证码失败";
    private static final String MSG_CODE_14 = "验证码校验失败，请重新获取";
    private static final String MSG_CODE_15 = "验证码已发送";
    private static final String MSG_CODE_16 = "请输入验证码";
    private SharedPreferences sharedPreferences = null;

    /**
     * 处理自定义布局中的点击事件
     */
    @OnClick({R.id.btn_regist2, R.id.regist_get_sms})
    public void onClick(View v) {
        // Both bound buttons arrive here and are told apart by view id.
        switch (v.getId()) {
            case R.id.btn_regist2:
                // The number is captured at click time, so the SMS submission and the register
                // parameters use what is in the field now.
                phone = registPhone.getText().toString();
                String smsCode = registerSmsCode.getText().toString();
                // On failure a message has already been posted, except when only the name fields
                // are blank; that case returns silently.
                if (!validateInput()) {
                    return;
                }
                // The code is checked only after passwords and names pass, so at most one error
                // toast appears per click.
                if (StringUtils.isBlank(smsCode)) {
                    EventBus.getDefault().post(new CodeEvent(CODE_SMS_EMPTY_CODE, MSG_CODE_16));
                    return;
                }
                // A verified code registers at once. Otherwise the code is submitted and the
                // verification result reaches registSucessCallBack at position 3, which then
                // registers.
                if (smsVerified) {
                    registerPresenter.register(buildRegisterParams(), String.valueOf(ReaderApplication.siteId));
                } else {
                    // The dialog is hidden again on verification failure, and by onError2 and
                    // onCached.
                    showLoading();
                    SMSSDK.submitVerificationCode("+86", phone, smsCode);
                }

                break;
            case R.id.regist_get_sms:
                phone = registPhone.getText().toString();
                if (CommonUtil.isMobileNumber(phone)) {
                    // The phone field is locked while a code is outstanding. It is re-enabled on
                    // fetch failure or by onFinish2.
                    registPhone.setEnabled(false);
                    SMSSDK.getVerificationCode("+86", phone);
                    // Grey text marks a pending request. The theme colour returns on fetch or
                    // verify failure, or when the timer finishes.
                    registGetSms.setTextColor(getResources().getColor(R.color.text_color_999));
                } else {
                    EventBus.getDefault().post(new CodeEvent(CODE_INVALID_PHONE, MSG_CODE_6));
                }
                break;
        }
    }

    /**
     * Short-circuits, so the name fields are checked only when the password passes.
     */
    private boolean validateInput() {
        return validatePassword() && checkNameFields();
    }

    private boolean checkNameFields() {
        String username = registerUsername.getText().toString();
        String nickname = registerNickname.getText().toString();

        // Only username and nickname are required. Region, organisation and position are never
        // checked.
        return !StringUtils.isBlank(nickname) && !StringUtils.isBlank(username);
    }

    /**
     * Rules applied in order: non-empty, length 6 to 15 inclusive, equal to the confirmation. For
     * example, "abc12" (5 chars) yields code 7, and "abc123" against "abc124" yields code 8. The
     * first rule that fails posts its code.
     */
    private boolean validatePassword() {
        boolean isOk = false;

        password = edtRegistPwdOne.getText().toString();
        confirmPassword = edtRegistPwdTwo.getText().toString();

        // 1.密码不能为空
        if (password.equals("")) {
            EventBus.getDefault().post(new CodeEvent(CODE_EMPTY_FIELD, MSG_CODE_5));
            // Each failure branch leaves the register button clickable and focusable so the user
            // can retry.
            btnRegist2.setClickable(true);
            btnRegist2.setFocusable(true);
        }
        // 2.密码长度6-15
        else if (password.length() < 6 || password.length() > 15) {
            EventBus.getDefault().post(new CodeEvent(CODE_PASSWORD_LENGTH, MSG_CODE_7));
            btnRegist2.setClickable(true);
            btnRegist2.setFocusable(true);
        }
        // 3.两次输入密码相同
        else if (!password.equals(confirmPassword)) {
            EventBus.getDefault().post(new CodeEvent(CODE_PASSWORD_MISMATCH, MSG_CODE_8));
            btnRegist2.setClickable(true);
            btnRegist2.setFocusable(true);
        } else {
            isOk = true;
        }
        return isOk;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Kept for initData, which reads the launch phone number from it.
        this.bundle = bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.newregister2;

    }

    @Override
    protected boolean hasBackNavigation() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "创建账户";
    }

    @Override
    protected boolean hasToolbarMenu() {
        return false;
    }

    @Override
    public void showLoading() {
        // showProgressDialog builds a dialog only when none exists, so repeated calls do not stack
        // dialogs.
        showProgressDialog("提交中...");
    }

    @Override
    public void onError2() {
        hideProgressDialog();
    }

    @Override
    public void onComplete2() {

    }

    @Override
    public void onCached(String message) {
        // Hides the dialog opened by showLoading before showing the presenter's message.
        hideProgressDialog();
        ToastUtil.showShortToast(context, message);
    }

    @Override
    public void onData(String account) {

    }

    @Override
    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised with keys from string resources before the handler is registered,
        // and both before any click can request a code.
        SMSSDK.initSDK(this, getString(R.string.login_appkey), getString(R.string.login_appsecret));
        initSmsHandler();

        // 60 s total with a tick every 1 s. onTick shows millisUntilFinished / 1000, so the label
        // counts down in whole seconds from about 60.
        smsCountDownTimer = new SmsCountDownTimer(60 * 1000, 1000);//60s倒数60次，每次1s
    }

    private void initSmsHandler() {
        //在短信回调之前，声明一个EventHandler的引用
        smsEventHandler = new EventHandler() {
            // The SDK may call this off the main thread. Re-posting on EventBus lets the MAIN-mode
            // subscriber touch views.
            public void afterEvent(int event, int result, Object data) {
                EventBus.getDefault().post(new MemberEvents.IndexedPayloadEvent(event, result, data));
            }
        };
        SMSSDK.registerEventHandler(smsEventHandler); //注册短信回调
    }

    private EventHandler smsEventHandler;

    /**
     * total == -1 is treated as success. Position 2 is handled as the code-request result and
     * position 3 as the code-verification result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registSucessCallBack(MemberEvents.IndexedPayloadEvent event) {
        int position = event.position;
        int total = event.total;
        Object payload = event.payload;

        Log.e(TAG, "~~~" + position + "~~~" + total);
        if (total == -1) {
            if (position == 2) {
                EventBus.getDefault().post(new CodeEvent(CODE_SMS_TIMER_START, ""));
                // The payload is cast to Boolean here. True means the SDK passed the number
                // without a typed code, so the field is filled and locked. The timer starts in
                // both cases.
                smsVerified = (Boolean) payload; //payload是boolean
                // This subscriber already runs on the main thread, and runOnUiThread executes at
                // once when called from it.
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (smsVerified) {
                            registerSmsCode.setText("已通过智能验证");
                            registerSmsCode.setFocusable(false);
                            registerSmsCode.setKeyListener(null);
                        } else {
                            EventBus.getDefault().post(new CodeEvent(CODE_SMS_SENT, MSG_CODE_15));
                        }

                    }
                });

            } else if (position == 3) {
                //验证码校验成功，去做注册
                registerPresenter.register(buildRegisterParams(), String.valueOf(ReaderApplication.siteId));
            }
        } else {
            // On failure the payload is a Throwable. Position 3 counts as a verification failure;
            // any other position is reported as a failed code request.
            if (position == 3) {  //payload是Throwable
                //验证验证码失败
                ((Throwable) payload).printStackTrace();
                EventBus.getDefault().post(new CodeEvent(CODE_SMS_VERIFY_FAILED, MSG_CODE_14));
            } else {
                //获取验证也失败
                ((Throwable) payload).printStackTrace();
                EventBus.getDefault().post(new CodeEvent(CODE_SMS_FETCH_FAILED, MSG_CODE_44));
            }
        }

    }

    @Override
    protected void initData() {
        // Relies on readArguments having stored a bundle; a null bundle would throw here.
        phone = bundle.getString("phone");
        sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        registerPresenter = new RegisterPresenter(this);
        accountPresenter = new AccountPresenter(this);
        accountPresenter.initialize();

    }

    @Override
    public void showAccountInfo(Account account) {
        // Shows the same toast and closes the screen whatever the account contents.
        ToastUtil.showShortToast(context, "注册成功，请登录");
        finish();
    }

    @Override
    public void onFinish2() {
        // Unlike the timer's onFinish, this also clears the code field and unlocks the phone
        // field.
        registerSmsCode.setText("");
        registPhone.setEnabled(true);
        registGetSms.setText("获取");
        registGetSms.setClickable(true);
        registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
    }

    @Override
    public void onAccountSaved(Account account, boolean isLogin) {
        // account and cache are not declared in this class.
        this.account = account;
        ReaderApplication.isLoggedIn = isLogin;
        // isLogin false: success requires code "1"; the account is cached as JSON under "login"
        // and the screen finishes with result 100. Any other outcome posts CODE_LOGIN_FAILED and
        // finishes without a result.
        if (!isLogin) {
            if (account != null && account.getCode().equals("1")) {
                cache.put("login", new Gson().toJson(account));
                EventBus.getDefault().post(new CodeEvent(CODE_LOGIN_OK, account.getMsg()));
                setResult(100);
                finish();
            } else {
                EventBus.getDefault().post(new CodeEvent(CODE_LOGIN_FAILED, account != null ? account.getMsg() : ""));
                finish();
            }
        } else {
            // For a logged-in save, the account is cached and broadcast as a sticky AccountEvent
            // only when its message is empty. Otherwise nothing happens.
            if (account != null && "".equals(account.getMsg())) {
                cache.put("login", new Gson().toJson(account));
                EventBus.getDefault().postSticky(new AccountEvent(account));
                ToastUtil.showShortToast(context, "登陆成功");
            }
        }
    }

    private HashMap<String, String> buildRegisterParams() {
        // Reads the first password field directly rather than the password field.
        encryptedPassword = PasswordEncryptor.encrypt(edtRegistPwdOne.getText().toString());
        HashMap<String, String> paramDataMap = new HashMap<>();
        paramDataMap.put("username", StringUtils.StringToString(registerUsername.getText().toString()));
        paramDataMap.put("nickname", StringUtils.StringToString(registerNickname.getText().toString()));
        // Uses phone as last set by a click, or the bundle value if no click has set it.
        paramDataMap.put("phone", StringUtils.StringToString(phone));
        paramDataMap.put("password", encryptedPassword);
        return paramDataMap;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedRegistEvent(CodeEvent event) {

        // Codes with no case here are ignored. The message carried by the event is not read, so a
        // login result always shows the fixed text for its code.
        switch (event.code) {
            case CODE_SERVER_ERROR:
                ToastUtil.showShortToast(context, MSG_CODE_3);
                break;
            case CODE_NETWORK_ERROR:
                ToastUtil.showShortToast(context, MSG_CODE_4);
                break;
            case CODE_EMPTY_FIELD:
                ToastUtil.showShortToast(context, MSG_CODE_5);
                break;
            case CODE_PASSWORD_LENGTH:
                ToastUtil.showShortToast(context, MSG_CODE_7);
                break;
            case CODE_PASSWORD_MISMATCH:
                ToastUtil.showShortToast(context, MSG_CODE_8);
                break;
            case CODE_INVALID_PHONE:
                ToastUtil.showShortToast(context, MSG_CODE_6);
                break;
            case CODE_REGIST_OK:
                ToastUtil.showShortToast(context, MSG_CODE_9);
                break;
            case CODE_LOGIN_OK:
                ToastUtil.showShortToast(context, MSG_CODE_11);
                break;
            case CODE_LOGIN_FAILED:
                ToastUtil.showShortToast(context, MSG_CODE_12);
                break;
            case CODE_SMS_TIMER_START:
                // Driven by code 13 from the code-request success path. onTick disables the button
                // while the countdown runs.
                smsCountDownTimer.start();
                break;
            case CODE_SMS_VERIFY_FAILED:
                // Verification failed, so the button colour is restored and the dialog from the
                // submit path is hidden.
                registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
                hideProgressDialog();
                ToastUtil.showShortToast(context, MSG_CODE_14);
                break;
            case CODE_SMS_FETCH_FAILED:
                registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
                // No code is outstanding after a fetch failure, so the number can be edited again.
                registPhone.setEnabled(true);
                ToastUtil.showShortToast(context, MSG_CODE_44);
                break;
            case CODE_SMS_SENT:
                ToastUtil.showShortToast(context, MSG_CODE_15);
                break;
            case CODE_SMS_EMPTY_CODE:
                ToastUtil.showShortToast(context, MSG_CODE_16);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views after the activity is gone.
        smsCountDownTimer.cancel();
        EventBus.getDefault().unregister(this);
        if (smsEventHandler != null) {
            // Unregistering stops the SDK from calling into a destroyed activity.
            SMSSDK.unregisterEventHandler(smsEventHandler);//用完回调要注销掉
        }
    }

    private void showProgressDialog(String hint) {
        // While a dialog exists, a later hint is ignored. The dialog cannot be cancelled, so only
        // hideProgressDialog closes it.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .content(hint)
                    .cancelable(false)
                    .progress(true, 0)
                    .show();
        }
    }

    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Cleared so the next showProgressDialog builds a fresh dialog.
            progressDialog = null;
        }
    }

    /**
     * Non-static so its callbacks can reach the activity's bound button.
     */
    private class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            registGetSms.setText("获取");
            registGetSms.setClickable(true);
            registGetSms.setTextColor(getResources().getColor(R.color.theme_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick. onFinish makes it clickable again and restores the label and
            // colour.
            registGetSms.setClickable(false);
            registGetSms.setText(millisUntilFinished / 1000 + "s");

        }
    }
}
