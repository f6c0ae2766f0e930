/*
 * Loads the list of data-traffic recharge packages from a remote service and shows them with
 * notes, a service phone number and working hours. Building the view hides the package area and
 * starts doSearch, which shows a progress dialog and runs an HttpTask with this fragment as its
 * listener. onSuccess parses the reply into flowRechargeData and acts on its flag, while
 * onException shows a toast. showFlowRechargeData fills the adapter, resizes the ListView to fit
 * every row and reveals the area. flowTask holds the current request, and a new search or the
 * fragment's destruction cancels it.
 */
package cn.com.altara.client12580.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.FlowRechargeMainActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.FlowRechargeListAdapter;
import cn.com.altara.client12580.adapter.RetryCallback;
import cn.com.altara.client12580.model.FlowRechargeData;
import cn.com.altara.client12580.model.FlowRechargeEl;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量充值套餐列表
 */

public class FlowPackageListFragment extends Fragment implements HttpTaskListener,RetryCallback,View.OnClickListener{

    private final static String	TAG = FlowPackageListFragment.class.getSimpleName();
    /**
     * Request id passed to the HttpTask and matched in onSuccess; replies carrying any other id
     * are ignored there.
     */
    private static final int		TASK_FLOW				= 101;

    /**
     * Container of the package list and its notes; kept GONE until showFlowRechargeData runs for a
     * reply with flag 0 or 2.
     */
    private View flowPackagesLl;
    private FlowRechargeListAdapter mAdapter;

    /** 远程请求 */
    private HttpTask flowTask;
    /**
     * Last parsed reply; showDialog reads its msg, so it must be set before any dialog is shown.
     */
    private FlowRechargeData flowRechargeData;
    private List<FlowRechargeEl> flowRechargeEls;

    private ListView			    flowRechargeList;
    private TextView                warmTs, phone, workTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.flow_package_list, null);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        flowPackagesLl = view.findViewById(R.id.flow_packages_ll);
        // Hidden while loading, so the empty list and blank texts are not shown before data
        // arrives.
        isShowView(false);
        ((TextView)view.findViewById(R.id.flow_tv1)).setTextColor(getResources().getColor(R.color.flow_new_purple));
        ((ImageView)view.findViewById(R.id.flow_iv1)).setBackgroundResource(R.drawable.next_bule);
        flowRechargeList = (ListView) view.findViewById(R.id.flow_recharge_list);
        // The fragment itself is handed to the adapter as its RetryCallback.
        mAdapter = new FlowRechargeListAdapter(getActivity(), flowRechargeList,R.layout.flow_package_item, this);
        flowRechargeList.setAdapter(mAdapter);
        mAdapter.setEmptyString(R.string.empty_search);
        // Clicks on rows are not handled at list level.
        flowRechargeList.setOnItemClickListener(null);
        warmTs = (TextView)view.findViewById(R.id.warm_ts);
        phone = (TextView)view.findViewById(R.id.phone);
        phone.setOnClickListener(this);
        workTime = (TextView)view.findViewById(R.id.work_time);
        // The request starts only after every view used by the reply handlers has been bound, so a
        // reply never finds those fields null.
        doSearch();
    }

    private void getData() {
        String t="{\"LIST\":[{\"DATA\":[{\"CASHPAY\":\"1\",\"COINPAY\":\"0\",\"FLOW_NUM\":\"210\",\"ID\":\"2000007021\",\"MSG\":\"1、套餐费30元，包含210M移动数据流量，套餐生效后90天内（含生效当天）有效。\n2、套餐费用在生效时一次性扣取，不可退订。\n3、订购当月不可叠加订购，在套餐有效期内，可叠加订购一次。\n4、套餐适用于15G封顶。\",\"NAME\":\"210M流量季包\",\"PHONEPAY\":\"1\",\"PRICE\":\"30\",\"SCOREPAY\":\"0\",\"TIME\":\"90\"},{\"CASHPAY\":\"1\",\"COINPAY\":\"0\",\"FLOW_NUM\":\"450\",\"ID\":\"2000007022\",\"MSG\":\"1、套餐费60元，包含450M移动数据流量，套餐生效后90天内（含生效当天）有效。\n2、套餐费用在生效时一次性扣取，不可退订。\n3、订购当月不可叠加订购，在套餐有效期内，可叠加订购一次。\n4、套餐适用于15G封顶。\",\"NAME\":\"450M流量季包\",\"PHONEPAY\":\"1\",\"PRICE\":\"60\",\"SCOREPAY\":\"0\",\"TIME\":\"90\"},{\"CASHPAY\":\"1\",\"COINPAY\":\"0\",\"FLOW_NUM\":\"1500\",\"ID\":\"2000007023\",\"MSG\":\"1、套餐费90元，包含1500M移动数据流量，套餐生效后90天内（含生效当天）有效。\n2、套餐费用在生效时一次性扣取，不可退订。\n3、订购当月不可叠加订购，在套餐有效期内，可叠加订购一次。\n4、套餐适用于15G封顶。\",\"NAME\":\"1500M流量季包\",\"PHONEPAY\":\"1\",\"PRICE\":\"90\",\"SCOREPAY\":\"0\",\"TIME\":\"90\"}],\"EFFECTIVE_TIME_MSG\":\"90天内（含生效当天）有效\",\"TYPEID\":\"1\",\"TYPENAME\":\"流量季包选择\"},{\"DATA\":[{\"CASHPAY\":\"1\",\"COINPAY\":\"0\",\"FLOW_NUM\":\"420\",\"ID\":\"2000007024\",\"MSG\":\"1、套餐费60元，包含420M移动数据流量，套餐生效后180天内（含生效当天）有效。\n2、套餐费用在生效时一次性扣取，不可退订。\n3、订购当月不可叠加订购，在套餐有效期内，可叠加订购一次。\n4、套餐适用于15G封顶。\",\"NAME\":\"420M流量半年包\",\"PHONEPAY\":\"1\",\"PRICE\":\"60\",\"SCOREPAY\":\"0\",\"TIME\":\"180\"},{\"CASHPAY\":\"1\",\"COINPAY\":\"0\",\"FLOW_NUM\":\"900\",\"ID\":\"2000007025\",\"MSG\":\"1、套餐费120元，包含900M移动数据流量，套餐生效后180天内（含生效当天）有效。\n2、套餐费用在生效时一次性扣取，不可退订。\n3、订购当月不可叠加订购，在套餐有效期内，可叠加订购一次。\n4、套餐适用于15G封顶。\",\"NAME\":\"900M流量半年包\",\"PHONEPAY\":\"1\",\"PRICE\":\"120\",\"SCOREPAY\":\"0\",\"TIME\":\"180\"},{\"CASHPAY\":\"1\",\"COINPAY\":\"0\",\"FLOW_NUM\":\"3000\",\"ID\":\"2000007026\",\"MSG\":\"1、套餐费180元，包含3000M移动数据流量，套餐生效后180天内（含生效当天）有效。\n2、套餐费用在生效时一次性扣取，不可退订。\n3、订购当月不可叠加订购，在套餐有效期内，可叠加订购一次。\n4、套餐适用于15G封顶。\",\"NAME\":\"3000M流量半年包\",\"PHONEPAY\":\"1\",\"PRICE\":\"180\",\"SCOREPAY\":\"0\",\"TIME\":\"180\"}],\"EFFECTIVE_TIME_MSG\":\"180天内（含生效当天）有效\",\"TYPEID\":\"2\",\"TYPENAME\":\"流量半年包选择\"},{\"DATA\":[{\"CASHPAY\":\"1\",\"COINPAY\":\"0\",\"FLOW_NUM\":\"10\",\"ID\":\"2000003540\",\"MSG\":\"1、套餐费3元，包含10M移动数据流量。\n2、立即生效，当月有效。\",\"NAME\":\"10MB叠加包\",\"PHONEPAY\":\"1\",\"PRICE\":\"3\",\"SCOREPAY\":\"0\",\"TIME\":\"30\"},{\"CASHPAY\":\"1\",\"COINPAY\":\"0\",\"FLOW_NUM\":\"70\",\"ID\":\"2000003754\",\"MSG\":\"1、套餐费10元，包含70M移动数据流量。\n2、立即生效，当月有效。\",\"NAME\":\"70MB叠加包\",\"PHONEPAY\":\"1\",\"PRICE\":\"10\",\"SCOREPAY\":\"0\",\"TIME\":\"30\"},{\"CASHPAY\":\"1\",\"COINPAY\":\"0\",\"FLOW_NUM\":\"150\",\"ID\":\"2000003755\",\"MSG\":\"1、套餐费20元，包含150M移动数据流量。\n2、立即生效，当月有效。\",\"NAME\":\"150MB叠加包\",\"PHONEPAY\":\"1\",\"PRICE\":\"20\",\"SCOREPAY\":\"0\",\"TIME\":\"30\"}],\"EFFECTIVE_TIME_MSG\":\"当月有效\",\"TYPEID\":\"2\",\"TYPENAME\":\"流量叠加包选择\"}],\"PHONE\":\"4000000000\",\"TIME\":\"20140417163901\",\"WARM_TS\":\"1、适用于移动2G/3G/4G网络。\n2、本充值系统不参加当地运营商的活动，暂时只支持江苏移动号码充值。\n3、季包与半年包订购当月不可叠加订购，在套餐有效期内，可叠加订购一次；叠加包不受此限制，套餐费用在生效时一次性扣取，不可退订。\n4、季包、半年包与叠加包，生效方式为立即生效，一般1到10分钟，如遇充值系统繁忙，到账时间可能会有延迟。\n5、季包、半年包套餐有效期到达后自动失效；叠加包订购当月月底失效。\",\"WORK_TIME\":\"9:00-21:00\",\"flag\":\"0\",\"msg\":\"操作成功\"}";
        try {
            flowRechargeData = ModelUtil.readFlowRechargeDataInfo(new JSONObject(t));

            if (flowRechargeData != null ) {
                if ("0".equals(flowRechargeData.flag)) {
                    showFlowRechargeData();
                } else if ("1".equals(flowRechargeData.flag)) {
                    showDialog(1);
                } else if ("2".equals(flowRechargeData.flag)) {
                    showFlowRechargeData();
                    showDialog(2);
                }
            }
        } catch (JSONException e1) {
            LogUtil.e(TAG, "getData()", e1);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden area takes no layout space.
     */
    private void isShowView(boolean isShow) {
        if (isShow) {
            flowPackagesLl.setVisibility(View.VISIBLE);
        } else {
            flowPackagesLl.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索实现<br/>
     *
     */
    private void doSearch() {
        ((BaseActivity) getActivity()).showInfoProgressDialog();
        // Cancels any earlier request before the reference is replaced by the new task.
        if (flowTask != null) {
            flowTask.cancel(true);
        }
        flowTask = new HttpTask(TASK_FLOW, this);
        // The body is an empty JSON object; execute also receives the verify string and the SID
        // stored under store_alliance, which is empty if none was saved.
        JSONObject jsonObject = new JSONObject();

        try {
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(getActivity(), "store_alliance", "SID", "");

            flowTask.execute("http://flow.example:8080/client_new/v1/gprscard/getGprsCardList", jsonObject.toString(),kw, sid);

        } catch (Exception e) {
            LogUtil.w(TAG, "doSearch()", e);
        }
    }

    @Override
    public void onSuccess(int taskId, JSONObject jsonObj) {
        // Replies that arrive while the host activity is finishing are dropped without touching
        // any view.
        if (!getActivity().isFinishing()) {
            switch (taskId) {
                case TASK_FLOW:
                    try {
                        flowRechargeData = ModelUtil.readFlowRechargeDataInfo(jsonObj);

                        if (flowRechargeData != null ) {
                            // Flag 0 shows the packages; 1 shows only a reminder whose confirm
                            // switches the host to fragment 0; 2 shows the packages plus a
                            // reminder that just closes. Any other flag shows nothing, but the
                            // progress dialog is still hidden.
                            if ("0".equals(flowRechargeData.flag)) {
                                showFlowRechargeData();
                            } else if ("1".equals(flowRechargeData.flag)) {
                                showDialog(1);
                            } else if ("2".equals(flowRechargeData.flag)) {
                                showFlowRechargeData();
                                showDialog(2);
                            }

                        }
                        ((BaseActivity) getActivity()).hideInfoProgressDialog();
                    } catch (Exception e) {
                        // A parsing or display failure is logged and reported with a toast, and
                        // the progress dialog is closed so the screen is not left blocked.
                        LogUtil.w(TAG, "onSuccess()", e);
                        ((BaseActivity) getActivity()).showToast("系统忙，请返回重试!");
                        ((BaseActivity) getActivity()).hideInfoProgressDialog();
                    }

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Shows flowRechargeData.msg in an alert. number selects what confirm does: 1 dismisses and
     * asks FlowRechargeMainActivity to show fragment 0, 2 only dismisses, and any other value runs
     * no action in the listener.
     */
    private void showDialog(final int number) {
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.remind)
                .setMessage(flowRechargeData.msg).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int btn) {
                        switch (number) {
                        case 1:
                            dialog.dismiss();
                            ((FlowRechargeMainActivity) getActivity()).showFragment(0);
                            break;
                        case 2:
                            dialog.dismiss();
                            break;
                        default:
                            break;
                        }

                    }
                }).create();
        dialog.show();
    }

    /**
     * Appends each package from the parsed reply to the adapter's list, after whatever the list
     * already holds. A null or empty package list sets the adapter's empty flag instead. It then
     * fills the text fields and hides the progress dialog.
     */
    private void showFlowRechargeData() {
        isShowView(true);
        flowRechargeEls = flowRechargeData.flowRechargeEls;
        if (flowRechargeEls != null) {
            int j = flowRechargeEls.size();
            if (j != 0) {
                for (int i = 0; i < j; i++) {
                    mAdapter.list.add(flowRechargeEls.get(i));
                }
                mAdapter.notifyDataSetChanged();
            }else{
                mAdapter.empty = true;
            }
        }else{
            mAdapter.empty = true;
        }
        mAdapter.notifyDataSetChanged();
        // Runs after notifyDataSetChanged, so the height is measured from the rows just added.
        setListViewHeightBasedOnChildren(flowRechargeList);
        warmTs.setText(flowRechargeData.warmTs);
        // The number is wrapped in u tags so it shows underlined; onClick reads it back as plain
        // text.
        phone.setText(Html.fromHtml("<u>" + flowRechargeData.phone + "</u>"));
        workTime.setText(flowRechargeData.workTime);
        try {
            ((BaseActivity) getActivity()).hideInfoProgressDialog();
        } catch (Exception e) {

        }
    }

    @Override
    public void onException(int taskId) {
        // Same finishing check as onSuccess; on failure the user is told to go back and retry.
        if (!getActivity().isFinishing()) {
            try {
                ((BaseActivity) getActivity()).showToast("系统忙，请返回重试!");
                ((BaseActivity) getActivity()).hideInfoProgressDialog();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onDestroy() {
        // Stops a pending request before the fragment goes away, and hides the package area.
        if (flowTask != null) {
            flowTask.cancel(true);
        }
        isShowView(false);
        super.onDestroy();
    }

    /**
     * Sets the ListView's height to the sum of every row's measured height plus the dividers
     * between rows, so all rows show at full height at once. For example, 3 rows of 100 px with a
     * 2 px divider give 300 + 2 × 2 = 304 px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row view is built fresh from the adapter, with no recycled view, just for
            // measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // A measure spec of 0 means UNSPECIFIED, so each row reports its natural height with
            // no size limit.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // count rows have count − 1 dividers between them.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone:
                // getText() holds the spanned text set in showFlowRechargeData; toString drops the
                // underline and leaves only the number passed to Util.call.
                Util.call(getActivity(), phone.getText().toString());
                break;
            default:
                break;
        }

    }
}
