package com.elvitro.news.memberCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.widget.EditText;

import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.TestServer;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.memberCenter.beans.Account;
import com.elvitro.news.memberCenter.ui.EditPasswoedActivity;
import com.elvitro.news.memberCenter.ui.ForgetPwdActivity;
import com.elvitro.news.memberCenter.ui.NewLoginActivity;
import com.elvitro.news.memberCenter.ui.NewRegisterActivity2;
import com.elvitro.news.memberCenter.ui.PersonalInfoActivity;
import com.elvitro.news.welcome.presenter.SplashDownloadService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 会员账户（M1、M2）：短信验证码注册 → 登录 → 修改昵称、头像 → 退出；错误密码、空字段、修改与找回密码。
 * 账户都在替身服务器上新注册。
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static int serial = (int) (System.nanoTime() % 100000);
    private ReaderApplication app;

    /** 启动时的配置（会员中心地址、siteId）由 SplashDownloadService 从服务器取得 */
    @Before
    public void startApp() throws Exception {
        TestServer.start();
        app = (ReaderApplication) RuntimeEnvironment.getApplication();
        // 设备标识：应用经 Settings.System 读取（设备上转到 Settings.Secure），Robolectric 中须预先写入
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Robolectric.buildIntentService(SplashDownloadService.class,
                new Intent(app, SplashDownloadService.class).putExtra("receiver", new ResultReceiver(null))).create().handleIntent();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return app.memberCenterUrl != null;
            }
        });
    }

    @After
    public void clearStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    static void waitFinished(final Activity activity) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Account cachedAccount() {
        String json = CacheManager.getInstance(app).getAsString("login");
        return json == null ? null : Account.objectFromData(json);
    }

    /** 登录页的“注册新账户”打开注册页，用日志里的短信验证码注册 */
    private void register(NewLoginActivity login, String phone, String username, String password) throws Exception {
        click(login, R.id.login_register);
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        NewRegisterActivity2 register = Robolectric.buildActivity(NewRegisterActivity2.class, intent).setup().get();
        type(register, R.id.regist_phone, phone);
        click(register, R.id.regist_get_sms);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String sent = logs.get(logs.size() - 1).msg;
        type(register, R.id.register_sms_code, sent.substring(sent.lastIndexOf(' ') + 1));
        type(register, R.id.register_username, username);
        type(register, R.id.register_nickname, "新读者");
        type(register, R.id.edt_regist_pwd_one, password);
        type(register, R.id.edt_regist_pwd_two, password);
        click(register, R.id.btn_regist2);
        waitFinished(register);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
    }

    private NewLoginActivity login(String username, String password) throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, new Intent(app, NewLoginActivity.class)).setup().get();
        type(login, R.id.login_username, username);
        type(login, R.id.login_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    private String newPhone() {
        return "139" + String.format("%08d", ++serial);
    }

    @Test
    public void registerLoginChangeNicknameAndLogout() throws Exception {
        String phone = newPhone();
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, new Intent(app, NewLoginActivity.class)).setup().get();
        register(login, phone, "u" + phone, "secret1");

        login = login("u" + phone, "secret1");
        waitFinished(login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, cachedAccount().getMember().getPhone());
        assertTrue(ReaderApplication.isLoggedIn);

        PersonalInfoActivity profile = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent(app, PersonalInfoActivity.class)).setup().get();
        assertEquals("u" + phone, ((EditText) profile.findViewById(R.id.personal_info_et_username)).getText().toString());
        type(profile, R.id.personal_info_et_nickname, "改过的昵称");
        click(profile, R.id.img_right_submit);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "修改资料成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("改过的昵称", cachedAccount().getMember().getNickname());

        // 裁剪页返回的头像上传到服务器
        File clipped = new File(app.getCacheDir(), "clip/head.png");
        clipped.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(clipped)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        profile.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra("clip_img", clipped.getPath()));
        waitFinished(profile);
        assertEquals("更新头像成功", ShadowToast.getTextOfLatestToast());
        assertTrue(cachedAccount().getMember().getHead().startsWith("http://127.0.0.1:18080/files/head"));
        assertTrue(!clipped.exists());

        profile = Robolectric.buildActivity(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class)).setup().get();
        click(profile, R.id.personal_info_btn_logout);
        waitFinished(profile);
        assertNull(cachedAccount());

        // 昵称保存在服务器上：再次登录（用手机号）取回
        waitFinished(login(phone, "secret1"));
        assertEquals("改过的昵称", cachedAccount().getMember().getNickname());
    }

    @Test
    public void wrongPasswordAndEmptyFieldShowTheLoginMessages() throws Exception {
        NewLoginActivity login = login("reader", "");
        assertEquals("必填信息不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_password, "wrong-password");
        click(login, R.id.btn_login);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "登陆失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(cachedAccount());
        assertTrue(!login.isFinishing());
    }

    private void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void changeAndResetThePassword() throws Exception {
        String phone = newPhone();
        register(Robolectric.buildActivity(NewLoginActivity.class, new Intent(app, NewLoginActivity.class)).setup().get(),
                phone, "p" + phone, "first1");
        waitFinished(login(phone, "first1"));

        EditPasswoedActivity edit = Robolectric.buildActivity(EditPasswoedActivity.class,
                new Intent(app, EditPasswoedActivity.class)).setup().get();
        type(edit, R.id.edit_old_password, "not-mine");
        type(edit, R.id.edit_new_password, "second2");
        type(edit, R.id.edit_new_password_again, "second2");
        click(edit, R.id.btn_edit_password);
        waitForToast("错误");
        type(edit, R.id.edit_old_password, "first1");
        click(edit, R.id.btn_edit_password);
        waitFinished(edit);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class,
                new Intent(app, ForgetPwdActivity.class)).setup().get();
        type(forget, R.id.forget_phone, phone);
        click(forget, R.id.forget_get_sms);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String sent = logs.get(logs.size() - 1).msg;
        String code = sent.substring(sent.lastIndexOf(' ') + 1);
        type(forget, R.id.forget_new_password, "third3");
        type(forget, R.id.forget_sms_code, code.equals("1000") ? "1001" : "1000");
        click(forget, R.id.btn_forget_submit);
        assertEquals("验证码校验失败，请重新获取", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forget_sms_code, code);
        click(forget, R.id.btn_forget_submit);
        waitFinished(forget);
        assertEquals("密码已重置，请登录", ShadowToast.getTextOfLatestToast());

        login(phone, "second2");
        waitForToast("登陆失败,请稍后重试");
        waitFinished(login(phone, "third3"));
    }
}
