/*
 * Gives fragments shared helpers on top of the host BaseActivity: a progress dialog whose bar is
 * advanced by a handler loop, a reusable styled alert dialog, a prompt to switch city when the
 * located city differs from the saved one, Baidu location start and stop, and RxJava subscriptions
 * released in onDestroy. onCreate must run first because it sets activity, setting and
 * subscriptionList, which nearly every other method reads. The progress loop and the locating
 * timeout both run through one BaseHandler, which reaches the fragment only through a weak
 * reference.
 */
package cn.com.altara.client12580.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.ChangeCityActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.dialog.Effectstype;
import cn.com.altara.client12580.dialog.NiftyDialogBuilder;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.location.BaiduLocationService;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.task.LoginSuccessListener;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.IData;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.UMengUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.MProcessDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class BaseFragment extends Fragment implements IData, View.OnClickListener, LoginSuccessListener,
        BaiduLocationBackListener {
    private static final String LOG_TAG = "BaseFragment";
    /**
     * List-paging state codes for subclasses; STATE_REFRESH (0) is also the message code that
     * closes the locating dialog in BaseHandler.
     */
    protected static final int STATE_REFRESH = 0;
    protected static final int STATE_MORE = 1;
    protected static final int STATE_DISPLAY = -1;
    /**
     * Message code for one tick of the progress-bar loop; it differs from the state codes so both
     * message kinds can share mHandler.
     */
    private static final int UPDATE_PROGRESS = 10010;

    public static int msgNum = 0;
    /**
     * Static, so it is shared by every BaseFragment instance: once ChangeCity shows its prompt it
     * sets this false, and no fragment prompts again until setIsChange(true) is called.
     */
    protected static boolean isChange = true;

    public void setIsChange(boolean isChange) {
        BaseFragment.isChange = isChange;
    }

    protected NiftyDialogBuilder dialogBuilder;
    public boolean isDialogShow;

    /**
     * One handler per fragment carries both the progress ticks and the 5-second locating timeout;
     * removing UPDATE_PROGRESS messages from it is what stops the tick loop.
     */
    private Handler mHandler = new BaseHandler(this);
    private MProcessDialog mInfoProgressDialog;
    /**
     * Current progress value fed to the dialog; it climbs by 4 per tick and wraps back to 0, see
     * BaseHandler.
     */
    private int proc = 0;
    public SharedPreferences setting;
    public String version;
    public BaiduLocationService bdLocationService;
    protected BaseActivity activity;
    /**
     * Subclasses add their Subscriptions here; onDestroy unsubscribes each one still active.
     */
    protected List<Subscription> subscriptionList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, or this cast throws ClassCastException; the helpers
        // below use activity, so they must not run before onCreate.
        activity = (BaseActivity) getActivity();
        LogUtil.e("CurrentActivity", getClass().getName());
        UMengUtil.onEvent(activity, getClass().getName());
        version = Util.getVersionName(activity);
        setting = activity.getSharedPreferences("store_alliance",
                Context.MODE_PRIVATE);
        subscriptionList = new ArrayList<Subscription>();
    }

    public void setHeadTitle(View view, int resId) {
        // Any failure, such as a layout without R.id.head_title (findViewById returns null, so
        // setText throws NullPointerException), is logged as a warning instead of crashing.
        try {
            TextView head_title = (TextView) view.findViewById(R.id.head_title);
            head_title.setText(resId);
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
    }

    public void setHeadTitle(View view, String title) {
        // Same lookup and failure handling as the resource-id overload.
        try {
            TextView head_title = (TextView) view.findViewById(R.id.head_title);
            head_title.setText(title);
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }
    }

    /**
     * Offers to switch city when the last Baidu fix names a different city than the one saved
     * under "city". Names are compared without a trailing 市, so a saved "南京市" and a located "南京"
     * count as equal and no dialog appears; a name shorter than two characters returns early. The
     * prompt shows only if isChange is still true and the city database finds a parent region for
     * the located name; the unstripped located name is then stored as "locatecity".
     */
    public void ChangeCity() {
        BDLocation bdLocation = BaiduLocationService.bdLocation;
        if (bdLocation != null && !TextUtils.isEmpty(bdLocation.getCity())) {
            String saveCity = setting.getString("city", "南京");
            String nowCity = bdLocation.getCity();
            if (saveCity.length() < 2 || nowCity.length() < 2) {
                return ;
            }
            if (saveCity.endsWith("市")) {
                saveCity = saveCity.substring(0, saveCity.length() - 1);
            }
            if (nowCity.endsWith("市")) {
                nowCity = nowCity.substring(0, nowCity.length() - 1);
            }
            CityDbAdapter cityDbAdapter = new CityDbAdapter(activity);
            CityModel model = cityDbAdapter.getParentRegionCode(Util.getCityName(nowCity));
            if (!nowCity.equals(saveCity) && isChange && model != null) {
                final String tempCity = bdLocation.getCity();
                PreferenceUtil.saveValue(activity, "store_alliance",
                        "locatecity", tempCity);
                // Cleared before the dialog opens, so the prompt appears at most once across
                // fragments even if the user cancels.
                setIsChange(false);
                try {
                    // Cancel is button 1 and Change is button 2; button 3 gets no text and no
                    // listener.
                    dialogShow(activity, getString(R.string.cancel), getString(R.string.change), null,
                            getString(R.string.dlg_change_city_title),
                            String.format(getResources().getString(R.string.dlg_change_city), nowCity), null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogDismis();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogDismis();
                                    Intent intent = new Intent(activity, ChangeCityActivity.class);
                                    LogUtil.v(LOG_TAG, "nowCity = " + tempCity);
                                    // ChangeCityActivity receives the city without its trailing 市;
                                    // its result returns to onActivityResult with request code
                                    // 12345.
                                    String intentCIty = tempCity;
                                    if (tempCity.endsWith("市")) {
                                        intentCIty = tempCity.substring(0, tempCity.length() - 1);
                                    }
                                    intent.putExtra("city", intentCIty);
                                    startActivityForResult(intent, 12345);
                                }
                            }, null, 0, R.drawable.btn_version_selector, R.drawable.btn_blue_selector,
                            R.drawable.btn_version_selector, -1);
                } catch (Exception e) {
                    LogUtil.e(LOG_TAG, "change city exception: ", e);
                }
            }
        }
    }

    /**
     * 判断是否已登录
     * 
     * @return true:已经登录 false:手机未登录
     */
    public final boolean isLogon() {
        return AccountInfo.isLogon;
    }

    /**
     * 显示进度条加载等待
     * 
     * @param msg 提示信息
     */
    public final void showInfoProgressDialog(String... msg) {
        // proc restarts at 0 on every call, even when the dialog is already showing.
        proc = 0;
        // The dialog is created once and reused; msg is optional and only its first element is
        // used, defaulting to 加载中....
        if (mInfoProgressDialog == null) {
            mInfoProgressDialog = new MProcessDialog(activity);
        }
        if (!mInfoProgressDialog.isShowing()) {
            mInfoProgressDialog.resertProc();
            if (msg.length == 0) {
                mInfoProgressDialog.setMessage("加载中...");
            } else {
                mInfoProgressDialog.setMessage(msg[0]);
            }
            if (!activity.isFinishing()) {
                mInfoProgressDialog.show();
                // Drops any pending tick before starting a new loop, so showing again does not run
                // two loops at once and double the speed.
                mHandler.removeMessages(UPDATE_PROGRESS);
                showDialogProgress();
            }
        }
    }

    /**
     * Same as the overload above, but top, bottom and bg only take effect if this call creates the
     * dialog; a dialog already made by either overload keeps its first look.
     */
    public final void showInfoProgressDialog(int top, int bottom, int bg, String... msg) {
        proc = 0;
        if (mInfoProgressDialog == null) {
            mInfoProgressDialog = new MProcessDialog(activity, top, bottom, bg);
        }
        if (!mInfoProgressDialog.isShowing()) {
            mInfoProgressDialog.resertProc();
            if (msg.length == 0) {
                mInfoProgressDialog.setMessage("加载中...");
            } else {
                mInfoProgressDialog.setMessage(msg[0]);
            }
            if (!activity.isFinishing()) {
                mInfoProgressDialog.show();
                mHandler.removeMessages(UPDATE_PROGRESS);
                showDialogProgress();
            }
        }
    }

    /**
     * Schedules the next tick 60 ms ahead while the dialog is visible; once it is dismissed the
     * next tick does not reschedule, so the loop ends by itself.
     */
    private void showDialogProgress() {
        if (!activity.isFinishing()) {
            if (mInfoProgressDialog.isShowing()) {
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 60);
            }
        }
    }

    public final void hideInfoProgressDialog() {
        if (mInfoProgressDialog != null && mInfoProgressDialog.isShowing()) {
            mHandler.removeMessages(UPDATE_PROGRESS);
            mInfoProgressDialog.dismiss();
        }
    }

    /**
     * Posts STATE_REFRESH to close the locating message after 5000 ms, so the dialog goes away
     * after 5 seconds even if nothing else hides it.
     */
    protected final void showLocating() {
        if (!activity.isFinishing()) {
            showInfoProgressDialog("正在定位，请稍后…");
            mHandler.sendEmptyMessageDelayed(STATE_REFRESH, 5000);
        }
    }

    /**
     * Unlike hideInfoProgressDialog it leaves any pending tick queued; that tick finds the dialog
     * hidden and stops rescheduling.
     */
    private void hideLocDialog() {
        if (mInfoProgressDialog != null && mInfoProgressDialog.isShowing()) {
            mInfoProgressDialog.dismiss();
        }
    }

    /**
     * Static with a weak reference, so delayed messages queued for up to 5 s do not keep a
     * destroyed fragment in memory; if the fragment has been collected, get() returns null and the
     * resulting NullPointerException is only logged.
     */
    protected static class BaseHandler extends Handler {
        private WeakReference<BaseFragment> fragment;

        public BaseHandler(BaseFragment baseFragment) {
            fragment = new WeakReference<BaseFragment>(baseFragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATE_REFRESH:
                    try {
                        fragment.get().hideLocDialog();
                    } catch (NullPointerException e) {
                        LogUtil.w(LOG_TAG, "NullPointerException: ", e);
                    }
                    break;
                case UPDATE_PROGRESS:
                    try {
                        // Worked loop: the bar shows proc, then proc grows by 4; after showing 88
                        // it becomes 92, which is over 90 and wraps to 0, so the bar cycles 0 to
                        // 88 in 23 ticks, about 1.4 s at 60 ms each.
                        fragment.get().mInfoProgressDialog.setProgress(fragment.get().proc);
                        fragment.get().proc += 4;
                        if (fragment.get().proc > 90) {
                            fragment.get().proc = 0;
                        }
                        fragment.get().showDialogProgress();
                    } catch (NullPointerException e) {
                        LogUtil.w(LOG_TAG, "NullPointerException: ", e);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Built once per fragment, the first time dialogShow runs; the dismiss listener keeps
     * isDialogShow in step however the dialog closes, including a touch outside.
     */
    private void initDialog(Context ctx) {
        dialogBuilder = new NiftyDialogBuilder(ctx);
        dialogBuilder.withIcon(getResources().getDrawable(R.drawable.logo)).isCancelableOnTouchOutside(true)
                .withDuration(500).setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isDialogShow = false;
                    }
                });
    }

    /**
     * Shows the shared alert dialog with up to three buttons. A null listener leaves that button's
     * previous listener on the reused builder in place rather than clearing it.
     */
    public void dialogShow(Context ctx, String btn1, String btn2, String btn3, String title, String message,
            Effectstype type, View.OnClickListener onClick1, View.OnClickListener onClick2,
            View.OnClickListener onClick3,
            int btnstyle, int btn1bg, int btn2bg, int btn3bg, int topBg) {
        if (dialogBuilder == null) {
            initDialog(ctx);
        }
        dialogBuilder.setBtnStyle(btnstyle);
        dialogBuilder.withTitle(title).withMessage(message).withEffect(type).withButton1Text(btn1)
                .withButton2Text(btn2).withButton3Text(btn3).withButtonDrawable(btn1bg, btn2bg, btn3bg)
                .withTopBg(topBg);
        if (onClick1 != null) {
            dialogBuilder.setButton1Click(onClick1);
        }
        if (onClick2 != null) {
            dialogBuilder.setButton2Click(onClick2);
        }
        if (onClick3 != null) {
            dialogBuilder.setButton3Click(onClick3);
        }
        dialogBuilder.show();
        this.isDialogShow = true;
    }

    /**
     * show Toast
     * 
     * @param info String
     */
    public final void showToast(String info) {
        Util.showToast(getActivity(), info);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Requires an earlier showInfoProgressDialog call, because mInfoProgressDialog is only created
     * there.
     */
    public void setProgressDialogOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        mInfoProgressDialog.setOnKeyListener(onKeyListener);
    }

    /**
     * Requires dialogBuilder, which exists only after dialogShow has run; dialogDismis has the
     * same precondition.
     */
    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        dialogBuilder.setOnKeyListener(onKeyListener);
    }

    public void dialogDismis() {
        if (dialogBuilder.isShowing()) {
            dialogBuilder.dismiss();
        }
    }

    @Override
    public void autoLoginSuccess() {
    }

    @Override
    public void onStop() {
        // Location updates stop whenever the fragment stops; startLocationService must be called
        // again to resume them.
        if (bdLocationService != null) {
            bdLocationService.stopLocation();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Dismissed here in case it is still up; a tick still queued finds it hidden and does not
        // reschedule.
        if (mInfoProgressDialog != null) {
            mInfoProgressDialog.dismiss();
        }
        if (bdLocationService != null) {
            bdLocationService.stopLocation();
        }
        // Null entries are skipped and already-unsubscribed ones are left alone.
        for (Subscription sub : subscriptionList) {
            if (sub != null && !sub.isUnsubscribed()) {
                sub.unsubscribe();
            }
        }
        super.onDestroy();
    }

    /**
     * Creates the service on first use; later calls keep the existing service and only swap its
     * listener before starting again.
     */
    public void startLocationService(BaiduLocationBackListener bdBackListener) {
        if (bdLocationService == null) {
            bdLocationService = new BaiduLocationService(activity, bdBackListener);
        } else {
            bdLocationService.setBDBackListener(bdBackListener);
        }
        bdLocationService.startLocation();
    }

    /**
     * The option is applied only when this call creates the service; an existing service keeps its
     * first configuration and just gets the new listener.
     */
    public void startLocationService(BaiduLocationBackListener bdBackListener, LocationClientOption option) {
        if (bdLocationService == null) {
            bdLocationService = new BaiduLocationService(activity, bdBackListener, option);
        } else {
            bdLocationService.setBDBackListener(bdBackListener);
        }
        bdLocationService.startLocation();
    }

    @Override
    public void baiduLocationBack(BDLocation bdLocation) {
    }
}
