/*
 * Shows the details of one medal, requested by the "type" and "id" extras. On a successful reply
 * it caches or downloads the medal image, fills in the name, tip, progress text and share button,
 * then animates a progress view on a background thread. Replies arrive through the
 * HttpTaskListener callbacks, which switch between the content and the empty layout. The share
 * button either shares the medal image once the finished count reaches the target or opens the
 * event named by finshUrl. Pull-to-refresh and the restart button send the same request again, and
 * onDestroy stops a pending download and releases bitmaps.
 */
package cn.com.altara.client12580.medal.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.medal.model.MedalModel;
import cn.com.altara.client12580.medal.model.vo.InputMedalModel;
import cn.com.altara.client12580.medal.presenter.MedalPresenter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.CacheInFileUtils;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

public class MedalDetailActivity extends BaseActivity implements HttpTaskListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.tvProgress)
    TextView tvProgress;
    @Bind(R.id.btn_return)
    LinearLayout btnReturn;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;//下拉刷新
    @Bind(R.id.ll_swipe)
    LinearLayout llSwipe;
    @Bind(R.id.btnRestart)
    Button btnRestart;
    @Bind(R.id.llEmpty)
    LinearLayout llEmpty;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.btnShare)
    Button btnShare;
    /**
     * 当前进度
     */
    private int mCurrentProgress;
    /**
     * 总共的进度
     */
    private int mTotalProgress;
    /**
     * Found with findViewById in initView rather than bound; it receives both the medal bitmap and
     * the animation steps.
     */
    private TasksCompletedView mTasksView;
    private FinalHttp finalHttp;
    private HttpHandler mHttpHandler;
    /**
     * The decoded medal image, kept so onDestroy can recycle it.
     */
    private Bitmap bitmap;
    private MedalPresenter presenter;
    /**
     * Null until the first reply with flag "00-00"; init, doImgDownland and the share click all
     * read it.
     */
    private MedalModel medalModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medaldetail);
        ButterKnife.bind(this);
        presenter = new MedalPresenter();
        requestDate();
        setRecycleViewRefresh();
        initView();
    }

    protected void setRecycleViewRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
    }

    private void initView() {
        setHeadTitle("我的勋章");
        // Hidden until init shows it, so share clicks only arrive once medalModel is set.
        btnShare.setVisibility(View.GONE);
        // Keeps the layout's own label in the tag so init can restore it after an earlier reply
        // changed the text to "去完成".
        btnShare.setTag(btnShare.getText());
        btnShare.setOnClickListener(this);
        tvProgress.setOnClickListener(this);
        btnReturn.setOnClickListener(this);
        llSwipe.setOnClickListener(this);
        btnRestart.setOnClickListener(this);
        mTasksView = (TasksCompletedView) findViewById(R.id.tasks_view);
    }

    private void init() {
        // The counts arrive as strings; these ints feed formatNum.
        mCurrentProgress = Integer.parseInt(medalModel.finshNum);
        mTotalProgress = Integer.parseInt(medalModel.num);
        tvName.setText(medalModel.name);
        if (Util.isNotEmpty(medalModel.tip)) {
            String tip = medalModel.tip;
            // An "X" in the tip is replaced by the target count, e.g. "Collect X badges" with num
            // "5" gives "Collect 5 badges".
            if (tip.contains("X")) {
                tvTip.setText(tip.replace("X", medalModel.num));
            } else {
                tvTip.setText(tip);
            }
        }
        if (Util.isNotEmpty(medalModel.num) && Util.isNotEmpty(medalModel.finshNum)) {
            // The medal is complete once finshNum reaches num: "12" of "10" shows "10/10" with the
            // original label, while "3" of "10" shows "3/10" and "去完成".
            if ((Integer.valueOf(medalModel.finshNum)) >= (Integer.valueOf(medalModel.num))) {
                btnShare.setText((CharSequence) btnShare.getTag());
                tvProgress.setText(medalModel.num+"/"+medalModel.num);
            } else {
                btnShare.setText("去完成");
                tvProgress.setText( medalModel.finshNum +"/"+ medalModel.num);
            }
        }
        btnShare.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        llEmpty.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        switch (requestId) {
            // Request id 0 is the one requestDate passes to the presenter.
            case 0:
                medalModel = (MedalModel) object;
                // Only the flag "00-00" counts as success; any other flag shows the server's msg.
                if ("00-00".equals(medalModel.flag)) {
                    doImgDownland();
                    init();
                    // Started after init because formatNum reads the counts that init sets.
                    new Thread(new ProgressRunable()).start();
                } else {
                    showToast(medalModel.msg);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onException(int requestId) {
        // Skipped once the activity is finishing.
        if (!this.isFinishing()) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            llEmpty.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            boolean netState = UtilCommon.isNetworkAvailable(getApplicationContext());
            // Picks the message by whether any network is reachable.
            if (!netState) {
                UtilCommon.showSToast(this, R.string.connect_server_failed);
            } else {
                UtilCommon.showSToast(this, R.string.error_msg_34);
            }
        }
    }

    private void requestDate() {
        InputMedalModel vo = new InputMedalModel();
        vo.mallUserId = AccountInfo.mallUserId;
        vo.terminalId = AccountInfo.terminalId;
        // The starting Intent must carry "type" and "id" as numeric strings, or Integer.valueOf
        // throws.
        vo.type = Integer.valueOf(getIntent().getStringExtra("type"));
        vo.id = Integer.valueOf(getIntent().getStringExtra("id"));
        presenter.medalDetail(0, vo, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btnRestart:
                requestDate();
                break;
            case R.id.btnShare: {
                if (Util.isNotEmpty(medalModel.num) && Util.isNotEmpty(medalModel.finshNum)) {
                    String num = medalModel.num;
                    String finshNum = medalModel.finshNum;
                    // When the medal is complete, this logs the share event and shares the image
                    // at surl; the break leaves the switch, so finshUrl is not used.
                    if ((Integer.valueOf(finshNum)) >= (Integer.valueOf(num))) {
                        Util.uMengLog(this, "分享", "MedalDetailActivity");
                        Util.showShareOnlyImgWithMethod(0, false, null, medalModel.surl, this);
                        break;
                    }
                }
                if (Util.isNotEmpty(medalModel.finshUrl)) {
                    // Otherwise finshUrl holds a numeric event code that is handed to
                    // HandlerEventActivity.
                    HandlerEventActivity.handlerEvent(this, Integer.parseInt(medalModel.finshUrl), "0");
                }
                LogUtil.d("MedalDetailActivity", medalModel.finshUrl);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 格式化进度
     */
    private String formatNum() {
        // Locale.US keeps a dot as the decimal point, which Double.parseDouble in ProgressRunable
        // needs; with at most two fraction digits, 1 of 3 gives "33.33".
        NumberFormat formatter = NumberFormat.getInstance(Locale.US);
        formatter.setMaximumFractionDigits(2);
        String result;
        // Also covers a total of zero with any non-negative current count, returning "100" without
        // dividing.
        if (mCurrentProgress >= mTotalProgress) {
            result = "100";
        } else {
            result = formatter.format(((double) mCurrentProgress / mTotalProgress) * 100);
        }
        return result;
    }

    @Override
    public void onRefresh() {
        //下拉刷新
        requestDate();
    }

    /**
     * Steps the progress view up by one every 10 ms until it reaches the formatted percentage;
     * e.g. 33.33 takes 34 steps and ends at 34, and a finished medal takes about one second.
     */
    class ProgressRunable implements Runnable {
        @Override
        public void run() {
            double progress = 0;
            double result = 0;
            try {
                // If parsing fails, result stays 0 and the loop never runs.
                result = Double.parseDouble(formatNum());
            } catch (Exception e) {
                e.printStackTrace();
            }
            while (progress < result) {
                progress++;
                mTasksView.setProgress(progress);
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void doImgDownland() {
        try {
            finalHttp = new FinalHttp();
            final String url;
            String uurl = medalModel.uurl;
            String num = medalModel.num;
            String finshNum = medalModel.finshNum;
            // Completed medals use xqurl, all others uxqUrl.
            if ((Integer.valueOf(finshNum)) >= (Integer.valueOf(num))) {
                url = medalModel.xqurl;
            } else {
                url = medalModel.uxqUrl;
            }
            // The name keeps its leading slash and hyphens become "l", so ".../a-b.png" yields
            // "/alb.png" under the "ad" cache folder.
            String filename = url.substring(url.lastIndexOf("/"));
            if (filename.contains("-")) {
                filename = filename.replace("-", "l");
            }
            final String path = CacheInFileUtils.getCachePath(this, "ad") + "/" + filename;
            final File file = new File(path);
            // A cached file is decoded directly; otherwise the image is downloaded to the same
            // path and decoded in the success callback.
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(path);
                mTasksView.setBitMap(bitmap, false);
            } else {
                mHttpHandler = finalHttp.download(url, path,
                        new AjaxCallBack<File>() {

                            @Override
                            public void onSuccess(File t) {
                                try {
                                    bitmap = BitmapFactory.decodeFile(path);
                                    mTasksView.setBitMap(bitmap, false);
                                } catch (Exception e) {

                                }

                                super.onSuccess(t);
                            }

                            @Override
                            public void onFailure(Throwable t, int errorNo, String strMsg) {
                                super.onFailure(t, errorNo, strMsg);
                            }
                        });
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a download that may still be running.
        if (mHttpHandler != null) {
            mHttpHandler.stop();
        }
        //释放掉bitmap的资源
        if (bitmap != null && !bitmap.isRecycled()) {
            // Recycles only a live bitmap, then clears the field.
            bitmap.recycle();
            bitmap = null;
        }
        if (mTasksView != null) {
            // Lets the progress view release its bitmap as well.
            mTasksView.recycleBitmap();
        }
    }
}
