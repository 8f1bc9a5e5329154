/*
 * Walks SettingActivity through font size, the push switch, cache clearing and the about page,
 * checking both the shown text and where each setting is stored. Before building the activity, it
 * resets the static singletons of Glide and DiskLruCacheWrapper through reflection. It then writes
 * a 2048-byte file into Glide's photo cache directory so the shown cache size starts at a known
 * value.
 */
package com.elvitro.news.memberCenter;

import static com.elvitro.news.AppHost.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.elvitro.news.R;
import com.elvitro.news.ReaderApplication;
import com.elvitro.news.core.cache.CacheManager;
import com.elvitro.news.memberCenter.ui.AboutActivity;
import com.elvitro.news.memberCenter.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

/** 设置：正文字号、推送开关、清除缓存（显示大小）、关于 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static String text(SettingActivity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fontSizePushClearCacheAndAbout() throws Exception {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        // Glide 是进程内单例，磁盘缓存目录取自第一次创建它的应用；每个 Robolectric 测试有自己的缓存目录，为本测试重建
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        // Setting a static field passes null as the target; the next Glide call builds a fresh
        // instance for this test's application.
        glide.set(null, null);
        Field diskCache = DiskLruCacheWrapper.class.getDeclaredField("wrapper"); // 磁盘缓存也是进程内单例
        diskCache.setAccessible(true);
        diskCache.set(null, null);
        File cached = new File(Glide.getPhotoCacheDir(app), "picture.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 bytes show as "2.00KB" below: 2048 / 1024 = 2, printed with two decimals.
            out.write(new byte[2048]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        assertEquals("中", text(activity, R.id.fonstsize));
        assertEquals("2.00KB", text(activity, R.id.mysetting_clear_tv));
        assertEquals("V1.0.0", text(activity, R.id.setting_version));

        // 正文字号：选“超大”，正文页读取的 detailFontSize = 3 × defaultPageSize
        activity.findViewById(R.id.btn_setting_fontsize).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item index 3 is the fourth option. The positive button confirms it, and the idle runs
        // the updates the dialog posted.
        shadowOf(dialog).clickOnItem(3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("超大", text(activity, R.id.fonstsize));
        // With detailFontSize = 3 × defaultPageSize, "15" means defaultPageSize is 5.
        assertEquals("15", CacheManager.getInstance(app).getAsString("detailFontSize"));

        // 推送开关：关闭后记在 checkStateMsg/pushState（启动页与推送接收器读取）
        activity.findViewById(R.id.push_wiperswitch).performClick();
        // The default passed is true, so reading false proves the switch wrote the key.
        assertFalse(app.getSharedPreferences("checkStateMsg", 0).getBoolean("pushState", true));

        // 清除缓存：确认后在后台清理，完成后显示新的大小
        activity.findViewById(R.id.btn_setting_clean).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing runs in the background, so the test waits for its toast instead of checking at
        // once.
        waitForToast("缓存清理成功");
        assertEquals("0B", text(activity, R.id.mysetting_clear_tv));
        assertFalse(cached.exists());

        activity.findViewById(R.id.btn_setting_mine).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // Only checks that some version text is shown, not its value.
        assertNotEquals("", ((TextView) aboutActivity.findViewById(R.id.about_version)).getText().toString());
    }
}
