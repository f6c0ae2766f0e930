package cn.com.altara.client12580;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 影片预告片播放：调用方传 videoUrl、filmName。
 */
public class PlayerActivity1 extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		String filmName = getIntent().getStringExtra("filmName");
		setHeadTitle(filmName == null ? "预告片" : filmName);
		String videoUrl = getIntent().getStringExtra("videoUrl");
		VideoView videoView = (VideoView) findViewById(R.id.video_view);
		videoView.setMediaController(new MediaController(this));
		if (videoUrl != null && videoUrl.length() > 0) {
			videoView.setVideoURI(Uri.parse(videoUrl));
			videoView.start();
		} else {
			showToast("暂无预告片");
		}
	}
}
