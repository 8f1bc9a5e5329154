/*
 * Screen that plays one video from a URL passed in the launch arguments. It uses a custom
 * controller for playback controls. It shows a loading layout until the player is prepared, then
 * starts looping playback. readArguments must run before initViews, because initViews hands
 * videoUri to the VideoView. Playback pauses in onPause and is stopped in onDestroy.
 */
package com.elvitro.news.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;

import com.elvitro.news.R;
import com.elvitro.news.base.BaseActivity;
import com.elvitro.news.view.VideoController;

public class VideoViewActivity  extends BaseActivity {



    private VideoController mediaController;

    private Uri videoUri;

    @Bind(R.id.layout_loading_video)
    LinearLayout layoutLoadingVideo;

    @Bind(R.id.show_video_view)
    VideoView showVideoView;
    @Override
    protected void readArguments(Bundle arguments) {
        // A missing "url" key gives null, which Uri.parse does not accept.
        videoUri = Uri.parse(arguments.getString("url"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_view_activity;
    }

    @Override
    protected void initViews() {
        // This TextView is built only to serve as the controller's anchor view.
        TextView contentTitle = new TextView(context);
        contentTitle.setBackgroundResource(R.color.white);
        contentTitle.setText("video");
        contentTitle.setTextColor(getResources().getColor(R.color.gray));
        FrameLayout.LayoutParams layoutparams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        contentTitle.setLayoutParams(layoutparams);

        mediaController = new VideoController(this);
        mediaController.setAnchorView(contentTitle);

        showVideoView.setVideoURI(videoUri);
        // The view and the controller are linked both ways. The VideoView shows the controller on
        // touch, and the controller drives play, pause and seek back through the view.
        showVideoView.setMediaController(mediaController);

        mediaController.setMediaPlayer(showVideoView);
        showVideoView.requestFocus();
        showVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // onPrepared fires once the media can play. Playback starts here, and the loading
                // layout is hidden only at this point, so it stays visible while the stream
                // buffers.
                mp.start();
                mp.setLooping(true);
                layoutLoadingVideo.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isTransparentStatus() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "视频播放";
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            Log.i(TAG, "触摸屏幕");
        }
        // Returning false leaves the touch unconsumed. The only effect here is a log line on
        // ACTION_DOWN.
        return false;
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause");
        // Pausing stops audio and video while the screen is in the background. Nothing in this
        // class resumes playback afterwards.
        showVideoView.pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // stopPlayback ends playback and releases the underlying player before the activity is
        // destroyed.
        showVideoView.stopPlayback();
        showVideoView.destroyDrawingCache();
        super.onDestroy();
    }


}
