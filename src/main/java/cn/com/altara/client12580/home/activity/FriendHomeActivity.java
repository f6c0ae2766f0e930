/*
 * Shows a friend's coin tree, lets the user shake it to collect coins and returns the remaining
 * coin count to the caller. onCreate binds the views and builds the presenter. initView then reads
 * the "friend" extra, fills in the avatar, name, status and coin count, and asks the presenter for
 * the friend's info. The handler carries shake checks, error toasts, view hiding and particle
 * frames. Network results come back through onSuccess and onException, keyed by request id.
 */
package cn.com.altara.client12580.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.home.model.entity.FrendInfoModel;
import cn.com.altara.client12580.home.model.entity.FriendModel;
import cn.com.altara.client12580.home.presenter.FriendHomeActivityPresenter;
import cn.com.altara.client12580.home.view.MyGifView;
import cn.com.altara.client12580.utils.AsyncContactsImageLoader;
import cn.com.altara.client12580.utils.ImageLoadUtil;
import cn.com.altara.client12580.utils.Util;

/**
 * 好友摇钱树主界面
 */
public class FriendHomeActivity extends BaseActivity implements HttpTaskListener {
    /**
     * TASK_YAO_LOTTERY and FRIENDINFO are request ids handed to the presenter and matched again in
     * onSuccess and onException; SHAKELIISWNER is a handler message code, not a request id.
     */
    public static final int TASK_YAO_LOTTERY = 101;
    private static final int FRIENDINFO = 102;
    private static final int SHAKELIISWNER = 200;

    @Bind(R.id.imgUserPhoto) public ImageView imgUserPhoto;//头像
    @Bind(R.id.tv_user_name) public TextView tvUserName;//用户名
    @Bind(R.id.imgLevel) public ImageView imgLevel;//用户级别
    @Bind(R.id.ll_user) public LinearLayout llUser;//头像布局
    @Bind(R.id.tv_can_collect_num) public TextView tvCanCollectNum;//待摇金币
    @Bind(R.id.tv_back_home) public TextView tvBackHome;//返回按钮
    @Bind(R.id.iv_tree) public ImageView ivTree;//树木图片
    @Bind(R.id.bar_icon) public ImageView barIcon;
    @Bind(R.id.btn_return) public LinearLayout btnReturn;//返回按钮

    @Bind(R.id.container) public FrameLayout container;//粒子view容器
    @Bind(R.id.containerList) public FrameLayout containerList;//粒子view容器
    @Bind(R.id.ivGold1) public ImageView ivGold1;//左上角金币
    @Bind(R.id.ivGold2) public ImageView ivGold2;//右上角金币

    @Bind(R.id.iv_tree_gif) public MyGifView ivTreeGif;//树木动画
    @Bind(R.id.tv_add_num) public TextView tvAddNum;//减少金币数量
    /**
     * Unlike its neighbours this field is package-private, which still binds because the generated
     * binder sits in the same package.
     */
    @Bind(R.id.imgGoldEnd) ImageView imgGoldEnd;//金币自由落体
    @Bind(R.id.ll_show_gold) public LinearLayout llShowGold;//金币落体加减布局

    private FriendHomeActivityPresenter presenter;

    /**
     * Starts as the friend's coin count and is returned in goBack as the "remain" extra; it stays
     * 0 when the count is missing or non-numeric.
     */
    public int remain = 0;

    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clearing queued messages with the same code collapses repeats: two quick taps queue
            // two SHAKELIISWNER messages, and handling the first removes the second, so
            // shakeVerify runs once.
            removeMessages(msg.what);
            // Delayed messages can arrive after finish(); returning here keeps them away from the
            // views.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 108:
                    llShowGold.setVisibility(View.GONE);
                    break;
                case 110:
                    tvCanCollectNum.setVisibility(View.GONE);
                    break;
                // This code is posted 3 seconds after a failed shake request; the toast text
                // depends on whether any network is available.
                case 111://摇一摇失败
                    boolean isNetwork = UtilCommon.isNetworkAvailable(getApplicationContext());
                    if (!isNetwork) {
                        Util.showToast(getApplicationContext(), R.string.connect_server_failed);
                    } else {
                        Util.showToast(getApplicationContext(), R.string.error_msg_34);
                    }
                    break;
                case 116://粒子效果
                    // Each pass adds one frame from the presenter and reposts itself 500 ms later,
                    // so frames keep being added until onDestroy removes pending 116 messages.
                    if (containerList != null) {
                        containerList.addView(presenter.getFrameLayout());
                        handler.sendEmptyMessageDelayed(116, 500);
                    }
                    break;
                case 118://摇一摇
                    if (friendModel != null) {
                        if (Util.isNotEmpty(friendModel.getId())) {
                            // The shake result arrives in onSuccess under TASK_YAO_LOTTERY.
                            presenter.getFriendShakGodle(TASK_YAO_LOTTERY, friendModel.getId());
                        }
                    }
                    break;
                case SHAKELIISWNER:
                    presenter.shakeVerify();
                    break;
            }

        }
    };


    /**
     * canShake gates tree taps in onClick, coinNumber stays -1 until a numeric count is read, and
     * status stays "0" when the friend has none.
     */
    public boolean canShake = true;
    public int coinNumber = -1;
    public String status = "0";

    public String friendId;//好友ID


    /**
     * 摇树
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_home);
        // Binding must come before the presenter and initView, since both use the bound views.
        ButterKnife.bind(this);
        presenter = new FriendHomeActivityPresenter(this, this);
        initView();
    }

    private FriendModel friendModel;


    /**
     * 初始化数据
     */
    private void initView() {
        // main_tree is set first so a tree shows even without a coin count; the count branch below
        // may replace it.
        ivTree.setBackgroundResource(R.drawable.main_tree);
        ivTreeGif.setMovieResource(R.drawable.main_tree_gif);
        setIvTreeGif();
        //初始化传感器
        presenter.shake(SHAKELIISWNER);
        // Without a "friend" extra friendModel stays null, the views keep their layout defaults,
        // and tree taps do nothing.
        friendModel = (FriendModel) getIntent().getSerializableExtra("friend");
        if (friendModel != null) {
            friendId = friendModel.getId();
            //头像
            if (Util.isNotEmpty(friendModel.getAvatar())) {
                // Avatar order: the remote avatar first, else the local contact photo found by
                // friendId; with neither, imgUserPhoto keeps its layout image.
                ImageLoadUtil.loadCircleImg(this, friendModel.getAvatar(), imgUserPhoto, R.drawable.game_photo_default);
            } else {
                if (Util.isNotEmpty(friendModel.getFriendId())) {
                    imgUserPhoto.setImageResource(AsyncContactsImageLoader.getPhotoImg(friendModel.getFriendId()));
                }
            }
            //状态
            if (Util.isNotEmpty(friendModel.getStatus())) {
                status = friendModel.getStatus();
            }
            //用户名
            if (Util.isNotEmpty(friendModel.getNickName())) {
                tvUserName.setText(friendModel.getNickName());
            } else {
                if (Util.isNotEmpty(friendModel.getFriendId())) {
                    tvUserName.setText(friendModel.getFriendId());
                }
            }
            //待摇的金币
            if (Util.isNumeric(friendModel.getCoinNumber())) {
                // A missing or non-numeric count is skipped. "12" shows main_tree, "0" shows
                // mian_tree_wdl.
                coinNumber = Integer.valueOf(friendModel.getCoinNumber());
                remain = coinNumber;
                if (coinNumber > 0) {
                    tvCanCollectNum.setText("待摇" + friendModel.getCoinNumber() + "金币，流量用得越多，树上金币越多");
                    ivTree.setBackgroundResource(R.drawable.main_tree);
                } else {
                    tvCanCollectNum.setText("待摇" + friendModel.getCoinNumber() + "金币，流量用得越多，树上金币越多");
                    ivTree.setBackgroundResource(R.drawable.mian_tree_wdl);
                }
                // Visibility is set only inside this numeric branch; otherwise the label keeps its
                // layout visibility.
                if (Util.isJSYD()) {//按渠道决定是否在树下显示
                    tvCanCollectNum.setVisibility(View.VISIBLE);
                } else {
                    tvCanCollectNum.setVisibility(View.GONE);
                }
            }
            //级别
            if (Util.isNotEmpty(friendModel.getId())) {
                // The request uses getId, not getFriendId; the level in its result is applied in
                // onSuccess under FRIENDINFO.
                presenter.getFriendInfo(FRIENDINFO, friendModel.getId());
                presenter.closeRemain();
            }
        }
    }

    /**
     * 设置树木图片大小
     */
    private void setIvTreeGif() {
        ViewGroup.LayoutParams layoutParams = ivTreeGif.getLayoutParams();
        // Both tree views get the same 280 dp square, converted to pixels for this screen.
        layoutParams.width = Util.dip2px(this, 280.0F);
        layoutParams.height = Util.dip2px(this, 280.0F);
        ivTreeGif.setLayoutParams(layoutParams);


        ViewGroup.LayoutParams layoutParam = ivTree.getLayoutParams();
        layoutParam.width = Util.dip2px(this, 280.0F);
        layoutParam.height = Util.dip2px(this, 280.0F);
        ivTree.setLayoutParams(layoutParam);
    }

    @OnClick({R.id.iv_tree, R.id.tv_back_home, R.id.tv_can_collect_num})

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_home:
                goBack();
                break;
            case R.id.iv_tree:
                // A tap counts only while presenter.isGoldDh is false and canShake is true, and
                // only with a friend id. It goes through the handler, so repeated taps collapse
                // into one shakeVerify.
                if (!presenter.isGoldDh && canShake) {
                    if (friendModel != null) {
                        if (Util.isNotEmpty(friendModel.getId())) {
                            handler.sendEmptyMessage(SHAKELIISWNER);
                        }
                    }
                }
                break;
            case R.id.tv_can_collect_num:
                // Tapping the coin label only hides it.
                tvCanCollectNum.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping shake detection and removing pending 116 messages ends the self-reposting
        // particle loop along with the activity.
        presenter.stopShake();
        if (handler != null) {
            handler.removeMessages(116);
        }
    }


    @Override
    public void onSuccess(int requestId, Object result) {
        // Responses that arrive after finish() are ignored.
        if (isFinishing()) {
            return;
        }
        switch (requestId) {
            case TASK_YAO_LOTTERY:
                // The tree is reset before the shake result is parsed.
                presenter.resetTree();
                presenter.parseShackeGold(result, TASK_YAO_LOTTERY);
                break;
            case FRIENDINFO:
                FrendInfoModel frendInfoModel = (FrendInfoModel) result;
                // The level icon shows only when the flag ends with "00-00" and the level is above
                // 0. The drawable name is imgLevel's tag followed by the level: for example, tag
                // "lv_" and level 3 look up "lv_3" in this package.
                if (frendInfoModel.getFlag() != null && frendInfoModel.getFlag().endsWith("00-00")) {
                    if (frendInfoModel.getLevel() > 0) {
                        imgLevel.setBackgroundResource(getResources().getIdentifier(imgLevel.getTag() + String.valueOf(frendInfoModel.getLevel()), "drawable", getApplicationInfo().packageName));
                        imgLevel.setVisibility(View.VISIBLE);
                    } else {
                        imgLevel.setVisibility(View.GONE);
                    }
                } else {
                    imgLevel.setVisibility(View.GONE);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onException(int requestId) {
        if (isFinishing()) {
            return;
        }
        // Any failed request resets the tree before the per-request handling.
        presenter.resetTree();
        switch (requestId) {
            case FRIENDINFO:
                imgLevel.setVisibility(View.GONE);
                break;
            case TASK_YAO_LOTTERY:
                presenter.resetTree();
                // Clearing isGoldDh lets tree taps through again; the error toast follows 3
                // seconds later through message 111.
                presenter.isGoldDh = false;
                handler.sendEmptyMessageDelayed(111, 3000);
                break;
            default:
                break;
        }
    }

    /**
     * 返回键
     */
    private void goBack() {
        Intent i = getIntent();
        // The launching intent is reused, so the caller receives its original extras plus
        // "remain".
        i.putExtra("remain", remain);
        setResult(102, i);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the back button, so the caller gets remain either
        // way.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
