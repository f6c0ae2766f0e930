/*
 * Runs the shake-a-friend's-tree gold flow for the friend home screen. shake registers a shake
 * listener. When the user is logged on and the activity allows shaking, that listener posts the
 * caller's message id to the activity's handler. shakeVerify then runs a chain of checks: login
 * and Util.isJSYD, the gold limit, the remaining shake count, the coins available, and whether
 * this friend was already shaken today. Only when all pass does it start vibration, the shaking
 * tree and falling coin views. getFriendShakGodle sends the request with this object as listener,
 * and onSuccess updates the reward, the stored daily marker, the count and AccountInfo.goldNum.
 * resetTree restores the idle tree and re-enables shaking; the state involved is spread over the
 * activity's fields (canShake, handler, text views, containerList) and this class's isGoldDh and
 * prize.
 */
package cn.com.altara.client12580.home.presenter;

import android.content.Context;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.dialog.CollectDialog;
import cn.com.altara.client12580.home.activity.FriendHomeActivity;
import cn.com.altara.client12580.home.model.entity.FriendShakGodleModel;
import cn.com.altara.client12580.home.model.vo.UserVo;
import cn.com.altara.client12580.indexTeam.presenter.GameHomePresenter;
import cn.com.altara.client12580.layout.Rotate3dAnimation;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.ShakeListener;
import cn.com.altara.client12580.utils.SharedPreUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.FlakeView;

import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 摇金币控制类
 *
 */
public class FriendHomeActivityPresenter implements
        HttpTaskListener {
    /**
     * Built once in the constructor and reused; startGoldDrops seeds it with 18 flakes only when
     * it finds none.
     */
    private FlakeView flakeView;
    FriendHomeActivity activity;
    private static final String TAG = "FriendHomeActivityPresenter";
    public static final int MYSHAKEGODLE = 19;

    private ShakeListener mShakeListener;
    private HttpTask searchTask;
    /**
     * Set from the gold value of a successful reply; showDialog puts it in its message and
     * onSuccess subtracts it when computing activity.remain.
     */
    private int prize;// 奖励金币数
    /**
     * True while the shake or coin animation is considered running; setTreeState sets it, and
     * resetTree and every failure path clear it.
     */
    public boolean isGoldDh = false;// 金币动画是否执行
    /**
     * Friend gold from the last successful reply, subtracted together with prize from
     * activity.coinNumber; stays -1 until a reply arrives.
     */
    private int fgodle = -1;
    private int sourceid;
    Vibrator mVibrator;//手机震动
    /**
     * Set once a reply reports zero gold, after which shakeVerify answers every later shake with
     * the wait message; no shown code sets it back to false.
     */
    private boolean isNoGodle = false;// 采完后，下次再摇提示信息

    private CollectDialog collectDialog;
    private CollectDialog collectDialog1;
    /**
     * A different HttpTaskListener type from the one this class implements; it receives failure
     * reports and the results of getFriendInfo.
     */
    cn.com.dravevio.service.http.listener.HttpTaskListener listener;
    private GameHomePresenter gameHomePresenter;
    private SoundPool pool;

    public FriendHomeActivityPresenter(FriendHomeActivity activity, cn.com.dravevio.service.http.listener.HttpTaskListener listener) {
        this.activity = activity;
        this.listener = listener;
        flakeView = new FlakeView(activity);
    }

    /**
     * @param isShake true为摇动中状态
     */
    public void setTreeState(boolean isShake) {
        // While shaking, the idle image is only INVISIBLE so it keeps its place in the layout;
        // when idle, the animated image is GONE and takes no space.
        if (isShake) {
            activity.ivTreeGif.setVisibility(View.VISIBLE);
            activity.ivTree.setVisibility(View.INVISIBLE);
            isGoldDh = true;
        } else {
            activity.ivTreeGif.setVisibility(View.GONE);
            activity.ivTree.setVisibility(View.VISIBLE);
            isGoldDh = false;
        }

    }


    /**
     * 开启监听
     */
    public void shake(final int messageId) {
        // 初始化摇一摇
        mShakeListener = new ShakeListener(activity);
        // mVibrator is assigned only here, so shake must run before startVibrato is called.
        mVibrator = (Vibrator) activity
                .getSystemService(Context.VIBRATOR_SERVICE);
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            public void onShake() {
                // Shakes are ignored while logged out or while canShake is false; the posted
                // runnable clears canShake and resetTree sets it again, so one shake is handled
                // per tree reset.
                if (!AccountInfo.isLogon) {
                    return;
                }
                if (!activity.canShake) {
                    return;
                }
                // Stopping the listener before posting keeps further events from the same motion
                // from queuing more messages; the runnable restarts it after the message is sent.
                mShakeListener.stop();
                activity.handler.post(new Runnable() {
                    public void run() {
                        activity.canShake = false;

                        activity.handler.sendEmptyMessage(messageId);
                        mVibrator.cancel();
                        mShakeListener.start();
                    }
                });
            }
        });
    }

    /**
     * 开启震动
     */
    public void startVibrato() {
        // Android reads the pattern as alternating off and on durations starting with off: wait
        // 500 ms, vibrate 200, wait 500, vibrate 200, about 1.4 s in total.
        mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1); // 第一个｛｝里面是节奏数组，
        // 第二个参数是重复开始的下标，-1为不重复
    }
    /**
     * 停止监听
     */
    public void stopShake() {
        // The null check covers stopShake being called before shake has created the listener.
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
    }

    /**
     * 解析摇金币返回数据
     */
    public void parseShackeGold(Object object, int taskId) {
        // Handles a model that is already parsed, with the same success and failure branches as
        // onSuccess, but it does not touch AccountInfo.goldNum or activity.remain. A non-matching
        // object type makes the cast throw.
        FriendShakGodleModel outputVo = (FriendShakGodleModel) object;
        if (outputVo != null) {

            // "00-00" is the only flag treated as success; any other flag shows the server's
            // message as a toast and resets the tree.
            if ("00-00".equals(outputVo.getFlag())) {
                prize = outputVo.getGold();
                fgodle = outputVo.getFriendGold();
                if (prize > 0) {

                    activity.tvAddNum.setText(prize + "");
                    activity.llShowGold.setVisibility(View.VISIBLE);
                    // The activity's handler receives message 108 two seconds later.
                    activity.handler.sendEmptyMessageDelayed(108, 2000);

                    // getDays gives yyyy-MM-dd, so the stored value is today's date followed by
                    // friendId; shakeVerify checks the same suffix to refuse a second shake of
                    // this friend today.
                    SharedPreUtil.saveString(activity, "can_shake_friend", getDays() + activity.friendId);
                    // rockefriendcount is the remaining shake count that shakeVerify stops at 0;
                    // each rewarded shake lowers it by one, for example 3 becomes 2.
                    int anInt = SharedPreUtil.getInt(activity, "rockefriendcount", 0) - 1;
                    SharedPreUtil.saveInt(activity, "rockefriendcount", anInt);
                } else {// 如果收取金币为0则不显示，
                    isNoGodle = true;
                    activity.tvCanCollectNum.setText(R.string.not_gold_come_tommrrow);
                    activity.tvCanCollectNum.setVisibility(View.VISIBLE);
                    isGoldDh = false;

                    closeRemain();
                }

            } else {
                String notAddGoldMsg = outputVo.getMsg();
                activity.showToast(notAddGoldMsg);

                isGoldDh = false;
                resetTree();
            }

        } else {
            // A null model is reported to the outer listener under the same task id, then the tree
            // is reset.
            listener.onException(taskId);
            isGoldDh = false;
            resetTree();
        }
    }

    /**
     * Builds a 25dp coin that runs two animations together for 3 s: a Rotate3dAnimation, given i
     * and y as its first two arguments and half of 30dp for the next three, and a full flat spin.
     * AnimationSet(true) makes them share one interpolator.
     */
    public ImageView getImageViews3D(float i,
                                     float y) {
        ImageView top = new ImageView(activity);
        top.setImageResource(R.drawable.main_jb);
        FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(
                Util.dip2px(activity, 25),
                Util.dip2px(activity, 25));
        top.setLayoutParams(topParams);
        Rotate3dAnimation mRotateAnimation = new Rotate3dAnimation(i, y,
                Util.dip2px(activity, 30) / 2,
                Util.dip2px(activity, 30) / 2,
                Util.dip2px(activity, 30) / 2, true);
        mRotateAnimation.setDuration(3000);
        // Animation.RESTART has the same value (1) as Animation.RELATIVE_TO_SELF, so 0.5f, 0.5f
        // puts the pivot at the view's own centre.
        RotateAnimation mR = new RotateAnimation(0, 360,
                Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        mR.setDuration(3000);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(mRotateAnimation);
        set.addAnimation(mR);
        top.setAnimation(set);
        return top;
    }

    /**
     * Same 25dp coin with only the flat 3 s spin; getFrameLayout fills its frame with these.
     */
    public ImageView getImageViews2D() {
        ImageView top = new ImageView(activity);
        top.setImageResource(R.drawable.main_jb);
        FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(
                Util.dip2px(activity, 25),
                Util.dip2px(activity, 25));
        top.setLayoutParams(topParams);
        RotateAnimation mR = new RotateAnimation(0, 360,
                Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        mR.setDuration(3000);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(mR);
        top.setAnimation(set);
        return top;
    }

    public FrameLayout getFrameLayout() {
        // The whole frame of coins drops 500dp downward over 3 s.
        final TranslateAnimation myAnimation_Translate = new TranslateAnimation(
                0, 0, 0, Util.dip2px(activity, 500));

        myAnimation_Translate.setDuration(3000);

        final FrameLayout frameLayout = new FrameLayout(activity);
        // (int)(4 * random) is 0..3, so s is 2..5 coins.
        int s = (int) (4 * Math.random()) + 2;
        for (int j = 0; j < s; j++) {
            frameLayout.addView(getImageViews2D());
        }
        for (int i = 0; i < frameLayout.getChildCount(); i++) {
            View star = frameLayout.getChildAt(i);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) star
                    .getLayoutParams();
            // radom is 0..7. Values 0–3 place a coin in the left band, where x is 0..99dp and y
            // falls in (100 - x, 100]; for example x = 60 gives y from 41 to 100. Values 4–6 use
            // the middle band, where x is 100..199 and y is 10..109. The last branch only ever
            // sees 7: x is 150..199 and y = 100 - random*(x - 150), so x = 180 gives y 71..100.
            int radom = (int) (8 * Math.random());
            if (radom <= 3) {
                int x = (int) (100 * Math.random());
                int y = 100 - (int) (Math.random() * x);
                params.setMargins(Util.dip2px(activity, x),
                        Util.dip2px(activity, y), 0,
                        0);
            } else if (radom <= 6) {
                int x = 100 + (int) (100 * Math.random());
                int y = (10 + (int) (100 * Math.random()));
                params.setMargins(Util.dip2px(activity, x),
                        Util.dip2px(activity, y), 0,
                        0);
            } else if (radom <= 8) {
                int x = 150 + (int) (50 * Math.random());
                int y = 100 - (int) (Math.random() * (x - 150));
                params.setMargins(Util.dip2px(activity, x),
                        Util.dip2px(activity, y), 0,
                        0);
            }

            // The params object is changed in place, then set again so the coin is laid out with
            // its new margins.
            star.setLayoutParams(params);
        }
        frameLayout.setAnimation(myAnimation_Translate);
        myAnimation_Translate
                .setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Each frame removes itself when its drop ends, so repeated rains do not
                        // pile up old frames in containerList.
                        if (activity.containerList != null) {
                            activity.containerList.removeView(frameLayout);
                        }
                    }
                });
        return frameLayout;
    }

    /**
     * 金币雨
     */
    public void startGoldDrops() {

        int[] location_tree = new int[2];
        activity.ivTree.getLocationInWindow(location_tree); // 获取在当前窗口内的绝对坐标
        // This call overwrites the window coordinates just written, so the margins below use
        // screen coordinates.
        activity.ivTree.getLocationOnScreen(location_tree);// 获取在整个屏幕内的绝对坐标
        // The rain area is 245 by 250dp, placed 22dp right of the tree's left edge and level with
        // its top.
        RelativeLayout.LayoutParams guideViewParams = new RelativeLayout.LayoutParams(Util.dip2px(activity, 245), Util.dip2px(activity, 250));
        guideViewParams.setMargins(location_tree[0] + Util.dip2px(activity, 22), location_tree[1], 0, 0);
        activity.containerList.setLayoutParams(guideViewParams);

        // Clears any earlier rain so only the new frame falls.
        activity.containerList.removeAllViews();
        activity.containerList.addView(getFrameLayout());
        // Message 116 goes out after 500 ms; resetTree removes pending 116 messages, so a reset
        // within that time cancels it.
        activity.handler.sendEmptyMessageDelayed(116, 500);
        isGoldDh = true;
        // Flakes are added only when none exist, so repeated rains do not keep raising the flake
        // count.
        if (flakeView.getNumFlakes() ==0) {
            flakeView.addFlakes(18);
        }
        flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    /**
     * 展示给你增加金币动画
     */
    public void doNewGoldAnimation() {
        // 抛物线动画
        resetTree();
        // The position read from ivGold1 becomes the start point of the arcing coin;
        // getLocationOnScreen overwrites the window values, so screen coordinates are used.
        final int[] location = new int[2];
        activity.ivGold1.setVisibility(View.VISIBLE);
        activity.ivGold1.getLocationInWindow(location);// 获取金币的坐标
        activity.ivGold1.getLocationOnScreen(location);
        activity.ivGold1.setVisibility(View.GONE);


        LayoutInflater inflater = LayoutInflater.from(activity);
        View root = inflater.inflate(R.layout.sigle_imageview, null);
        ImageView buyImg = (ImageView) root.findViewById(R.id.add_shoppingcart_img);
        buyImg.setBackgroundResource(R.drawable.game_gold);// 设置金币图片
        setAnim(buyImg, location);//开始执行动画

    }

    /**
     * 抛物线动画
     */
    private void setAnim(final View v, int[] startLocation) {
        // Puts the coin on a full-window overlay layer at the start point, then animates it toward
        // ivGold2.
        final ViewGroup anim_mask_layout = createAnimLayout();
        anim_mask_layout.addView(v);
        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);

        int[] endLocation = new int[2];// 存储动画结束位置的X，Y坐标
        activity.ivGold2.getLocationInWindow(endLocation);
        // 计算位移
        int endX = endLocation[0] - startLocation[0];
        int endY = endLocation[1] - startLocation[1];
        ObjectAnimator translateAnimationX = ObjectAnimator.ofFloat(view, "translationX",
                0, endX);
        // X moves at a steady rate while Y speeds up over the same 600 ms, which bends the
        // straight move into an arc.
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setDuration(600);

        ObjectAnimator translateAnimationY = ObjectAnimator.ofFloat(view, "translationY",
                0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setDuration(600);

        ObjectAnimator alphaShow = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        alphaShow.setDuration(500);

        ObjectAnimator alphaHide = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        alphaHide.setDuration(500);

        ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 2f);
        mAnimatorScaleX.setDuration(500);
        mAnimatorScaleX.setRepeatMode(ValueAnimator.RESTART);
        ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 2f);
        mAnimatorScaleY.setDuration(500);
        mAnimatorScaleY.setRepeatMode(ValueAnimator.RESTART);
        AnimatorSet set = new AnimatorSet();

        // First stage: move while fading in (500 ms within the 600 ms move). Second stage, after
        // the move: grow to double size and fade out over 500 ms, about 1.1 s in all.
        set.play(translateAnimationX).with(translateAnimationY).with(alphaShow);
        set.play(mAnimatorScaleX).with(mAnimatorScaleY).with(alphaHide).after(translateAnimationX);

        // 动画监听事件
        set.addListener(new Animator.AnimatorListener() {
            // 动画结束
            @Override
            public void onAnimationEnd(Animator animation) {
                // 使金币消失
                try {
                    // v and view are the same object, since addViewToAnimLayout returns its
                    // argument. The overlay is removed outside the try, so it is removed even if
                    // the block throws.
                    v.setVisibility(View.GONE);
                    view.clearAnimation();
                    isGoldDh = false;
                } catch (Exception e) {
                    LogUtil.i(TAG, e.getMessage());
                }
                ((ViewGroup) activity.getWindow().getDecorView()).removeView(anim_mask_layout);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            // 使金币显示
            @Override
            public void onAnimationStart(Animator animation) {
                // The coin is made visible only when the set starts.
                v.setVisibility(View.VISIBLE);
            }
        });

        // 开始动画
        set.start();

        // 平移
        // 渐变过程
        AnimationSet setG = new AnimationSet(false);
        TranslateAnimation trAnimation = new TranslateAnimation(0, 0, 20, 0);
        trAnimation.setDuration(300);
        AlphaAnimation alphaAnimationG = new AlphaAnimation(0, 1);
        alphaAnimationG.setDuration(900);
        setG.setFillAfter(true);
        setG.addAnimation(alphaAnimationG);
        setG.addAnimation(trAnimation);
        setG.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                isGoldDh = false;
                resetTree();
            }
        });

    }

    /**
     * 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // Each call adds a new transparent, full-size LinearLayout on top of the decor view;
        // setAnim's end listener removes it again.
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 将view添加到动画层
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view,
                                     int[] location) {
        // Places the view inside the overlay through its left and top margins, so the start
        // coordinates become an offset from the layer's top-left corner.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * 摇一摇验证
     */
    public void shakeVerify() {

        // Checks run in a fixed order, and each failed check shows its message in tvCanCollectNum,
        // resets the tree and schedules closeRemain. Only when every check passes does the shake
        // start.
        if (!AccountInfo.isLogon || !Util.isJSYD()) {
            activity.tvCanCollectNum.setText(R.string.only_jsyd);
            activity.tvCanCollectNum.setVisibility(View.VISIBLE);
            isGoldDh = false;
            resetTree();
            closeRemain();

        } else {
            // With no stored limit it defaults to 5000; a goldNum of "5200" is at or above that,
            // so shaking is refused.
            int mygoldlimit = SharedPreUtil.getInt(activity, "mygoldlimit", 5000);
            // An empty goldNum counts as below the limit; any other non-integer makes valueOf throw.
            if (Util.isNotEmpty(AccountInfo.goldNum) && Integer.valueOf(AccountInfo.goldNum) >= mygoldlimit) {
                activity.tvCanCollectNum.setText(R.string.gold_exchange);
                activity.tvCanCollectNum.setVisibility(View.VISIBLE);

                resetTree();
                closeRemain();

            } else {

                // A missing count reads as 0, which refuses the shake just as a used-up count
                // does.
                int anInt = SharedPreUtil.getInt(activity, "rockefriendcount", 0);
                if (anInt == 0) {
                    activity.tvCanCollectNum.setText(R.string.can_not_get_gold);
                    activity.tvCanCollectNum.setVisibility(View.VISIBLE);
                    resetTree();
                    closeRemain();
                } else {

                    if (activity.coinNumber == 0 || isNoGodle) {
                        // The wait message is formatted with the activity's current coinNumber.
                        activity.tvCanCollectNum.setText(activity.getString(R.string.wait_get_gold, activity.coinNumber + ""));
                        activity.tvCanCollectNum.setVisibility(View.VISIBLE);

                        isGoldDh = false;
                        resetTree();
                        closeRemain();
                    } else {
                        // The default "0" never matches. A marker stored today for this friend
                        // ends with today's date plus friendId, while one from an earlier day does
                        // not; a status of "0" is treated as already shaken.
                        String s = SharedPreUtil.getString(activity, "can_shake_friend", "0");
                        if (s.endsWith(getDays() + activity.friendId) || "0".equals(activity.status)) { // 是否今日摇过

                            activity.tvCanCollectNum.setText(R.string.yet_shake_tree);
                            activity.tvCanCollectNum.setVisibility(View.VISIBLE);
                            closeRemain();
                            resetTree();

                        } else {
                            startVibrato();
                            setTreeState(true);

                            startGoldDrops();
                            // The activity's handler receives message 118 two seconds after the
                            // rain starts.
                            activity.handler.sendEmptyMessageDelayed(118, 2000);
                        }

                    }
                }
            }

        }
    }

    /**
     * 获取摇一摇金币
     */
    public void getFriendShakGodle(int sourceid, String userId) {
        // Cancelling the previous task means only the newest request answers; sourceid becomes the
        // task id passed back to onSuccess or onException.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        searchTask = new HttpTask(sourceid, this);

        JSONObject json = new JSONObject();
        try {
            // kw and sid travel as extra arguments beside the JSON body; sid comes from the
            // "store_alliance" preferences under "SID", empty when unset.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(activity, "store_alliance",
                    "SID", "");

            json.put("level", AccountInfo.gameLevel);
            json.put("userId", AccountInfo.mallUserId);
            json.put("familyId", AccountInfo.familyId);
            json.put("friendUserId", userId);
            // An empty goldNum is sent as "0".
            if (Util.isNotEmpty(AccountInfo.goldNum)) {
                json.put("userJinbiAmount", AccountInfo.goldNum);
            } else {
                json.put("userJinbiAmount", "0");
            }
            json.put("nickName", AccountInfo.userName);
            // From Honeycomb on, AsyncTask.execute runs tasks one after another, so the thread
            // pool executor is requested explicitly to keep this task from waiting behind others.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                searchTask.execute(new String[]{
                        "http://service.example:8080/client-tree/v1/tree/rockFriend",
                        json.toString(), kw, sid});
            } else {
                searchTask.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, new String[]{
                                "http://service.example:8080/client-tree/v1/tree/rockFriend",
                                json.toString(), kw, sid

                        });
            }
        } catch (Exception e) {
            // Only printed: no listener callback follows, so neither onSuccess nor onException is
            // called.
            e.printStackTrace();
        }
    }

    /**
     * 延迟4秒发送110消息
     */
    public void closeRemain() {
        // Message 110 reaches the activity's handler four seconds later.
        activity.handler.sendEmptyMessageDelayed(110, 4000);
    }


    /**
     * 重置图标
     */
    public void resetTree() {
        // Re-enables shaking, shows the idle tree, cancels any pending 116 message and empties the
        // rain area. Calling it again changes nothing further, which onSuccess relies on since it
        // calls it several times.
        activity.canShake = true;
        isGoldDh = false;
        setTreeState(false); // 未摇动状态

        activity.handler.removeMessages(116);
        activity.containerList.removeAllViews();
    }

    /***
     * 通过用户id 查询基本信息
     */
    public void getFriendInfo(int requestId, String userId) {
        // Created once on first use; the result is delivered to the outer listener under
        // requestId.
        if (gameHomePresenter == null) {
            gameHomePresenter = new GameHomePresenter();
        }
        gameHomePresenter.getFriendInfo(requestId, new UserVo(userId), listener);
    }

    /**
     * 获取金币提示
     */
    public void showDialog() {
        String msg = "采摘到" + prize + "金币。";
        // The earlier dialog is dismissed first so only one is ever showing.
        if (collectDialog1 != null) {
            collectDialog1.dismiss();
            collectDialog1 = null;
        }
        collectDialog1 = new CollectDialog(activity, msg,true,true);

        collectDialog1.show();

    }

    public String getDays() {
        // Uses the device's default time zone, so the daily marker changes at local midnight.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    @Override
    public void onSuccess(int id, JSONObject obj) {
        // Gson maps the reply JSON onto the model. resetTree runs before the reply is handled and
        // again at the end.
        Gson gson = new Gson();
        FriendShakGodleModel outputVo = gson.fromJson(obj.toString(), FriendShakGodleModel.class);
        if (outputVo != null) {
            resetTree();

            if ("00-00".equals(outputVo.getFlag())) {
                prize = outputVo.getGold();
                fgodle = outputVo.getFriendGold();
                if (prize > 0) {

                    activity.tvAddNum.setText(prize + "");
                    activity.llShowGold.setVisibility(View.VISIBLE);
                    activity.handler.sendEmptyMessageDelayed(108, 2000);

                    SharedPreUtil.saveString(activity, "can_shake_friend", getDays() + activity.friendId);
                    int anInt = SharedPreUtil.getInt(activity, "rockefriendcount", 0) - 1;
                    SharedPreUtil.saveInt(activity, "rockefriendcount", anInt);


                    // Integer.parseInt throws if goldNum is null or not an integer, for example
                    // when it is empty.
                    AccountInfo.goldNum = String.valueOf(Integer.parseInt(AccountInfo.goldNum) + prize);
                } else {// 如果收取金币为0则不显示，
                    isNoGodle = true;
                    activity.tvCanCollectNum.setText(R.string.not_gold_come_tommrrow);
                    activity.tvCanCollectNum.setVisibility(View.VISIBLE);
                    isGoldDh = false;

                    closeRemain();
                }

                // This runs for zero rewards too. For example 30 - 8 - 2 gives 20, while 5 - 4 - 3
                // gives -2, which is floored to 0 below.
                activity.remain = activity.coinNumber - prize - fgodle;

                if (activity.remain < 0) {
                    activity.remain = 0;
                }
            } else {
                String notAddGoldMsg = outputVo.getMsg();
                activity.showToast(notAddGoldMsg);

                isGoldDh = false;
                resetTree();
            }

        } else {
            // A null model is passed to the outer listener as an exception under the same id.
            listener.onException(id);
            isGoldDh = false;
            resetTree();
        }
        resetTree();
    }

    @Override
    public void onException(int id) {
        // A failed request only resets the tree; no message is shown.
        resetTree();
    }
}
