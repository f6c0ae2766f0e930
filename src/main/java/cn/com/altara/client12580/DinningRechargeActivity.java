/*
 * Canteen recharge screen: it shows the user info view at the top, fetches the recharge amounts
 * for the activity passed in the "model" extra, lets the user pick one, then opens the cart-order
 * screen for it. Control goes from onCreate to init to requestRecharge. The TASK_GET_MENU result
 * builds list, and setUpSelectView lays the amounts out two per row with the first one
 * preselected. ItemClick writes the chosen goods id into curId, which the confirm button sends
 * through requestDetail. The TASK_DETAIL2 result becomes a CartOrder for
 * CanteenGoodsShoppingCartOrderActivity. Both requests report back to this activity through
 * HttpTaskListener, told apart by their task ids.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.model.ActiveModel;
import cn.com.altara.client12580.model.CanteenRechargeModel;
import cn.com.altara.client12580.model.CartOrder;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.CanteenIndexUserInfoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DinningRechargeActivity extends BaseActivity implements HttpTaskListener {
    private final String LOG_TAG = "DinningRechargeActivity";

    /**
     * Request codes handed to HttpTask and returned in onSuccess and onException to tell the two
     * requests apart.
     */
    private static final int TASK_DETAIL2 = 0;
    private static final int TASK_GET_MENU = 8;

    private LinearLayout mAllContainer, mSelectContainer, mErrorView;
    private TextView mAlertLbl, mConfirmBtn;

    private ActiveModel model;

    private HttpTask detailTask, menuTask;
    /**
     * Recharge options in server order; index i here matches index i in viewList and the tag on
     * that TextView.
     */
    private List<CanteenRechargeModel> list;

    private List<TextView> viewList;
    /**
     * Goods id of the selected option. It stays empty until the first list is built, and the
     * confirm button refuses to proceed while it is empty.
     */
    private String curId = "";

    private CanteenIndexUserInfoView mUserInfoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dinning_recharge);
        setHeadTitle(R.string.dinning);
        // Must be present, because initUserInfo, requestRecharge and the detail result all read
        // from it.
        model = (ActiveModel) getIntent().getSerializableExtra("model");
        init();
    }

    private void init(){
        mAllContainer = (LinearLayout) findViewById(R.id.recharge_container);
        mAlertLbl = (TextView) findViewById(R.id.alert);
        mConfirmBtn = (TextView) findViewById(R.id.confirm);
        mConfirmBtn.setOnClickListener(this);
        mSelectContainer = (LinearLayout) findViewById(R.id.select_container);
        mErrorView = (LinearLayout) findViewById(R.id.error_view);
        findViewById(R.id.retry).setOnClickListener(this);

        initUserInfo();
        requestRecharge();
    }

    /**
     * Asks the user info view to call requestRemain each time the screen resumes, for example
     * after returning from the order screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mUserInfoView != null){
            mUserInfoView.requestRemain();
        }
    }

    private void initUserInfo(){
        mUserInfoView = new CanteenIndexUserInfoView(this, model);
        // Inserted at index 0, so the user info sits above the container's existing children.
        mAllContainer.addView(mUserInfoView.getView(), 0);
        mUserInfoView.setRechargeBtnVisable("recharge");
    }

    /**
     * Inflates one row per pair of options. It needs list to be non-empty, which onSuccess checks
     * before calling.
     */
    private void setUpSelectView(){
        viewList = new ArrayList<TextView>();

        LayoutInflater inflater = LayoutInflater.from(this);
        // Dividing by 2D keeps the fraction, so ceil rounds up. For example, 5 options give
        // ceil(2.5) = 3 rows, and the last row holds only option 4 on the left, with the right
        // cell hidden.
        int length = (int)Math.ceil(list.size() / 2D);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dip2px(this, 60));
        for (int i = 0;i < length; i++) {
            int count = i * 2;
            View childView = inflater.inflate(R.layout.dinning_recharge_item, null);
            TextView left = (TextView) childView.findViewById(R.id.left);
            TextView right = (TextView) childView.findViewById(R.id.right);

            CanteenRechargeModel leftModel = list.get(count);

            if ((count + 1) < list.size()) {
                CanteenRechargeModel rightModel = list.get(count + 1);
                left.setText(leftModel.getName());
                right.setText(rightModel.getName());
                // The tag is the option's position, which ItemClick passes to setBtnBg as an index
                // into viewList; this works because views are added in list order.
                left.setTag(count);
                right.setTag(count + 1);
                viewList.add(left);
                viewList.add(right);
                ItemClick leftClick = new ItemClick(leftModel.getId());
                ItemClick rightClick = new ItemClick(rightModel.getId());
                left.setOnClickListener(leftClick);
                right.setOnClickListener(rightClick);
            } else {
                left.setTag(count);
                viewList.add(left);
                ItemClick leftClick = new ItemClick(leftModel.getId());
                left.setOnClickListener(leftClick);
                left.setText(leftModel.getName());
                right.setVisibility(View.GONE);
            }
            childView.setLayoutParams(lp);
            mSelectContainer.addView(childView);
        }

        // The first option starts selected, so the confirm button works without any tap.
        curId = list.get(0).getId();
        setBtnBg(0);
    }

    /**
     * Resets every option to the unselected background and color, then highlights the one at pos;
     * pos must be a valid viewList index.
     */
    private void setBtnBg(int pos){
        for (int i = 0;i < viewList.size(); i++){
            TextView textView = viewList.get(i);
            textView.setBackgroundResource(R.drawable.canteen_recharge_selector);
            textView.setTextColor(Color.parseColor("#ff2861"));
        }

        viewList.get(pos).setBackgroundResource(R.drawable.canteen_recharge_selected_bg);
        viewList.get(pos).setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * A value of 0 means the canteen offers no recharge, and retry is hidden; any other value
     * means the request failed, and retry is offered. Both cases hide the confirm button, the
     * options and the alert.
     */
    private void setErrorView(int start){
        if (start == 0) {
            mErrorView.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.lbl)).setText("很抱歉，您所在的食堂暂不提供相关充值服务。敬请期待，谢谢！");
            findViewById(R.id.retry).setVisibility(View.GONE);
            mConfirmBtn.setVisibility(View.GONE);
            mSelectContainer.setVisibility(View.GONE);
            mAlertLbl.setVisibility(View.GONE);
        }else{
            mErrorView.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.lbl)).setText("获取充值数据异常，请重试！");
            findViewById(R.id.retry).setVisibility(View.VISIBLE);
            mConfirmBtn.setVisibility(View.GONE);
            mSelectContainer.setVisibility(View.GONE);
            mAlertLbl.setVisibility(View.GONE);
        }
    }

    private void setNormalView(){
        mErrorView.setVisibility(View.GONE);
        mConfirmBtn.setVisibility(View.VISIBLE);
        mSelectContainer.setVisibility(View.VISIBLE);
        mAlertLbl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.btn_return:
            this.finish();
            break;

        case R.id.confirm:
            if (Util.isEmpty(curId)){
                showToast("请选择充值金额");
            }else{
                requestDetail();
            }
            break;

        case R.id.retry:
            requestRecharge();
            break;

        default:
            super.onClick(v);
        }
    }

    /**
     * Cancels any earlier menu request before starting a new one, so retry taps do not run two at
     * once. From Honeycomb on, the task goes to the thread pool executor instead of queuing on
     * AsyncTask's default serial executor.
     */
    private void requestRecharge() {
        if (menuTask != null){
            menuTask.cancel(true);
        }

        menuTask = new HttpTask(TASK_GET_MENU, this);
        JSONObject json = new JSONObject();
        String kw = Util.getVerifyString();

        showInfoProgressDialog();

        // The stored session id is sent with the verify string; the given default is used when
        // nothing is stored.
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        try {
            json.put("VERSION", version);
            json.put("activityId", model.getActivityId());
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "requestMenu", e);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            menuTask.execute("http://api.portal.example:8080/client_new/v1/canteen/getCanteenGoods", json.toString(), kw, sid);
        } else {
            menuTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.portal.example:8080/client_new/v1/canteen/getCanteenGoods",
                    json.toString(), kw, sid);
        }
    }

    /**
     * Requests the detail of the goods in curId. The progress dialog opens first and is closed in
     * onSuccess or onException.
     */
    private void requestDetail(){
        showInfoProgressDialog();

        if (detailTask != null) {
            detailTask.cancel(true);
        }
        detailTask = new HttpTask(TASK_DETAIL2, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

        JSONObject json = new JSONObject();
        try {
            json.put("VERSION", version);
            json.put("ID", curId);
            json.put("ext", "true");
            // The region comes from the shared settings, with a fixed default code when none is
            // set.
            json.put("REGION_CODE", setting.getString("areacodeMall", "320500"));
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e.toString());
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            detailTask.execute("http://api.portal.example:8080/client_new/v1/goods/getGoodsDetail", json.toString(), kw, sid);
        } else {
            detailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.portal.example:8080/client_new/v1/goods/getGoodsDetail", json.toString(),
                    kw, sid);
        }
    }

    /**
     * Any flag other than "00-00", an unusable detail or an empty datas array ends in a toast or
     * the no-service error view instead of navigation.
     */
    @Override
    public void onSuccess(int request, JSONObject result) {
        String flag = result.optString("flag");

        hideInfoProgressDialog();

        switch (request){
            case TASK_DETAIL2:
                if ("00-00".equals(flag)) {
                    // A null order from Util.getCartOrderFromDetail gets the same toast as a
                    // failed flag.
                    CartOrder order = Util.getCartOrderFromDetail(result);
                    if (order != null) {
                        Intent intent = new Intent();
                        intent.setClass(DinningRechargeActivity.this, CanteenGoodsShoppingCartOrderActivity.class);
                        intent.putExtra("order", order);
                        intent.putExtra("activityId",model.getActivityId());
                        startActivity(intent);
                    } else {
                        showToast("获取商品详情失败，请重试");
                    }
                } else {
                    showToast("获取商品详情失败，请重试");
                }
                break;

            case TASK_GET_MENU:
                if ("00-00".equals(flag)){
                    JSONArray arr = result.optJSONArray("datas");
                    if (arr != null && arr.length() > 0){
                        list = new ArrayList<CanteenRechargeModel>();

                        setNormalView();

                        for (int i = 0;i < arr.length(); i++){
                            JSONObject obj = arr.optJSONObject(i);
                            // This local model shadows the ActiveModel field inside the loop. Each
                            // option keeps the server id, and its label is the shopPrice text with
                            // 元 appended.
                            CanteenRechargeModel model = new CanteenRechargeModel();
                            model.setId(obj.optString("id"));
                            model.setName(obj.optString("shopPrice") + "元");
                            list.add(model);
                        }

                        setUpSelectView();
                    }else{
                        setErrorView(0);
                    }
                }else{
                    setErrorView(0);
                }
                break;
        }
    }

    /**
     * On failure, the detail request only shows a toast, while a failed menu request shows the
     * error view with retry.
     */
    @Override
    public void onException(int request) {
        hideInfoProgressDialog();

        switch (request){
            case TASK_DETAIL2:
                showToast("获取商品详情失败，请重试");
                break;

            case TASK_GET_MENU:
                setErrorView(1);
                break;
        }
    }

    /**
     * One listener per option: it records the option's goods id in curId and highlights the tapped
     * view using the position stored in its tag.
     */
    class ItemClick implements View.OnClickListener {
        String id;

        public ItemClick(String idStr) {
            id = idStr;
        }

        @Override
        public void onClick(View v) {
            curId = id;
            setBtnBg((Integer) v.getTag());
        }
    }
}
