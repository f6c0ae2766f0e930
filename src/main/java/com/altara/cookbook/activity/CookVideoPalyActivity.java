/*
 * Plays the video whose address arrives in the "videoUrl" intent extra, full screen and in
 * landscape, with standard media controls. A progress bar shows until the player reports it is
 * prepared.
 */
package com.altara.cookbook.activity;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.altara.R;
import com.altara.common.activity.BaseActivity;

public class CookVideoPalyActivity extends BaseActivity {
	private VideoView videoView;
	private String videoUrl;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which is why it comes first here.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示程序的标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 不显示系统的标题栏
		setContentView(R.layout.umessage_activity_cook_vedio_paly); // 视频播放界面

		videoUrl = getIntent().getStringExtra("videoUrl");
		videoView = (VideoView) findViewById(R.id.umessage_videoview);
		progressBar = (ProgressBar) findViewById(R.id.umessage_progress);
		// Registered before playback starts so the spinner hides as soon as the media is ready.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressBar.setVisibility(View.GONE);
			}
		});
		// 确定资源地址
		if (!videoUrl.isEmpty()) {
			// 设置播放的视频源
			Uri uri = Uri.parse(videoUrl);
			// With an empty address nothing is played and the progress bar stays visible.
			videoView.setMediaController(new MediaController(this));
			videoView.setVideoURI(uri);
			videoView.start();
			videoView.requestFocus();
		}
	}

	@Override
	protected void onResume() {
		// Forces landscape on each resume; the check skips the request when landscape is already
		// set.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
	}

}
