/*
 * A FrameLayout video player, inflated from player_view, that connects a play button, a seek bar
 * and a surface to a VideoPlayerHelper, which also receives the surface's holder callbacks. The
 * view sizes itself to the screen width and a 16:9 height. It shows a loading mask until
 * onPlaybackReady or a non-autoplay setVideoURI. Button clicks go through onClick. Orientation
 * requests there never change the fullScreen flag; only enterFullScreen and exitFullScreen do.
 */
package com.elvitro.news.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elvitro.news.R;
import com.elvitro.news.util.CommonUtil;

public class MyVideoPlayerView extends FrameLayout implements
		View.OnClickListener {

	private Context context;
	private View backButton;
	private TextView titleText;
	private boolean fullScreen;
	private int screenWidth;
	private int videoHeight;
	private View controllerView;
	private ImageView playButton;
	private ImageView fullScreenButton;
	private SeekBar progressBar;
	private SurfaceView surfaceView;
	private VideoPlayerHelper player;
	private boolean notStarted = true;
	private View loadingMask;
	private boolean miniMode = false;
	private final View switchModeButton;
	private boolean autoPlay = true;
	private float aspectRatio = 1.78f;
	private String videoUri;
	public MyVideoPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		final float scale = metrics.density;
		screenWidth = metrics.widthPixels;
		// Integer division truncates before the multiply: a width of 1080 gives 67 * 9 = 603.
		videoHeight = screenWidth / 16 * 9;
		LayoutInflater.from(context).inflate(R.layout.player_view, this);
		titleText = (TextView) findViewById(R.id.player_text_title);
		controllerView = findViewById(R.id.player_controller);
		playButton = (ImageView) findViewById(R.id.player_button_play);
		playButton.setOnClickListener(this);
		fullScreenButton = (ImageView) findViewById(R.id.player_button_fullScreen);
		fullScreenButton.setOnClickListener(this);
		backButton = findViewById(R.id.player_button_back);
		backButton.setOnClickListener(this);
		progressBar = (SeekBar) findViewById(R.id.player_seekbar_process);
		progressBar.setOnSeekBarChangeListener(new ProgressSeekListener());
		surfaceView = (SurfaceView) findViewById(R.id.palyer_surfaceView_video);
		// Keeps the screen on while the surface is shown.
		surfaceView.getHolder().setKeepScreenOn(true);
		player = new VideoPlayerHelper(this);
		surfaceView.getHolder().addCallback(player);
		surfaceView.setOnClickListener(this);
		loadingMask = findViewById(R.id.loading_mask);
		switchModeButton = findViewById(R.id.palyer_switchmode_button);
		switchModeButton.setOnClickListener(this);
		this.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
				videoHeight));
		// The mask stays up until onPlaybackReady, or until setVideoURI runs while autoPlay is
		// false.
		showLoading();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.palyer_switchmode_button:
			toggleSize();
			break;
		case R.id.player_button_play:
			Log.d("MyVideoPlayerView", "Play!");
			Toast.makeText(context, "Play!", Toast.LENGTH_LONG).show();
			// Only the first press starts playback; every later press goes to pausePlayback.
			if (notStarted) {
				startPlayback();
				notStarted = false;
			} else {
				pausePlayback();
			}
			break;
		case R.id.player_button_fullScreen:
			Log.d("MyVideoPlayerView", "fullsceen!");
			Toast.makeText(context, "fullsceen!", Toast.LENGTH_LONG).show();
			if (fullScreen) {
				setPortrait();
			} else {
				setLandscape();
			}
			break;
		case R.id.player_button_back:
			// In full screen, back returns to portrait; otherwise it finishes the host, which must
			// be an Activity.
			if (fullScreen)
				setPortrait();
			else
				((Activity) context).finish();
			break;
		default:
			// Reached by taps on the surface view, which toggle the controller bar.
			if (controllerView.isShown())
				controllerView.setVisibility(View.INVISIBLE);
			else
				controllerView.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void setPortrait() {
		((Activity) context)
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void setLandscape() {
		((Activity) context)
				.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public void setTitle(String Title) {
		titleText.setText(Title);
	}

	public void enterFullScreen() {
		// -1 is MATCH_PARENT for both width and height.
		this.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		fullScreen = true;
	}

	public void exitFullScreen() {
		this.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
				videoHeight));
		fullScreen = false;
	}

	public void startPlayback() {
		// Does nothing until setVideoURI has stored a URI.
		if (videoUri != null) {
			player.play(videoUri);
			updatePlayButton();
		}
	}

	public void pausePlayback() {
		player.pause();
		updatePlayButton();
	}

	public void setVideoURI(String uri) {
		this.videoUri = uri;
		// autoPlay starts true, and this class has no setter for it.
		if (autoPlay) {
			player.play(videoUri);
			notStarted = false;
		} else {
			hideLoading();
		}
	}

	public SurfaceView getSurfaceView() {
		return surfaceView;
	}

	public SeekBar getProgressBar() {
		return progressBar;
	}

	public void updatePlayButton() {
		// Reads the helper's mediaPlayer directly; the icon shows pause while the video is
		// playing.
		if (player.mediaPlayer.isPlaying()) {
			playButton.setImageResource(R.drawable.ic_media_pause);
		} else {
			playButton.setImageResource(R.drawable.ic_media_play);
		}

	}

	// 显示加载中
	public void showLoading() {
		controllerView.setVisibility(View.GONE);
		loadingMask.setVisibility(View.VISIBLE);
	}

	public void onPlaybackReady() {
		controllerView.setVisibility(View.VISIBLE);
		loadingMask.setVisibility(View.GONE);
	}

	private void hideLoading() {
		loadingMask.setVisibility(View.GONE);
	}

	/**
	 * Brings back the surface and the mask at full width and videoHeight, and restarts the stored
	 * URI when autoPlay is set.
	 */
	private void expandToFullWidth() {
		switchModeButton.setVisibility(View.GONE);
		surfaceView.setVisibility(View.VISIBLE);
		loadingMask.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, videoHeight);
		setLayoutParams(layoutParams);
		if (autoPlay) {
			player.play(videoUri);
		} else {
			hideLoading();
		}
		miniMode = false;
	}

	/**
	 * Pauses before hiding the surface and controls, then shrinks the view to a 100 dp strip that
	 * shows the switch-mode button.
	 */
	private void shrinkToMini() {
		player.pause();
		switchModeButton.setVisibility(View.VISIBLE);
		surfaceView.setVisibility(View.GONE);
		loadingMask.setVisibility(View.GONE);
		controllerView.setVisibility(View.GONE);
		int miniHeight = CommonUtil.dp2px(context, 100);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, miniHeight);
		setLayoutParams(layoutParams);
		miniMode = true;
	}

	public void toggleSize() {
		if (miniMode) {
			expandToFullWidth();
		} else {
			shrinkToMini();
		}
	}

	class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

		/**
		 * Target time in ms, recomputed on every progress change and applied only on release.
		 * Progress 50 of max 100, with a duration of 200000, gives 100000.
		 */
		int seekPosition;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			int duration = player.mediaPlayer.getDuration();
			// Runs for programmatic changes as well as user changes, since fromUser is not
			// checked.
			seekPosition = progress * duration / seekBar.getMax();
			updatePlayButton();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			player.mediaPlayer.seekTo(seekPosition);
			updatePlayButton();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
