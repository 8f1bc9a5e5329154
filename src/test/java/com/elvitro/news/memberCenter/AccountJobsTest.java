/*
 * Exercises member-account flows through real activities: SMS-code registration, login, profile
 * edits, third-party binding, avatar upload, logout, password change and reset, and binding a
 * third-party login to a main account. Every activity is built through open(), which records its
 * ActivityController in a static list. This lets waitFinished and closeAll (run after each test)
 * destroy it as the system would. Sent SMS codes are read back from ShadowLog, and the logged-in
 * account is read from the CacheManager "login" entry. Each test registers a fresh phone number
 * from a static counter. MyMemberCenterTest reuses these static helpers.
 */
package com.elvitro.news.memberCenter;

import static com.elvitro.news.AppHost.click;
import static com.elvitro.news.AppHost.startApp;
import static com.elvitro.news.AppHost.waitForToast;
import static com.elvitro.news.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.memberCenter.ui.BindMainAccountActivity;
import com.elvitro.news.memberCenter.ui.EditPasswoedActivity;
import com.elvitro.news.memberCenter.ui.ForgetPwdActivity;
import com.elvitro.news.memberCenter.ui.NewLoginActivity;
import com.elvitro.news.memberCenter.ui.NewRegisterActivity2;
import com.elvitro.news.memberCenter.ui.PersonalInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员账户：短信验证码注册 → 登录 → 修改昵称、绑定第三方账号、头像 → 退出；错误密码、空字段、修改与找回密码；第三方登录后绑定主账号。
 * 账户都在替身服务器上新注册。
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Seeded from the clock so separate runs start from different numbers. newPhone increments it
     * before use, so a serial of 4321 yields "13900004322".
     */
    private static int serial = (int) (System.nanoTime() % 100000);
    private ReaderApplication app;

    /** 启动时的配置（会员中心地址、siteId）由 SplashDownloadService 从服务器取得 */
    @Before
    public void start() throws Exception {
        // The returned application is kept for CacheManager lookups and its cache directory.
        app = startApp();
    }

    @After
    public void closeActivities() throws InterruptedException {
        // Runs after every test, so activities left open by a failed assertion are still
        // destroyed.
        closeAll();
    }

    /** 打开的页面在测试结束时销毁：它们注册的 EventBus 与短信回调随之注销 */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * setup() takes the activity through create, start and resume. The controller is recorded so
     * teardown can destroy it later.
     */
    static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static <T extends Activity> T open(Class<T> activityClass) {
        // Builds an explicit intent for the class, as a launching page would.
        return open(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    /** 让仍在路上的应答先到达（页面销毁后控件已解绑） */
    static void settle() throws InterruptedException {
        // A fixed 30 rounds of idling the main looper with 10 ms sleeps (about 300 ms in all).
        // This gives replies arriving on background threads time to post their callbacks and have
        // them run.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static void closeAll() throws InterruptedException {
        // Settling comes first so late callbacks land while the views are still bound. Sticky
        // events are removed afterwards so one test's sticky post cannot reach the next test's
        // subscribers.
        settle();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Cleared so the next test does not destroy these controllers a second time.
        opened.clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** 等页面 finish，然后像系统那样销毁它 */
    static void waitFinished(final Activity activity) throws Exception {
        // Fails the test if the activity does not call finish within waitUntil's limit.
        assertTrue(waitUntil(() -> activity.isFinishing()));
        settle();
        // The break right after remove is what keeps this for-each from throwing
        // ConcurrentModificationException.
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                opened.remove(controller);
                break;
            }
        }
    }

    /**
     * Throws ClassCastException if the id does not belong to an EditText.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns null when nothing is cached under "login", which the tests treat as logged out.
     */
    private Account cachedAccount() {
        String json = CacheManager.getInstance(app).getAsString("login");
        return json == null ? null : Account.objectFromData(json);
    }

    /** 短信 SDK 替身最近一次发出的验证码（记在日志里） */
    static String sentSmsCode() {
        // Takes the last message logged under the tag and returns the text after its last space. A
        // message ending in "code 4821" gives "4821". It throws if nothing has been logged under
        // that tag.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String sent = logs.get(logs.size() - 1).msg;
        return sent.substring(sent.lastIndexOf(' ') + 1);
    }

    /** 登录页的“注册新账户”打开注册页，用日志里的短信验证码注册 */
    static void register(NewLoginActivity login, String phone, String username, String password) throws Exception {
        click(login, R.id.login_register);
        // The register page is started for result, so its intent is taken from that queue and the
        // activity is built by hand.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        NewRegisterActivity2 register = open(NewRegisterActivity2.class, intent);
        type(register, R.id.regist_phone, phone);
        click(register, R.id.regist_get_sms);
        // The toast is checked right after the click, so the code request must complete within the
        // click.
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_sms_code, sentSmsCode());
        type(register, R.id.register_username, username);
        type(register, R.id.register_nickname, "新读者");
        type(register, R.id.edt_regist_pwd_one, password);
        type(register, R.id.edt_regist_pwd_two, password);
        click(register, R.id.btn_regist2);
        // On success the register page finishes itself; waitFinished then destroys it.
        waitFinished(register);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // 页面已关，短信倒计时不再走
    }

    /**
     * Returns without waiting, so the caller chooses whether to expect the page to finish or a
     * failure toast.
     */
    static NewLoginActivity login(String username, String password) throws Exception {
        NewLoginActivity login = open(NewLoginActivity.class);
        type(login, R.id.login_username, username);
        type(login, R.id.login_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    static String newPhone() {
        // %08d zero-pads the serial to eight digits, giving an 11-digit number after "139".
        return "139" + String.format("%08d", ++serial);
    }

    @Test
    public void registerLoginChangeNicknameAndLogout() throws Exception {
        String phone = newPhone();
        NewLoginActivity login = open(NewLoginActivity.class);
        register(login, phone, "u" + phone, "secret1");

        // A new login page; the first one is left behind in the register flow.
        login = login("u" + phone, "secret1");
        waitFinished(login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Confirms the cached account belongs to the phone number just registered.
        assertEquals(phone, cachedAccount().getMember().getPhone());
        assertTrue(ReaderApplication.isLoggedIn);

        PersonalInfoActivity profile = open(PersonalInfoActivity.class);
        assertEquals("u" + phone, ((EditText) profile.findViewById(R.id.personal_info_et_username)).getText().toString());
        type(profile, R.id.personal_info_et_nickname, "改过的昵称");
        click(profile, R.id.img_right_submit);
        waitForToast("修改资料成功！");
        assertEquals("改过的昵称", cachedAccount().getMember().getNickname());

        // 绑定、解绑 QQ（分享 SDK 替身授权）；先等改昵称后重新读取的绑定情况到达
        settle();
        // Alpha shows the binding state: 1.0 after binding and 0.3 after unbinding. The delta of 0
        // demands exact values.
        click(profile, R.id.personal_info_btn_bind_qq_img);
        waitForToast("绑定成功");
        assertEquals(1.0f, profile.findViewById(R.id.personal_info_btn_bind_qq).getAlpha(), 0);
        click(profile, R.id.personal_info_btn_bind_qq_img);
        waitForToast("解绑成功");
        assertEquals(0.3f, profile.findViewById(R.id.personal_info_btn_bind_qq).getAlpha(), 0);

        // 裁剪页返回的头像上传到服务器
        File clipped = new File(app.getCacheDir(), "clip/head.png");
        clipped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(clipped)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Calls the result handler directly with request code 1002 and the clip_img path, as the
        // crop page would return them. After the upload the page finishes, and the temporary file
        // must be gone.
        profile.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("clip_img", clipped.getPath()));
        waitFinished(profile);
        assertEquals("更新头像成功", ShadowToast.getTextOfLatestToast());
        assertTrue(cachedAccount().getMember().getHead().startsWith("http://127.0.0.1:18080/files/head"));
        assertFalse(clipped.exists());

        // A fresh profile page is needed because the previous one finished after the avatar
        // update.
        profile = open(PersonalInfoActivity.class);
        click(profile, R.id.personal_info_btn_logout);
        waitFinished(profile);
        assertNull(cachedAccount());

        // 昵称保存在服务器上：再次登录（用手机号）取回
        waitFinished(login(phone, "secret1"));
        assertEquals("改过的昵称", cachedAccount().getMember().getNickname());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsShowTheCodesMessages() throws Exception {
        // An empty password is rejected with a toast before any request is sent, so the toast is
        // checked at once.
        NewLoginActivity login = login("reader", "");
        assertEquals("必填信息不能为空", ShadowToast.getTextOfLatestToast());

        click(login, R.id.login_register);
        NewRegisterActivity2 register = open(NewRegisterActivity2.class, shadowOf(login).getNextStartedActivityForResult().intent);
        type(register, R.id.edt_regist_pwd_one, "secret1");
        type(register, R.id.edt_regist_pwd_two, "secret2");
        click(register, R.id.btn_regist2);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_regist_pwd_two, "secret1");
        // Resetting means the null check below proves this click showed no toast at all.
        ShadowToast.reset();
        click(register, R.id.btn_regist2);
        assertNull(ShadowToast.getTextOfLatestToast()); // 用户名、昵称为空：不往下走
        type(register, R.id.register_username, "someone");
        type(register, R.id.register_nickname, "某人");
        click(register, R.id.btn_regist2);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_sms_code, "000000");
        click(register, R.id.btn_regist2);
        assertEquals("验证码校验失败，请重新获取", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // “提交中...”已关

        // Back on the login page opened at the start of this test, which stayed open.
        type(login, R.id.login_password, "wrong-password");
        click(login, R.id.btn_login);
        waitForToast("登陆失败,请稍后重试");
        assertNull(cachedAccount());
        // A failed login keeps the page open for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void changeAndResetThePassword() throws Exception {
        String phone = newPhone();
        register(open(NewLoginActivity.class),
                phone, "p" + phone, "first1");
        // Logs in with the phone number rather than the username.
        waitFinished(login(phone, "first1"));

        EditPasswoedActivity edit = open(EditPasswoedActivity.class);
        type(edit, R.id.edit_old_password, "not-mine");
        type(edit, R.id.edit_new_password, "second2");
        type(edit, R.id.edit_new_password_again, "second2");
        click(edit, R.id.btn_edit_password);
        // A wrong old password is refused while the new passwords match.
        waitForToast("错误");
        type(edit, R.id.edit_old_password, "first1");
        click(edit, R.id.btn_edit_password);
        waitFinished(edit);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        ForgetPwdActivity forget = open(ForgetPwdActivity.class);
        type(forget, R.id.forget_phone, phone);
        click(forget, R.id.forget_get_sms);
        // Read right after the click, so the code must be logged during the click itself.
        String code = sentSmsCode();
        type(forget, R.id.forget_new_password, "third3");
        // Chooses a code certain to differ from the sent one: "1001" if the sent code is "1000",
        // otherwise "1000".
        type(forget, R.id.forget_sms_code, code.equals("1000") ? "1001" : "1000");
        click(forget, R.id.btn_forget_submit);
        assertEquals("验证码校验失败，请重新获取", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forget_sms_code, code);
        click(forget, R.id.btn_forget_submit);
        waitFinished(forget);
        assertEquals("密码已重置，请登录", ShadowToast.getTextOfLatestToast());

        // After the reset, the changed password must no longer work.
        login(phone, "second2");
        waitForToast("登陆失败,请稍后重试");
        waitFinished(login(phone, "third3"));
    }

    @Test
    public void thirdPartyLoginThenBindTheMainAccount() throws Exception {
        String phone = newPhone();
        NewLoginActivity login = open(NewLoginActivity.class);
        register(login, phone, "m" + phone, "secret1");
        // Logs in through a third-party button; the cached member is then flagged as open (isOpen
        // true).
        click(login, R.id.login_weibo);
        waitFinished(login);
        assertTrue(cachedAccount().getMember().isOpen());

        PersonalInfoActivity profile = open(PersonalInfoActivity.class);
        // The bind-main-account button is shown for this kind of account.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.personal_info_btn_bind_main_account).getVisibility());
        click(profile, R.id.personal_info_btn_bind_main_account);
        BindMainAccountActivity bind = open(BindMainAccountActivity.class, shadowOf(profile).getNextStartedActivity());
        type(bind, R.id.bind_username, phone);
        type(bind, R.id.bind_password, "wrong1");
        click(bind, R.id.btn_bind_main_account);
        waitForToast("主账号用户名或密码错误");
        type(bind, R.id.bind_password, "secret1");
        click(bind, R.id.btn_bind_main_account);
        waitFinished(bind);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // After binding, the cached account carries the main account's phone number.
        assertEquals(phone, cachedAccount().getMember().getPhone());

        // 主账号的资料页：微博已绑定
        final PersonalInfoActivity mainProfile = open(PersonalInfoActivity.class);
        // The binding state loads after the page opens, so the alpha is polled rather than read
        // once.
        assertTrue(waitUntil(() -> mainProfile.findViewById(R.id.personal_info_btn_bind_weibo).getAlpha() == 1.0f));
    }
}
