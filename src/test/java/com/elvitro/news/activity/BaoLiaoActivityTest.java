/*
 * Submits a tip-off to the in-process news server after startApp has loaded the config. A submit
 * with empty content must toast a prompt. A file written to the cache directory is then returned
 * as the result of the pick intent, and a submit with text must toast success. The posted record,
 * read from NewsServer.posted under "tipoff", is checked for content and imgUrl. The content field
 * must be cleared afterwards.
 */
package com.elvitro.news.activity;

import static com.elvitro.news.AppHost.startApp;
import static com.elvitro.news.AppHost.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.elvitro.news.R;

import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** 报料：文字和一张图片，图片先上传，再提交报料 */
@RunWith(RobolectricTestRunner.class)
public class BaoLiaoActivityTest {

    @Before
    public void setUp() throws Exception {
        startApp();
    }

    @Test
    public void tipOffWithAPictureReachesTheServer() throws Exception {
        BaoLiaoActivity activity = Robolectric.buildActivity(BaoLiaoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaoLiaoActivity.class)).setup().get();
        activity.findViewById(R.id.btn_baoliao_submit).performClick();
        assertEquals("请输入报料内容", ShadowToast.getTextOfLatestToast());

        // A small file in the cache directory is enough to upload; only its name is checked in the
        // resulting URL.
        File picture = new File(activity.getCacheDir(), "flood.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        activity.findViewById(R.id.btn_baoliao_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeds the file's URI back as the pick's result, as a gallery app would return it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ((EditText) activity.findViewById(R.id.et_baoliao_content)).setText("路口积水");
        // Counting before the submit keeps the check independent of tip-offs that earlier tests
        // posted to the same server.
        int before = tipoffs().size();
        activity.findViewById(R.id.btn_baoliao_submit).performClick();
        waitForToast("报料成功");
        Map<String, String> sent = tipoffs().get(before);
        assertEquals("路口积水", sent.get("content"));
        // imgUrl must be a URL under the server's files path ending in flood.png and a semicolon;
        // the message argument shows the actual value on failure.
        assertTrue(sent.get("imgUrl"), sent.get("imgUrl").matches("http://127\\.0\\.0\\.1:18080/files/.+flood\\.png;"));
        assertEquals("", ((EditText) activity.findViewById(R.id.et_baoliao_content)).getText().toString());
    }

    private static List<Map<String, String>> tipoffs() {
        // computeIfAbsent yields an empty list when nothing has been posted yet, so the count
        // before the first submit is 0.
        return NewsServer.posted.computeIfAbsent("tipoff", k -> new java.util.ArrayList<>());
    }
}
