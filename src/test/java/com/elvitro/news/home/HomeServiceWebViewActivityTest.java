/*
 * Opens the in-app browser on an invitation page after fixing the device id. It checks that the
 * title comes from columnName and that the loaded URL carries the device id as a deviceID query
 * parameter.
 */
package com.elvitro.news.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elvitro.news.R;
import com.elvitro.news.home.ui.HomeServiceWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 应用内浏览器：邀请码页面带上设备号 */
@RunWith(RobolectricTestRunner.class)
public class HomeServiceWebViewActivityTest {

    @Test
    public void invitationPageCarriesTheDeviceId() {
        // The device id is set on the shadow telephony manager before the activity is built, so
        // the value exists when the page URL is composed.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("860000000000001");
        // The page URL has no query of its own, so the device id must be joined with ? rather than
        // &.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeServiceWebViewActivity.class)
                .putExtra("url", "http://127.0.0.1:18080/amucsite/invite/invite.html")
                .putExtra("invitation", true).putExtra("columnName", "输入邀请码");
        HomeServiceWebViewActivity activity = Robolectric.buildActivity(HomeServiceWebViewActivity.class, intent).setup().get();

        assertEquals("输入邀请码", ((TextView) activity.findViewById(R.id.title_view_title)).getText().toString());
        assertEquals("http://127.0.0.1:18080/amucsite/invite/invite.html?deviceID=860000000000001",
                shadowOf(activity.webView).getLastLoadedUrl());
    }
}
