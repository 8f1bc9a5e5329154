/*
 * Drives one MediaPlayer for MyVideoPlayerView. play resets the player with a new data source and
 * prepares it asynchronously. The prepared listener then starts playback, notifies the view and
 * starts a progress loop on the handler. The surface callbacks attach and detach the display,
 * pausing when the surface goes away. The shared prepared flag gates the calls that need a
 * prepared player. The loop reschedules itself each second only while playing, so every start or
 * resume path posts it again.
 */
package com.elvitro.news.view;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * MyVideoPlayerView 的播放器：持有 MediaPlayer，把画面放到 SurfaceView 上，
 * 准备好后开始播放并每秒更新进度条
 */
public class VideoPlayerHelper implements SurfaceHolder.Callback {
	private static final String TAG = "VideoPlayerHelper";
	public MediaPlayer mediaPlayer;
	private final MyVideoPlayerView playerView;
	/**
	 * Bound to the looper of the thread that creates the helper; progressTask and its reposts run
	 * there.
	 */
	private final Handler handler = new Handler();
	private String videoUri;
	/**
	 * Set only in onPrepared and cleared when play switches source; it gates getDuration, pause
	 * and resume.
	 */
	private boolean prepared = false;

	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			// Scales position to the bar's max: 30000 ms of 120000 ms on a max of 1000 sets
			// progress 250.
			if (prepared && mediaPlayer.getDuration() > 0) {
				playerView.getProgressBar().setProgress(mediaPlayer.getCurrentPosition()
						* playerView.getProgressBar().getMax() / mediaPlayer.getDuration());
			}
			if (mediaPlayer.isPlaying()) {
				handler.postDelayed(this, 1000);
			}
		}
	};

	public VideoPlayerHelper(MyVideoPlayerView playerView) {
		this.playerView = playerView;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				mp.start();
				VideoPlayerHelper.this.playerView.onPlaybackReady();
				VideoPlayerHelper.this.playerView.updatePlayButton();
				// Removing first keeps a single copy of the loop queued, so repeated prepares or
				// resumes do not multiply the update rate.
				handler.removeCallbacks(progressTask);
				handler.post(progressTask);
			}
		});
		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				// Buffered percent scaled to the bar's max: 40 percent on a max of 1000 sets
				// secondary progress 400.
				VideoPlayerHelper.this.playerView.getProgressBar().setSecondaryProgress(
						percent * VideoPlayerHelper.this.playerView.getProgressBar().getMax() / 100);
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				VideoPlayerHelper.this.playerView.updatePlayButton();
			}
		});
	}

	/**
	 * 播放 uri；已准备好的同一视频则继续播放
	 */
	public void play(String uri) {
		// The same URI that is already prepared resumes from its current position instead of being
		// reloaded.
		if (prepared && uri.equals(videoUri)) {
			mediaPlayer.start();
			handler.removeCallbacks(progressTask);
			handler.post(progressTask);
			return;
		}
		videoUri = uri;
		prepared = false;
		try {
			// reset lets a player that already holds a source take a new one; a failure here is
			// only logged and leaves prepared false.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(uri);
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			Log.e(TAG, "play failed: " + uri, e);
		}
	}

	/**
	 * 暂停；已暂停时再点则继续播放（播放键在开始播放后只调这一个方法）
	 */
	public void pause() {
		if (!prepared) {
			return;
		}
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		} else {
			mediaPlayer.start();
			handler.removeCallbacks(progressTask);
			handler.post(progressTask);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Pauses only a prepared, playing player, then detaches the display so the player no
		// longer draws to the destroyed surface.
		if (prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		mediaPlayer.setDisplay(null);
	}
}
