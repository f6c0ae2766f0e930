/*
 * Shows one task list for its host MyLevelTaskActivity and, when type is non-zero, a daily
 * progress bar split into reward segments that can be claimed. The host supplies both the list
 * (getList(type)) and the progress figures: the daily sum, the cumulative thresholds, the claimed
 * prize ids and the level. showGiftPrize rebuilds the segment row from these figures on every
 * resume and on setPrizehave. Claims go through getExpricence to the presenter with request id 0,
 * and onSuccess or onException handle the reply. The host must be a MyLevelTaskActivity, and
 * setType must run before the view is created.
 */
package cn.com.talreza.fragment;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.talreza.MyLevelTaskActivity;
import cn.com.talreza.adpter.MyTaskListAdapter;
import cn.com.talreza.model.MyTaskModel;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.fragment.BaseFragment;
import cn.com.altara.client12580.model.vo.OutputPrizeVo;
import cn.com.altara.client12580.model.vo.RequestPrizeVo;
import cn.com.altara.client12580.presenter.impl.TaskPrizePresenterImpl;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.RoundCornerProgressBar;
import cn.com.altara.client12580.widget.SwpipeListViewOnScrollListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的任务和日程任务ListView的Fragment
 */
public class MyTaskListFragment extends BaseFragment implements HttpTaskListener {
    /**
     * Set by ButterKnife.bind in onCreateView and cleared in onDestroyView, so these fields are
     * only valid between those two calls.
     */
    @Bind(R.id.tvGetBtn)
    TextView tvGetBtn;
    @Bind(R.id.tvRightName)
    TextView tvRightName;
    @Bind(R.id.taskLeftProgressBar)
    RoundCornerProgressBar taskLeftProgressBar;
    @Bind(R.id.llComplete)
    LinearLayout llComplete;
    @Bind(R.id.rlMin)
    RelativeLayout rlMin;
    @Bind(R.id.rlCenter)
    RelativeLayout rlCenter;
    @Bind(R.id.rlMax)
    RelativeLayout rlMax;
    @Bind(R.id.llProgress)
    LinearLayout llProgress;

    /**
     * Picks the list through getList; 0 hides the reward section, and any other value shows it.
     */
    private int type;
    private MyTaskListAdapter myTaskListAdapter;
    private List<MyTaskModel> taskModelList;
    private ValueAnimator progressTotalAnimator;
    private View view;
    private TextView tvNum;
    private ImageView imgGift;
    private LinearLayout llCancel;
    private LinearLayout llEnter;
    private TextView tvContent;
    private TextView tvCoinNum;
    private TextView tvRight;
    private RelativeLayout rlTask;
    private Dialog dialog;
    public static final String TAG = "MyTaskListFragment";
    private View curView;
    private ListView lvTask;
    private String prizehave = "";
    /**
     * Holds the 1-based segment numbers already claimed, as a comma-separated string;
     * showGiftPrize turns null into "".
     */
    private String prize = "";
    private int sumDaily;
    private String sumDailyLevel;
    /**
     * Cumulative thresholds parsed from sumDailyLevel, e.g. "10,30,60". They are set only when
     * sumDailyLevel is non-empty, and onClick reads them.
     */
    private String[] sumDailyLevels;
    private String[] prizes;
    /**
     * The value the progress animation starts from.
     */
    private int lastNum;
    private Integer level;

    /**
     * The last cumulative threshold, used as the progress bar maximum.
     */
    private int max;
    private String prizeMsg;
    private String buttonMsg;
    private int buttonId;
    private int center;
    private int min;
    private Boolean isShow = false;
    private TaskPrizePresenterImpl taskPrizePresenter; // 领取经验

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskModelList = new ArrayList<>();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        curView = inflater.inflate(R.layout.fragment_my_task_list, null);
        ButterKnife.bind(this, curView);
        lvTask = (ListView) curView.findViewById(R.id.lvTask);
        taskPrizePresenter = new TaskPrizePresenterImpl();
        // Copies the host's items into the fragment's own list, so setData can later replace them
        // without touching the host's list.
        List<MyTaskModel> list = ((MyLevelTaskActivity) getActivity()).getList(type);
        if (list != null && list.size() > 0) {
            taskModelList.addAll(((MyLevelTaskActivity) getActivity()).getList(type));
        }
        myTaskListAdapter = new MyTaskListAdapter(getActivity(), taskModelList);
        lvTask.setAdapter(myTaskListAdapter);
        myTaskListAdapter.notifyDataSetChanged();
        lvTask.setOnScrollListener(new SwpipeListViewOnScrollListener(MyLevelTaskActivity.getSwipeRefreshLayout()));
        return curView;
    }

    /**
     * <h3>Description</h3>
     * 进度条动画
     *
     * @param total
     * @param lastNum
     */
    public void progressAnim(int total, int lastNum) {
        // Keeps one animator: a running animation is cancelled and ended, then restarted from
        // lastNum to total over 1000 ms. For example, lastNum 20 and total 45 move the bar from 20
        // to 45.
        if (progressTotalAnimator == null) {
            progressTotalAnimator = ValueAnimator.ofFloat(lastNum, total);
        } else {
            progressTotalAnimator.cancel();
            progressTotalAnimator.end();
            progressTotalAnimator.setFloatValues(lastNum, total);
        }
        progressTotalAnimator.setDuration(1000);
        progressTotalAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float currentValue = (Float) animation.getAnimatedValue();
                taskLeftProgressBar.setProgress(currentValue);
            }
        });

        progressTotalAnimator.start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the progress row reflects the host's current figures after the
        // user returns.
        showGiftPrize();
    }

    public void showGiftPrize() {
        if (type == 0) {
            llComplete.setVisibility(View.GONE);
        } else {
            llComplete.setVisibility(View.VISIBLE);
            tvGetBtn.setOnClickListener(this);
            // When type is non-zero, these reads replace the prize and level passed to
            // setPrizehave with the host's current values.
            sumDaily = ((MyLevelTaskActivity) getActivity()).getSumDaily();
            sumDailyLevel = ((MyLevelTaskActivity) getActivity()).getSumDailyLevel();
            prizehave = ((MyLevelTaskActivity) getActivity()).getPrizehave();
            prize = ((MyLevelTaskActivity) getActivity()).getPrize();
            lastNum = ((MyLevelTaskActivity) getActivity()).getLastNum();
            level = ((MyLevelTaskActivity) getActivity()).getLevel();
            // Disables the claim button once the count of claimed ids reaches the count of
            // thresholds. For example, prize "1,2,3" against levels "10,30,60" gives 3 >= 3.
            if (Util.isNotEmpty(sumDailyLevel) && Util.isNotEmpty(prize)) {
                int prizelength = prize.split(",").length;
                int totallength = sumDailyLevel.split(",").length;
                if (prizelength >= totallength) {
                    tvGetBtn.setEnabled(false);
                    tvGetBtn.setBackgroundResource(R.drawable.shape_corner_d9d9d9);
                }

            }

            // This runs before the contains calls below, so a null prize cannot throw there.
            if (prize == null) {
                prize = "";
            }
            if (!cn.com.dravevio.service.util.Util.isEmpty(sumDailyLevel)) {
                // Removes the previous segments so repeated calls do not stack rows.
                llProgress.removeAllViews();
                sumDailyLevels = sumDailyLevel.split("\\,");
                for (int i = 0; i < sumDailyLevels.length; i++) {
                    // Each segment's width is the gap between consecutive cumulative thresholds;
                    // "10,30,60" gives 10, 20 and 30. Every entry must parse as an integer, or
                    // Integer.valueOf throws NumberFormatException.
                    int len;
                    if (i == 0) {
                        len = Integer.valueOf(sumDailyLevels[i]);
                    } else {
                        len = Integer.valueOf(sumDailyLevels[i])
                                - Integer.valueOf(sumDailyLevels[i - 1]);

                    }
                    // A copy of i is needed because the anonymous listeners can only capture an
                    // effectively final variable, and i changes on each loop.
                    int index = i;
                    view = LayoutInflater.from(activity).inflate(R.layout.task_list_item, null);
                    tvNum = (TextView) view.findViewById(R.id.tvNum);
                    imgGift = (ImageView) view.findViewById(R.id.imgGift);
                    rlTask = (RelativeLayout) view.findViewById(R.id.rlTask);
                    tvNum.setText(String.valueOf(sumDailyLevels[i]));

                    // The segment number is 1-based, so segment i is marked claimed when prize
                    // contains i + 1.
                    if (prize.contains(String.valueOf(i + 1))) {
                        //判断领取过的奖品
                        imgGift.setImageResource(R.drawable.gift_lw);
                        tvNum.setText("已领");
                    } else if (sumDaily >= Integer.valueOf(sumDailyLevels[i])) {
                        //已达到但未领取的奖品
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgGift.getLayoutParams();
                        // A segment that is reached but not yet claimed gets a 22dp icon with an
                        // animated GIF, and tapping it claims segment index + 1.
                        params.height = cn.com.dravevio.service.util.Util.dip2px(getActivity(), 22f);
                        params.width = cn.com.dravevio.service.util.Util.dip2px(getActivity(), 22f);
                        imgGift.setLayoutParams(params);
                        Glide
                                .with(getActivity())
                                .load(R.drawable.task_gift_anim)
                                .asGif()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(imgGift);
                        rlTask.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getExpricence("" + (index + 1) + "");
                            }
                        });

                    } else {
                        // Segments not yet reached are also wired to claim. The server reply then
                        // decides the outcome, and a non-success flag shows as a toast in
                        // onSuccess.
                        rlTask.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getExpricence("" + (index + 1) + "");

                            }
                        });
                    }
                    // Width 0, height -1 (MATCH_PARENT) and weight len make the segments share the
                    // row in proportion to their threshold gaps.
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(0, -1, Float.valueOf(len));
                    view.setLayoutParams(params);
                    llProgress.addView(view);
                }
                // The bar is full exactly at the final threshold, so the thresholds are expected
                // in ascending order.
                max = Integer.valueOf(sumDailyLevels[sumDailyLevels.length - 1]);
                taskLeftProgressBar.setMax(Float.valueOf(max));
            }
            // The bar animates from lastNum up to sumDaily only when there is some progress; a sum
            // of 0 leaves the bar as it is.
            if (sumDaily != 0) {
                progressAnim(sumDaily, lastNum);
            }
        }

    }


    /**
     * 重新绑定数据
     *
     * @param list
     */
    public void setData(List<MyTaskModel> list) {
        // Refills the same list instance the adapter holds. The adapter is created in
        // onCreateView, so this must be called after that.
        taskModelList.clear();
        taskModelList.addAll(list);
        myTaskListAdapter.notifyDataSetChanged();

    }

    /**
     * 设置类型
     *
     * @param type
     */
    public void setType(int type) {
        // Must be set before onCreateView, because both getList and showGiftPrize read type.
        this.type = type;
    }


    public void setPrizehave(String prizehave, String prize, Integer level) {
        this.prizehave = prizehave;
        this.prize = prize;
        this.level = level;
        isShow = false;
        showGiftPrize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the animator so its update listener no longer writes to taskLeftProgressBar, which
        // unbind clears just after.
        if (progressTotalAnimator != null) {
            progressTotalAnimator.cancel();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 领取经验值
     *
     * @param prizeIds
     */
    private void getExpricence(String prizeIds) {
        // Builds the claim request from the prize id string, the current sumDaily and level.
        // Request id 0 matches case 0 in onSuccess and onException.
        RequestPrizeVo vo = new RequestPrizeVo();
        vo.prize = prizeIds;
        vo.sumDaily = sumDaily;
        vo.level = level;
        taskPrizePresenter.requestPrize(0,
                vo,
                this);

    }

    public void showDialog(String content, String coinNum, String buttonMsg, final int buttonId) {

        // The dialog and its views are created once and reused. The listeners are set again on
        // every call, so llEnter always uses the latest buttonId.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.loadingdialogBlackTranslucent);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_task_sign, null);
            llCancel = (LinearLayout) view.findViewById(R.id.llCancel);
            llEnter = (LinearLayout) view.findViewById(R.id.llEnter);
            tvContent = (TextView) view.findViewById(R.id.tvContent);
            tvCoinNum = (TextView) view.findViewById(R.id.tvCoinNum);
            tvRight = (TextView) view.findViewById(R.id.tvRight);
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
        tvContent.setText(content);
        tvCoinNum.setText(coinNum);
        tvRight.setText(buttonMsg);
        llCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        llEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Runs the event for the server-given buttonId, then asks the host to reload level
                // data.
                HandlerEventActivity.handlerEvent(getActivity(), buttonId);
                ((MyLevelTaskActivity) getActivity()).requestMyLevel();
            }
        });
        dialog.show();
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        switch (requestId) {
            case 0:
                OutputPrizeVo outBaseVo = (OutputPrizeVo) object;
                // "00-00" marks success. The text before the first space becomes the content and
                // the text after "×" becomes the coin number, so "abc ×5" gives "abc" and "5". A
                // prizeMsg with no space makes substring throw StringIndexOutOfBoundsException.
                // With no "×", indexOf gives -1 and the whole string is used.
                if ("00-00".equals(outBaseVo.flag)) {
                    String prizeMsg = outBaseVo.prizeMsg;
                    showDialog(prizeMsg.substring(0, prizeMsg.indexOf(" ")),
                            prizeMsg.substring(prizeMsg.indexOf("×") + 1),
                            outBaseVo.buttonMsg,
                            outBaseVo.buttonId);
                    ((MyLevelTaskActivity) getActivity()).requestMyLevel();
                } else {
                    // Any other flag shows the server's msg.
                    showToast(outBaseVo.msg);
                }
                break;
        }
    }

    @Override
    public void onException(int requestId) {
        switch (requestId) {
            case 0:
                // Request 0 is the prize claim sent by getExpricence.
                showToast("领取经验失败，请稍后再试");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Collects every segment that is reached but not yet claimed. With thresholds
            // "10,30,60", sumDaily 35 and prize "1", ids becomes "2". This listener is only set
            // when type is non-zero, where sumDailyLevels is parsed.
            case R.id.tvGetBtn:
                String ids = "";
                for (int i = 0; i < sumDailyLevels.length; i++) {
                    if (sumDaily >= Integer.valueOf(sumDailyLevels[i])) {
                        if (!prize.contains(String.valueOf(i + 1))) {
                            ids += String.valueOf(i + 1) + ",";
                        }
                    }
                }
                // Drops the trailing comma left by the loop.
                if (ids.endsWith(",")) {
                    ids = ids.substring(0, ids.length() - 1);
                }
                // When nothing qualifies, all segment ids are sent, e.g. "1,2,3" for three
                // thresholds.
                if ("".equals(ids)) {
                    for (int i = 0; i < sumDailyLevels.length; i++) {
                        if (i != sumDailyLevels.length - 1) {
                            ids += String.valueOf(i + 1) + ",";
                        } else {
                            ids += String.valueOf(i + 1);
                        }
                    }
                }
                getExpricence(ids);
                break;
        }

    }

}
