/*
 * Shows a utilities screen that switches between a logged-out panel, an error panel with a retry
 * button, and a row of named group tabs, each backed by its own child list fragment. onCreateView
 * inflates the layout, and initView binds the views, wires the clicks and registers a broadcast
 * receiver. When the user is logged in and online, setDataAfterLogin starts an HTTP query for the
 * user's groups. The answer reaches onSuccess or onException; on success groupModels is filled and
 * initDetail builds one tab and one UtilitiesListBaseFragment per group. Later broadcasts add,
 * update or delete groups while keeping all the per-group lists aligned by index.
 */
package cn.com.altara.client12580.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.UpdateFamilyActivity;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.UtilitiesGroupModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class implements HttpTaskListener so that the task created in requestGroupData reports back
 * to onSuccess or onException, tagged with REQUESTID.
 */
public class WaterFragment extends BaseFragment implements HttpTaskListener {

    @Bind(R.id.llNotLogin)
    LinearLayout llNotLogin;
    @Bind(R.id.llIsLogion)
    LinearLayout llIsLogion;
    @Bind(R.id.llWater)
    LinearLayout llWater;
    @Bind(R.id.llElectricity)
    LinearLayout llElectricity;
    @Bind(R.id.llCoalGas)
    LinearLayout llCoalGas;
    @Bind(R.id.llAdd)
    LinearLayout llAdd;
    @Bind(R.id.llUtilitiesMore)
    LinearLayout llUtilitiesMore;
    @Bind(R.id.llTitle)
    LinearLayout llTitle;
    @Bind(R.id.rlTitle)
    RelativeLayout rlTitle;
    @Bind(R.id.llGroup)
    LinearLayout llGroup;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    @Bind(R.id.llFragment)
    LinearLayout llFragment;
    @Bind(R.id.loading_error_item)
    LinearLayout loading_error_item;
    @Bind(R.id.btn_retry)
    Button btn_retry;
    @Bind(R.id.llNotLoginLayout)
    LinearLayout llNotLoginLayout;

    /**
     * This field holds the root view inflated in onCreateView.
     */
    private View view = null;
    private FragmentManager fragmentManager;

    /**
     * The rule here is that index i in fragments, nameList and dividerList, in groupModels and
     * among llTitle's children all refer to the same group. Any code that inserts or removes at
     * one index must do the same in every list.
     */
    List<UtilitiesListBaseFragment> fragments = new ArrayList<UtilitiesListBaseFragment>();

    List<TextView> nameList = new ArrayList<TextView>();

    List<View> dividerList = new ArrayList<View>();

    /**
     * 当前正在的View
     */
    private UtilitiesListBaseFragment currentFragment;

    /**
     * 选中要编辑的Fragment
     */
    private int currentPosition = 0;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * REQUESTID is the only id this fragment passes to HttpTask, and onSuccess switches on it.
     */
    private final int REQUESTID = 1;

    /**
     * Only the latest task is kept, and requestGroupData cancels the previous one before it starts
     * a new one.
     */
    private HttpTask mTask;

    private static final String TAG = "WaterFragment";

    /**
     * These are the parsed groups from the server response, which the receiver later changes in
     * place.
     */
    private List<UtilitiesGroupModel> groupModels = new ArrayList<UtilitiesGroupModel>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.utilities, container, false);
        initView(view);
        return view;
    }


    private void initView(View v) {

        // Binding has to happen first, because every line below uses the bound fields.
        ButterKnife.bind(this, v);

        // activity comes from BaseFragment, and when it is null no listener, receiver or request
        // is set up.
        if (activity != null) {

            llAdd.setOnClickListener(this);
            llWater.setOnClickListener(this);
            llElectricity.setOnClickListener(this);
            llCoalGas.setOnClickListener(this);
            btnLogin.setOnClickListener(this);
            llUtilitiesMore.setOnClickListener(this);
            btn_retry.setOnClickListener(this);
            fragmentManager = activity.getSupportFragmentManager();

            /* 广播注册显示 */
            if (utilitiesBroadcastReceiver == null) {
                // The receiver is registered at most once per instance, and onDestroy unregisters
                // it from the same activity.
                utilitiesBroadcastReceiver = new UtilitiesBroadcastReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("cn.com.altara.client12580.fragment.utilities");
                activity.registerReceiver(utilitiesBroadcastReceiver, intentFilter);
            }

            // There are three outcomes: not logged in shows the login prompt, logged in but
            // offline shows the error panel, and logged in and online starts the request.
            if (!isLogon()) {

                notLogin = true;
                llIsLogion.setVisibility(View.GONE);
                llNotLogin.setVisibility(View.VISIBLE);

                llNotLoginLayout.setVisibility(View.VISIBLE);
                loading_error_item.setVisibility(View.GONE);

            } else {
                notLogin = false;

                if (UtilCommon.isNetworkAvailable(activity)) {

                    setDataAfterLogin();

                } else {

                    // When offline, the code reuses the llNotLogin container but swaps its inner
                    // login layout for loading_error_item, so the retry button becomes visible.
                    llIsLogion.setVisibility(View.GONE);
                    llNotLogin.setVisibility(View.VISIBLE);

                    llNotLoginLayout.setVisibility(View.GONE);
                    loading_error_item.setVisibility(View.VISIBLE);

                }
            }
        }
    }


    /**
     * This method is public and is also called from the retry button. It switches to the logged-in
     * panel and shows a progress dialog before the request goes out, and onException hides that
     * dialog again.
     */
    public void setDataAfterLogin() {

        notLogin = false;
        llIsLogion.setVisibility(View.VISIBLE);
        llNotLogin.setVisibility(View.GONE);

        activity.showInfoProgressDialog();
        requestGroupData();
    }


    private void requestGroupData() {

        // cancel(true) stops any earlier query, so only the newest request is left running from
        // this fragment.
        if (mTask != null) {
            mTask.cancel(true);
        }

        // The verify string and the stored SID travel with the JSON body as the task's parameters.
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(activity, "store_alliance", "SID", "");

        mTask = new HttpTask(REQUESTID, this);

        JSONObject jsong = new JSONObject();

        try {
            jsong.put("userId", AccountInfo.mallUserId);
            // Before Honeycomb, execute already runs tasks in parallel. From Honeycomb on, execute
            // is serial, so executeOnExecutor with the thread pool keeps this request from waiting
            // behind other AsyncTasks.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

                mTask.execute("http://api.example:8080/client-utility/v1/group/query", jsong.toString(), kw, sid);
            } else {

                mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://api.example:8080/client-utility/v1/group/query", jsong.toString(), kw, sid);
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onClick(View v) {
        // All five ids share one path. Offline shows a toast, and a logged-in user without a
        // terminal id gets the bind-phone dialog. A logged-in user with a terminal id gets a busy
        // toast, and a user who is not logged in is sent to login.
        switch (v.getId()) {
            case R.id.btnLogin:
            case R.id.llWater:
            case R.id.llElectricity:
            case R.id.llCoalGas:
            case R.id.llUtilitiesMore:
                if (UtilCommon.isNetworkAvailable(activity)) {
                    if (activity.isLogon()) {
                        if (Util.isEmpty(AccountInfo.terminalId)) {
                            activity.showDialog(BaseActivity.DIALOG_BIND_PHONE);
                        } else {
                            Util.showToast(activity, "服务器忙，请稍后再来");
                        }
                    } else {
                        activity.doLogin();
                    }
                } else {
                    Util.showToast(activity, "无网络连接，请检查网络");
                }
                break;
            case R.id.btn_retry:
                // Retry runs the whole logged-in path again, including the panel switch and a
                // fresh request.
                setDataAfterLogin();
                break;

            case R.id.llAdd:
                // The code logs an analytics event before it opens UpdateFamilyActivity.
                Util.uMengLog("ourhome", activity, "水煤电-我家");
                Intent intent = new Intent(activity, UpdateFamilyActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * The tab at position gets white text and a visible divider, and every other tab is dimmed
     * with an INVISIBLE divider that still takes up space. For example, with three tabs and
     * position 1, tab 1 is highlighted and tabs 0 and 2 are dimmed.
     */
    private void setGroupVisible(int position) {
        for (int i = 0; i < nameList.size(); i++) {
            if (i == position) {
                nameList.get(i).setTextColor(Color.parseColor("#ffffff"));
                dividerList.get(i).setVisibility(View.VISIBLE);
            } else {
                nameList.get(i).setTextColor(Color.parseColor("#a8d4ff"));
                dividerList.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        switch (id) {
            case REQUESTID:
                // Any flag other than "00-00" is handled exactly like a failed request.
                if (!"00-00".equals(jsonObject.optString("flag"))) {
                    onException(id);
                    return;
                }
                JSONArray array = jsonObject.optJSONArray("datas");
                int count = array.length();
                // The list is cleared before the loop, so a repeated response replaces the groups
                // instead of adding to them.
                groupModels.clear();
                for (int i = 0; i < count; i++) {
                    groupModels.add(new UtilitiesGroupModel(array.optJSONObject(i)));
                }
                initDetail();

                llNotLogin.setVisibility(View.GONE);
                llIsLogion.setVisibility(View.VISIBLE);
                llGroup.setVisibility(View.VISIBLE);
                rlTitle.setVisibility(View.VISIBLE);

                break;
        }
    }


    private void initDetail() {
        // If the activity is gone or finishing, the error panel is shown and nothing is built.
        if (activity == null || activity.isFinishing()) {
            llNotLogin.setVisibility(View.VISIBLE);

            llNotLoginLayout.setVisibility(View.GONE);
            loading_error_item.setVisibility(View.VISIBLE);
            llIsLogion.setVisibility(View.GONE);

            return;
        }
        if (groupModels.size() == 0) {
        }
        // Tabs and the per-group lists are emptied before the rebuild, so a second response does
        // not duplicate tabs.
        llTitle.removeAllViews();
        nameList.clear();
        dividerList.clear();
        fragments.clear();
        for (int i = 0; i < groupModels.size(); i++) {
            if (activity != null) {
                // Each group inflates its own tab row, and the row's name TextView and divider are
                // kept so setGroupVisible can restyle them later.
                View view = LayoutInflater.from(activity).inflate(R.layout.utilities_group, null);
                TextView textView = (TextView) view.findViewById(R.id.group_name);
                textView.setText(groupModels.get(i).getName());
                View divider = view.findViewById(R.id.divider);
                llTitle.addView(view);
                nameList.add(textView);
                dividerList.add(divider);
                UtilitiesListBaseFragment fragment = new UtilitiesListBaseFragment();
                fragment.setGroupModel(groupModels.get(i));
                fragment.setCurrentPostion(i);
                fragments.add(fragment);
            }
        }

        // 设置组的点击事件
        setGroupClickListner();

        // With zero groups the tab row stays empty and no child fragment is added.
        if (fragments.isEmpty()) {
            return;
        }
        // currentPosition is used as it stands, so it must be below fragments.size() when a
        // response arrives.
        currentFragment = fragments.get(currentPosition);
        // commitAllowingStateLoss does not throw when the activity's state has already been saved,
        // at the cost of this change possibly being lost on restore.
        fragmentManager.beginTransaction().add(R.id.llFragment, currentFragment).commitAllowingStateLoss();
        setGroupVisible(currentPosition);
    }

    private void setGroupClickListner() {
        // Each tab's listener captures its own index j. Because indexes shift after an add or a
        // delete, this method runs again after each of them.
        for (int i = 0; i < llTitle.getChildCount(); i++) {
            final int j = i;
            // This lookup finds the rlTitle inside the tab row, not the fragment's rlTitle field.
            RelativeLayout relativeLayout = (RelativeLayout) llTitle.getChildAt(i).findViewById(R.id.rlTitle);
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The fragment is switched before currentPosition changes, because
                    // switchContent compares against currentFragment.
                    switchContent(currentFragment, fragments.get(j));
                    currentPosition = j;
                    setGroupVisible(currentPosition);
                }
            });
        }

        // Positions and models are handed out again after any change. For example, after index 1
        // of three is deleted, the old third fragment now sits at index 1 and gets
        // setCurrentPostion(1).
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).setCurrentPostion(i);
            fragments.get(i).setGroupModel(groupModels.get(i));
        }
    }

    @Override
    public void onException(int id) {
        // The progress dialog is hidden on every failure, including a flag mismatch passed on by
        // onSuccess.
        activity.hideInfoProgressDialog();
        if (!activity.isFinishing()) {
            // Which toast appears depends on the network state at the moment of failure.
            boolean isNetwork = UtilCommon.isNetworkAvailable(activity);
            if (!isNetwork) {
                showToast("无网络连接，请检查网络");

            } else {
                showToast("服务器忙，请稍后再来");
            }

            llNotLogin.setVisibility(View.VISIBLE);

            llNotLoginLayout.setVisibility(View.GONE);
            loading_error_item.setVisibility(View.VISIBLE);

            llIsLogion.setVisibility(View.GONE);

        }
    }


    /**
     * 删除相关的组元素
     */
    private void deleteGroup() {
        // The group at currentPosition is removed from the models, from the fragment manager, from
        // the fragment list and from the tab row with its name and divider, and the selection then
        // resets to the first group.
        groupModels.remove(currentPosition);
        fragmentManager.beginTransaction().remove(fragments.get(currentPosition)).commitAllowingStateLoss();
        fragments.remove(currentPosition);

        llTitle.removeViewAt(currentPosition);
        nameList.remove(currentPosition);
        dividerList.remove(currentPosition);

        currentPosition = 0;

        if (groupModels.size() <= 0) {
            //没有组的情况下，又重新请求数据
            activity.showInfoProgressDialog();
            // Once the last group is removed, the groups are fetched from the server again.
            requestGroupData();
        } else {
            // The first remaining group is shown and highlighted, and the listeners are rebuilt so
            // each captured index matches the shifted positions.
            switchContent(currentFragment, fragments.get(currentPosition));
            setGroupVisible(currentPosition);
            setGroupClickListner();

        }
    }


    /**
     * 更新相关的组元素
     */
    private void updateGroup(UtilitiesGroupModel model) {

        //更新数据源
        UtilitiesGroupModel groupModel = groupModels.get(currentPosition);
        // The new values are copied into the model object already held at currentPosition rather
        // than replacing it in the list.
        groupModel.setId(model.getId());
        groupModel.setCity(model.getCity());
        groupModel.setAddress(model.getAddress());
        groupModel.setName(model.getName());
        groupModel.setUserId(model.getUserId());
        groupModel.setCityCode(model.getCityCode());


        //更新组名称
        nameList.get(currentPosition).setText(groupModel.getName());

        //更新当前Fragment显示
        fragments.get(currentPosition).setGroupModel(groupModel);
        fragments.get(currentPosition).setCityAndAddress();
    }

    /**
     * 添加一个组元素
     */
    private void addGroup() {
        // addGroup expects the receiver to have already appended the model, so the new group is
        // the last index. For example, if there were two groups, the size is now 3 and
        // currentPosition becomes 2.
        int count = groupModels.size();
        //新建的组，对应的点击下标的值应该为最后一个
        currentPosition = count - 1;


        View view = LayoutInflater.from(activity).inflate(R.layout.utilities_group, null);
        TextView textView = (TextView) view.findViewById(R.id.group_name);
        textView.setText(groupModels.get(currentPosition).getName());
        View divider = view.findViewById(R.id.divider);
        llTitle.addView(view);
        nameList.add(textView);
        dividerList.add(divider);
        UtilitiesListBaseFragment fragment = new UtilitiesListBaseFragment();
        fragment.setGroupModel(groupModels.get(currentPosition));
        fragment.setCurrentPostion(currentPosition);
        fragments.add(fragment);

        // The code switches to the new group, highlights its tab and rebuilds the listeners so the
        // new tab can be clicked.
        switchContent(currentFragment, fragments.get(currentPosition));
        setGroupVisible(currentPosition);
        setGroupClickListner();
    }


    private UtilitiesBroadcastReceiver utilitiesBroadcastReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (utilitiesBroadcastReceiver != null) {
            activity.unregisterReceiver(utilitiesBroadcastReceiver);
        }

    }

    /**
     * Each group fragment is added to llFragment once, the first time it is shown, and after that
     * it is only hidden or shown, so it keeps its view state. When to is already current, the
     * method does nothing.
     */
    public void switchContent(UtilitiesListBaseFragment from, UtilitiesListBaseFragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.llFragment, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        }
    }


    /**
     * notLogin is true while the logged-out state is chosen, and it is set in initView and in
     * setDataAfterLogin.
     */
    public boolean notLogin = false;

    /**
     * As an inner class, the receiver changes the fragment's lists directly, and it only handles
     * the action registered in initView.
     */
    class UtilitiesBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.com.altara.client12580.fragment.utilities")) {

                // The "utilities" extra picks add, update or delete. Add and update read a
                // UtilitiesGroupModel from the "groupMode" extra, while delete acts on
                // currentPosition.
                if (intent.getStringExtra("utilities").equals("action_add")) {
                    UtilitiesGroupModel model = (UtilitiesGroupModel) intent.getSerializableExtra("groupMode");
                    groupModels.add(model);
                    addGroup();

                } else if (intent.getStringExtra("utilities").equals("action_update")) {
                    UtilitiesGroupModel model = (UtilitiesGroupModel) intent.getSerializableExtra("groupMode");
                    updateGroup(model);


                } else if (intent.getStringExtra("utilities").equals("action_delete")) {
                    deleteGroup();

                }
            }
        }
    }


}
