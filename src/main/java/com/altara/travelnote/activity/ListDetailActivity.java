/*
 * Shows one scenic spot with a header image and name, four tabs (voice commentary, tips, video,
 * critic comments) and a bottom audio bar that plays a child spot's voice guide. onCreate builds
 * the views and tabs, then DetailDataTask fetches the spot page off the main thread and hands each
 * slice of it to the tab fragment at the matching list index. It also prepares the first child
 * spot's audio without starting it. Playback runs through one MediaPlayer; once a track starts,
 * mHandler ticks once a second to advance the progress text and seek bar until the elapsed time
 * reaches the track length. The static CommentFragment.isPlaying flag is the play state shared
 * with the comment tab, which also drives playback through the getSpotBean and getPlayState
 * callbacks.
 */
package com.altara.travelnote.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.altara.R;
import com.altara.common.activity.BaseFragmentActivity;
import com.altara.common.utils.ScreenUtils;
import com.altara.common.utils.TravelHttpData;
import com.altara.travelnote.adapter.FragmentTabAdapter;
import com.altara.travelnote.bean.CriticPageBean;
import com.altara.travelnote.bean.IndexSpotBean;
import com.altara.travelnote.bean.SpotDetailBean;
import com.altara.travelnote.bean.SpotDetailPageBean;
import com.altara.travelnote.fragment.CommentFragment;
import com.altara.travelnote.fragment.CriticFragment;
import com.altara.travelnote.fragment.TipFragment;
import com.altara.travelnote.fragment.VideoFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 景点列表详细页面
 */
public class ListDetailActivity extends BaseFragmentActivity implements CommentFragment.CallBack, CommentFragment.CallBack2 {
    private static final String TAG= ListDetailActivity.class.getSimpleName();
    private ImageView iBig;
    private TextView tScenicName;
    /**
     * Tab fragments in tab order; onPostExecute casts them by index 0 to 3, so initFragment must
     * add them in exactly this order.
     */
    private List<Fragment> mList = new ArrayList<>();
    private TextView tComment, tTip, tVideo, tCritic;
    private TextView tCommentIndicator, tTipIndicator, tVideoIndicator, tCriticIndicator;
    private LinearLayout lLayout;
    private String spotId;
    private RelativeLayout rPlayVoice;
    private ImageView iSpotImage;
    private TextView tSpotName;
    private ImageView iStop, iPlay;
    private TextView tProgress;
    private SeekBar sProgress;
    private ImageView iVoice, iNoVoice;
    private DisplayImageOptions imageOptions;
    /**
     * A single player is reused for every track; each load begins with reset(), and it is released
     * only in onDestroy.
     */
    private MediaPlayer mPlayer = new MediaPlayer();
    /**
     * Seconds elapsed in the current track, counted by handler ticks rather than read from the
     * player.
     */
    private int progress = 0;
    /**
     * Track length in milliseconds, set when a track loaded by playVoice is prepared; 0 until
     * then.
     */
    private int duration = 0;
    /**
     * Each MSG_DELAY message stands for one second of playback, and the handler schedules the next
     * one itself until the track end is reached.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DELAY:
                    progress++;
                    // Percent played; e.g. duration 95000 and progress 19 give 19*100/95 = 20.
                    // With under one second of duration the bar stays at 0, which also avoids
                    // dividing by zero.
                    sProgress.setProgress(duration >= 1000 ? progress * 100 / (duration / 1000) : 0);
                    tProgress.setText(getTime(progress) + "/" + getStringTime(duration));
                    // Ends on matching m:ss text: 95000 ms formats as "1:35", which the counter
                    // reaches at progress 95; playback then stops and the play button shows again.
                    if(getTime(progress).equals(getStringTime(duration))){
                        stopVoice();
                        iStop.setVisibility(View.GONE);
                        iPlay.setVisibility(View.VISIBLE);
                        CommentFragment.isPlaying=false;
                    } else {
                        // The end is not reached yet, so the next one-second tick is queued.
                        sendMsg();
                    }
                    break;

                default:
                    break;
            }
        }
    };
    private IndexSpotBean bean = null;
    private static final int MSG_DELAY = 153;
    private static final int DELAY_TIME = 1000;
    /**
     * Mutes and unmutes the whole music stream, which is system-wide, so onDestroy undoes a mute
     * left in place.
     */
    AudioManager audioManager = null;
    private DetailDataTask detailDataTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Spot id passed by the caller; DetailDataTask sends it to both requests.
        spotId = getIntent().getStringExtra("to_detail");
        setContentView(R.layout.umessage_activity_list_detail);
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Starts unmuted so the visible voice icon matches the stream state.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        // Failed or empty image URLs show the default drawable; RGB_565 and sampled scaling keep
        // the bitmaps smaller in memory.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.umessage_load_default)
                .showImageOnFail(R.drawable.umessage_load_default)
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Views and fragments must exist before the task runs, because onPostExecute writes into
        // both.
        initComponent();
        detailDataTask = new DetailDataTask();
        detailDataTask.execute();
    }

    private void initComponent() {
        initTitle();
        tvTitle.setText("景点");
        iBig = (ImageView) findViewById(R.id.iv_big_list_detail);
        tScenicName = (TextView) findViewById(R.id.name_scenic_list_detail);
        RelativeLayout tCommentRelativeLayout = (RelativeLayout) findViewById(R.id.rl_comment_list_detail);
        tComment = (TextView) findViewById(R.id.tv_comment_list_detail);
        tCommentIndicator = (TextView) findViewById(R.id.indicator_comment_list_detail);
        RelativeLayout tTipRelativeLayout = (RelativeLayout) findViewById(R.id.rl_tip_list_detail);
        tTip = (TextView) findViewById(R.id.tv_tip_list_detail);
        tTipIndicator = (TextView) findViewById(R.id.indicator_tip_list_detail);
        RelativeLayout tVideoRelativeLayout = (RelativeLayout) findViewById(R.id.rl_video_list_detail);
        tVideo = (TextView) findViewById(R.id.tv_video_list_detail);
        tVideoIndicator = (TextView) findViewById(R.id.indicator_video_list_detail);
        RelativeLayout tCriticRelativeLayout = (RelativeLayout) findViewById(R.id.rl_criticism_list_detail);
        tCritic = (TextView) findViewById(R.id.tv_criticism_list_detail);
        tCriticIndicator = (TextView) findViewById(R.id.indicator_criticism_list_detail);
        lLayout = (LinearLayout) findViewById(R.id.ll_list_detail);
        rPlayVoice = (RelativeLayout) findViewById(R.id.rl_voice_list_detail);
        iSpotImage = (ImageView) findViewById(R.id.image_list_detail);
        tSpotName = (TextView) findViewById(R.id.text_list_detail);
        iStop = (ImageView) findViewById(R.id.stop_list_detail);
        iPlay = (ImageView) findViewById(R.id.play_list_detail);
        tProgress = (TextView) findViewById(R.id.progress_list_detail);
        sProgress = (SeekBar) findViewById(R.id.seekbar_list_detail);
        iVoice = (ImageView) findViewById(R.id.voice_list_detail);
        iNoVoice = (ImageView) findViewById(R.id.no_voice_list_detail);
        // The seek bar is display only; the handler sets its value and the user cannot drag it.
        sProgress.setClickable(false);
        sProgress.setFocusable(false);
        sProgress.setEnabled(false);
        List<RelativeLayout> clickTextView = new ArrayList<>();
        clickTextView.add(tCommentRelativeLayout);
        clickTextView.add(tTipRelativeLayout);
        clickTextView.add(tVideoRelativeLayout);
        clickTextView.add(tCriticRelativeLayout);
        initFragment();
        // The adapter swaps fragments in the container when one of the four tab layouts is
        // clicked, in the same order as mList.
        FragmentTabAdapter tabAdapter = new FragmentTabAdapter(this, mList, R.id.viewpager_list_detail, clickTextView);
        tabAdapter.setOnExtraCheckedChangedListener(new FragmentTabAdapter.OnExtraCheckedChangedListener() {
            @Override
            public void onExtraCheckedChanged(List<RelativeLayout> clickViews, int checkedId, int index) {
                // Only tab 0 shows the audio bar and keeps the 49dp bottom margin; switching to
                // any other tab stops playback and hides the bar.
                switch (index) {
                    case 0:
                        setBottomMargin(lLayout, index);
                        rPlayVoice.setVisibility(View.VISIBLE);
                        tCommentIndicator.setVisibility(View.VISIBLE);
                        tTipIndicator.setVisibility(View.INVISIBLE);
                        tVideoIndicator.setVisibility(View.INVISIBLE);
                        tCriticIndicator.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        setBottomMargin(lLayout, index);
                        rPlayVoice.setVisibility(View.GONE);
                        stopVoice();
                        tCommentIndicator.setVisibility(View.INVISIBLE);
                        tTipIndicator.setVisibility(View.VISIBLE);
                        tVideoIndicator.setVisibility(View.INVISIBLE);
                        tCriticIndicator.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        setBottomMargin(lLayout, index);
                        rPlayVoice.setVisibility(View.GONE);
                        stopVoice();
                        tCommentIndicator.setVisibility(View.INVISIBLE);
                        tTipIndicator.setVisibility(View.INVISIBLE);
                        tVideoIndicator.setVisibility(View.VISIBLE);
                        tCriticIndicator.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        setBottomMargin(lLayout, index);
                        rPlayVoice.setVisibility(View.GONE);
                        stopVoice();
                        tCommentIndicator.setVisibility(View.INVISIBLE);
                        tTipIndicator.setVisibility(View.INVISIBLE);
                        tVideoIndicator.setVisibility(View.INVISIBLE);
                        tCriticIndicator.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        iStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPlay.setVisibility(View.VISIBLE);
                iStop.setVisibility(View.GONE);
                // stopVoice runs before the flag is cleared, because it only resets while
                // isPlaying is still true.
                stopVoice();
                CommentFragment.isPlaying=false;
            }
        });
        iPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPlay.setVisibility(View.GONE);
                iStop.setVisibility(View.VISIBLE);
                CommentFragment.isPlaying=true;
                // Plays the last selected bean from its start, since playVoice resets the player;
                // bean is the first child spot until the comment tab picks another.
                playVoice(bean);
            }
        });
        iVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iNoVoice.setVisibility(View.VISIBLE);
                iVoice.setVisibility(View.GONE);
                // Muting does not pause playback; only the music stream's output is silenced.
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        });
        iNoVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iNoVoice.setVisibility(View.GONE);
                iVoice.setVisibility(View.VISIBLE);
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        });
    }

    /**
     * Queues the next MSG_DELAY tick DELAY_TIME ms, one second, from now.
     */
    public void sendMsg(){
        Message message = mHandler.obtainMessage();
        message.what = MSG_DELAY;
        mHandler.sendEmptyMessageDelayed(MSG_DELAY, DELAY_TIME);
    }

    /**
     * Registers this activity as both callbacks of the comment fragment, so its spot picks and
     * play state reach the audio bar.
     */
    public void initFragment() {
        mList.add(CommentFragment.getInstance());
        mList.add(TipFragment.getInstance());
        mList.add(VideoFragment.getInstance());
        mList.add(CriticFragment.getInstance());
        CommentFragment.getInstance().setCallBack(this);
        CommentFragment.getInstance().setCallBack2(this);
    }

    @Override
    public void getSpotBean(IndexSpotBean bean) {
        this.bean = bean;
        if (mHandler.hasMessages(MSG_DELAY)) {
            progress = 0;
            mHandler.removeMessages(MSG_DELAY);
        }
        playVoice(bean);
        iPlay.setVisibility(View.GONE);
        iStop.setVisibility(View.VISIBLE);
    }

    @Override
    public void getPlayState(boolean isPlay) {
          // A true value is ignored; only a stop reported by the comment tab resets the player,
          // counter, text and bar here.
          if(!isPlay) {
              progress=0;
              mPlayer.reset();
              mHandler.removeMessages(MSG_DELAY);
              tProgress.setText("0:00"+"/"+ getStringTime(duration));
              sProgress.setProgress(0);
              iPlay.setVisibility(View.VISIBLE);
              iStop.setVisibility(View.GONE);
          }
    }

    /**
     * Does nothing unless the shared flag says audio is playing; it returns the player to idle and
     * the display to 0:00 but leaves the flag itself to callers.
     */
    public void stopVoice(){
        if(CommentFragment.isPlaying) {
            Log.i(TAG,"ccc");
            progress=0;
            mPlayer.reset();
            mHandler.removeMessages(MSG_DELAY);
            tProgress.setText("0:00" + "/" + getStringTime(duration));
            sProgress.setProgress(0);
        }
    }

    /**
     * Reset returns the player to idle, which setDataSource requires. prepareAsync() returns at
     * once; playback and the first tick start when the source is ready. On a load error no tick is
     * scheduled.
     */
    public void playVoice(IndexSpotBean bean){
        try {
            mPlayer.reset();
            mPlayer.setDataSource(this, Uri.parse(bean.getDisplayVoiceUrl()));
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    duration=mp.getDuration();
                    tProgress.setText("0:00"+"/"+ getStringTime(duration));
                    mp.start();
                    sendMsg();
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    showVoiceError();
                    return true;
                }
            });
            mPlayer.prepareAsync();
            ImageLoader.getInstance().displayImage(bean.getBigPic(), iSpotImage, imageOptions);
            tSpotName.setText(bean.getName());
        } catch (IOException e) {
            e.printStackTrace();
            showVoiceError();
        }
    }

    /**
     * Shared by the async error listener and the IOException path: clears the flag and any pending
     * tick and shows the play button again.
     */
    private void showVoiceError() {
        CommentFragment.isPlaying=false;
        mHandler.removeMessages(MSG_DELAY);
        iStop.setVisibility(View.GONE);
        iPlay.setVisibility(View.VISIBLE);
        showMsg(R.string.xq_lyou_get_data_fail);
    }


    /**
     * Loads the detail page and its comments in the background, then fills the header, the four
     * tabs and the audio bar on the main thread.
     */
    private class DetailDataTask extends AsyncTask<String, String, SpotDetailPageBean> {
        @Override
        protected void onPreExecute() {
            showCustomProgrssDialog(null);
        }

        @Override
        protected SpotDetailPageBean doInBackground(String... params) {
            // A null result skips the comment request and leads to the error message in
            // onPostExecute.
            SpotDetailPageBean spotDetailPageBean = TravelHttpData.getInstance().getSpotDetailPageData(spotId);
            if (spotDetailPageBean != null) {
                CriticPageBean commentBean = TravelHttpData.getInstance().getSpotCommentData(spotId, 1, 1);
                // The comment request runs only once the detail page has loaded.
                spotDetailPageBean.setComment(commentBean);
            }
            return spotDetailPageBean;
        }

        @Override
        protected void onPostExecute(SpotDetailPageBean spotDetailPageBean) {
            // The progress dialog is hidden on both paths.
            if (spotDetailPageBean == null) {
                hideCustomProgressDialog();
                showMsg(R.string.xq_lyou_get_data_fail);
            } else {
                SpotDetailBean spotDetailBean = spotDetailPageBean.getParentSpot();
                ImageLoader.getInstance().displayImage(spotDetailBean.getBigPic(), iBig, imageOptions);
                tScenicName.setText(spotDetailBean.getName());
                ((CommentFragment) mList.get(0)).setCommentVoiceList(spotDetailPageBean.getChildSpots());
                ((TipFragment) mList.get(1)).setTipTextView(spotDetailBean);
                ((VideoFragment) mList.get(2)).setVideoInfo(spotDetailPageBean.getVideoInfo());
                ((CriticFragment) mList.get(3)).setCriticList(spotDetailPageBean.getComment().getComments());
                hideCustomProgressDialog();
                // Needs at least one child spot; the first is shown in the audio bar and becomes
                // the bean the play button uses.
                ImageLoader.getInstance().displayImage(spotDetailPageBean.getChildSpots().get(0).getBigPic(), iSpotImage, imageOptions);
                tSpotName.setText(spotDetailPageBean.getChildSpots().get(0).getName());
                bean=spotDetailPageBean.getChildSpots().get(0);
                // Loads the first track so its length can be shown, but neither starts it nor
                // schedules a tick; a later play goes through playVoice, which loads it again.
                try {
                    mPlayer.reset();
                    mPlayer.setDataSource(ListDetailActivity.this, Uri.parse(spotDetailPageBean.getChildSpots().get(0).getDisplayVoiceUrl()));
                    mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // This local value only fills the label; the field duration is set by
                            // the prepared listener in playVoice.
                            int duration = mp.getDuration();
                            tProgress.setText("0:00" + "/" + getStringTime(duration));
                        }
                    });
                    mPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces the layout params on each call; tab 0 gets a 49dp bottom margin converted to
     * pixels, any other index gets none.
     */
    public void setBottomMargin(LinearLayout layout, int index) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (index == 0) {
            params.setMargins(0, 0, 0, ScreenUtils.dp2px(this, 49));
            layout.setLayoutParams(params);
        } else {
            params.setMargins(0, 0, 0, 0);
            layout.setLayoutParams(params);
        }
    }

    /**
     * Formats milliseconds as m:ss; e.g. 65000 gives s 65, m 1, second 5, so "1:05". Minutes are
     * not capped, so 3600000 gives "60:00".
     */
    public String getStringTime(int time){
        int s=time/1000;
        int m=s/60;
        int second=s - m*60;
        if(second>=0 && second<=9) {
            return m + ":0" + second;
        }else{
            return m+":"+second;
        }
    }

    /**
     * Same m:ss format from whole seconds, matching the handler's counter; 95 gives "1:35".
     */
    public String getTime(int time){
        int m=time/60;
        int second=time - m*60;
        if(second>=0 && second<=9) {
            return m + ":0" + second;
        }else{
            return m+":"+second;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        detailDataTask.cancel(false);
        // A visible mute icon means the stream is still muted, so it is restored for the rest of
        // the system.
        if (iNoVoice.getVisibility() == View.VISIBLE) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
        // Frees the player; it cannot be used after this.
        mPlayer.release();
    }

    @Override
    public void finish() {
        if (CommentFragment.isPlaying){
            stopVoice();
        }
        super.finish();
    }
}
