/*
 * Plays a live camera stream full screen. onCreate reads the camera id, picks a region code and
 * registers a surface callback. Only when the surface exists does requestData ask MediaPlayImpl
 * for the stream address. onSuccess hands the RTSP URL to play, which prepares the player
 * asynchronously, and PreparedListener then starts playback and hides the progress dialog. The
 * MediaPlayer is created in initData and released on back press or destroy, after which play does
 * nothing.
 */
package cn.com.altara.client12580;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseDataVo;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.andVideo.fragment.AndVideoSceneryFragment;
import cn.com.altara.client12580.model.InputTrafficUrl;
import cn.com.altara.client12580.model.MediaVo;
import cn.com.altara.client12580.model.OutputTrafficUrlModel;
import cn.com.altara.client12580.presenter.impl.MediaPlayImpl;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.IOException;

public class MediaPlayActivity extends BaseActivity implements HttpTaskListener {
    public static final String TAG = MediaPlayActivity.class.getSimpleName();
    private final int REQUESTID = 102;
    @Bind(R.id.playerView)
    SurfaceView mSurfaceView;
    MediaPlayer mediaPlayer;
    private String cameraID;
    private MediaPlayImpl mMediaPlayImpl;
    private String playCityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_media_play);
        ButterKnife.bind(this);
        showInfoProgressDialog(0, 0, 1, new String[0]);
        // The camera id arrives as the "cameraID" intent extra; without it a toast is shown and
        // the activity finishes.
        cameraID = getIntent().getStringExtra("cameraID");
        if (Util.isEmpty(cameraID)) {
            hideInfoProgressDialog();
            showToast("加载失败，请重新播放");
            finish();
        }
        // The region code is taken in order of priority: first the city chosen in MediaActivity,
        // then the one set by AndVideoSceneryFragment, then the stored preference with its literal
        // default.
        if (Util.isNotEmpty(MediaActivity.currentCityCode)) {
            playCityCode = MediaActivity.currentCityCode;
        } else if (Util.isNotEmpty(AndVideoSceneryFragment.cityCode)) {
            playCityCode = AndVideoSceneryFragment.cityCode;
        } else {
            playCityCode = PreferenceUtil.getValue(this, "store_alliance",
                    "areacodeMall", "320500");
        }
        // The callback is registered before initData, but requestData runs only once
        // surfaceCreated fires, by which time mMediaPlayImpl and mediaPlayer exist.
        setSurfaceView();
        initData();
    }

    private void requestData() {
        InputTrafficUrl trafficUrl = new InputTrafficUrl();
        trafficUrl.setCamareID(cameraID);
        trafficUrl.setRegionCode(playCityCode);
        mMediaPlayImpl.requestTrafficUrl(REQUESTID, trafficUrl, this);
    }

    private void initData() {
        mMediaPlayImpl = new MediaPlayImpl();
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        OutBaseDataVo<OutputTrafficUrlModel> urlModel = (OutBaseDataVo<OutputTrafficUrlModel>) object;
        // Only the flag "00-00" leads to playback; any other flag toasts the server message and
        // closes the activity.
        if (urlModel.getFlag().equals("00-00")) {
            OutputTrafficUrlModel data = urlModel.getData();
            MediaVo media = data.getMedia();
            play(media.getRtspUrl());
        } else {
            hideInfoProgressDialog();
            showToast(urlModel.getMsg());
            finish();
        }
    }

    @Override
    public void onException(int requestId) {
        hideInfoProgressDialog();
        boolean networkAvailable = UtilCommon.isNetworkAvailable(getApplicationContext());
        if (!networkAvailable) {
            UtilCommon.showSToast(this, R.string.connect_server_failed);
        } else {
            UtilCommon.showSToast(this, R.string.error_msg_34);
        }
    }

    private void setSurfaceView() {
        mSurfaceView.getHolder().setKeepScreenOn(true);
        mSurfaceView.getHolder().addCallback(new surfaceCallBack());
        mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Does nothing once the player has been released, for example when the URL arrives after back
     * was pressed.
     */
    private void play(String rtspUrl) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // reset returns the player to its idle state, so setDataSource is valid even when the
            // surface is created again and a second URL arrives.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(rtspUrl);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setDisplay(mSurfaceView.getHolder());
            mediaPlayer.setOnPreparedListener(new PreparedListener());
            mediaPlayer.setOnErrorListener(new ErrorListener());
            // Returns at once; PreparedListener or ErrorListener reports the outcome in a later
            // callback.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            hideInfoProgressDialog();
            showToast("视频不能播放，请退出重新观看");
        }
    }

    @Override
    public void onBackPressed() {
        // Releasing and nulling here keeps onDestroy from stopping a released player and makes
        // later play calls return early.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    private class PreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != null) {
                hideInfoProgressDialog();
                mp.start();
            }
        }
    }

    private class ErrorListener implements MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mp != null) {
                mp.pause();
                mp.reset();
                showToast("视频不能播放，请退出重新观看");
            }
            return false;
        }
    }

    /**
     * Only surfaceCreated acts, and each new surface, including one rebuilt after being destroyed,
     * triggers a new URL request.
     */
    private class surfaceCallBack implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            requestData();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    }
}
