/*
 * Builds VideoViewActivity with a url extra and checks the results of the base class's creation
 * order. The title bar must show its text, a support action bar must exist, the loading layout
 * must be bound, and the VideoView must hold the given URI. After pause, stop and destroy, the
 * activity must have dropped its showVideoView reference.
 */
package com.elvitro.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elvitro.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * 基类的创建顺序：Intent 参数 → 布局 → 标题栏 → 绑定控件 → 播放器
 */
@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    @Test
    public void urlExtraReachesThePlayerUnderTheTitleBar() {
        String url = "http://127.0.0.1:18080/video/live.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class).putExtra("url", url);
        ActivityController<VideoViewActivity> controller = Robolectric.buildActivity(VideoViewActivity.class, intent).setup();
        VideoViewActivity activity = controller.get();

        TextView title = (TextView) activity.findViewById(R.id.title_view_title);
        assertEquals("视频播放", title.getText().toString());
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.layoutLoadingVideo);
        // Robolectric's VideoView shadow records the URI that was set, so the url extra can be
        // checked without any playback.
        assertEquals(url, shadowOf(activity.showVideoView).getVideoURIString());

        controller.pause().stop().destroy();
        assertNull(activity.showVideoView);
    }
}
