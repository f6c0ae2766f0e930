/*
 * Plays a video whose address is the third string of a list, in a VideoView with a
 * MediaController, or shows a tip text when there is no address. setVideoInfo stores the list and,
 * if the view already exists, shows the player and loads the URI. onViewCreated loads the stored
 * list and starts playback, or hides the player. onPause pauses playback only while it is running.
 */
package com.altara.travelnote.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.altara.R;
import com.altara.common.utils.ScreenUtils;

import java.util.List;

public class VideoFragment extends Fragment {

    private static final String TAG = VideoFragment.class.getSimpleName();
    private VideoView videoView;
    /**
     * Only index 2 is read, as the video address, so a non-null list needs at least three entries.
     */
    private List<String> videoInfo = null;
    private TextView tTips;

    public static VideoFragment getInstance() {
        return new VideoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.umessage_layout_video_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        videoView = (VideoView) view.findViewById(R.id.xq_spot_video_view);
        tTips = (TextView) view.findViewById(R.id.tips_video_fragment);

        // With no list or a null third entry, the player is hidden and the tip text is shown
        // instead.
        if (videoInfo != null && videoInfo.get(2) != null) {
            // 初始化
            Uri uri = Uri.parse(videoInfo.get(2));
            Log.i(TAG, "videoInfo 1--->" + videoInfo);
            Log.i(TAG, "uri--->" + uri);
            // Passing false leaves out the controller's fast-forward and rewind buttons.
            MediaController controller = new MediaController(getActivity(), false);

            FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Insets the controller 11 dp on the left and right, converted to pixels for this
            // screen.
            mLayoutParams.setMargins(ScreenUtils.dp2px(getActivity(), 11), 0, ScreenUtils.dp2px(getActivity(), 11), 0);

            controller.setLayoutParams(mLayoutParams);
            videoView.setMediaController(controller);
            // The controller and the view are linked both ways so the controller's buttons drive
            // this VideoView.
            controller.setMediaPlayer(videoView);
            videoView.setVideoURI(uri);

            videoView.requestFocus();
            videoView.canPause();
            // Playback starts as soon as the view is built with an address.
            videoView.start();
        } else {
            tTips.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置视频地址
     *
     * @param videoInfo
     */
    public void setVideoInfo(List<String> videoInfo) {
        // Once the view exists, the player is shown, a controller is attached and the URI is
        // swapped. start() is not called.
        if (videoView != null) {
            Uri uri = Uri.parse(videoInfo.get(2));
            tTips.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            MediaController controller = new MediaController(getActivity(), false);
            videoView.setMediaController(controller);
            controller.setMediaPlayer(videoView);
            videoView.setVideoURI(uri);
        }
        this.videoInfo = videoInfo;
        Log.i(TAG, "videoInfo 2--->" + videoInfo);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a running video is paused; onResume does not restart it, so it stays paused on
        // return.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
