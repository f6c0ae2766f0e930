/*
 * Hosts a two-tab screen whose pager shows a bill fragment at index 0 and a flow fragment at index
 * 1, with tab labels and underline views kept in the same index order. `initView` reads the
 * starting tab from the intent, wires the labels and the pager adapter, and lets `onPageSelected`
 * restyle the tabs through `lastPostion`. Login callbacks refresh whichever fragments are
 * attached, and the user-info request answers through `onSuccess`, which stores the balance and
 * hands it to the bill fragment.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.com.altara.client12580.adapter.MyOrderViewPagerAdapter;
import cn.com.altara.client12580.fragment.BillFragment;
import cn.com.altara.client12580.fragment.FlowFragment;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.task.ViewPagerSelectListener;
import cn.com.altara.client12580.utils.GetUserInfoUtil;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class PayAndRechargeActivity extends BaseActivity implements ViewPagerSelectListener,HttpTaskListener{
    public static final  String LOG_TAG = "PayAndRechargeActivity";

    public int position=0;
    private NoScrollViewPager viewPager;
    private TextView tvBill,tvFlow,tvBillLine,tvFlowLine;
    private TextView tvRechargeRecord;
    public BillFragment billFragment;
    public FlowFragment flowFragment;

    private List<Fragment> fragments=new ArrayList<Fragment>();
    private List<TextView> nameList=new ArrayList<TextView>();
    private List<TextView> LineList=new ArrayList<TextView>();
    private  int lastPostion=0;
    public String phone="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_and_recharge);

        // A restored instance closes itself instead of rebuilding its tabs and fragments.
        if(savedInstanceState!=null){
            finish();
        }else{
            initView();
        }

    }

    private void initView() {
        setHeadTitle("充值缴费");
        int index=0;
        // A missing or non-numeric "index" makes `Integer.valueOf` throw at the first line, so
        // `position` and `phone` are skipped as well and `index` stays 0.
        try {

            index  =Integer.valueOf(getIntent().getStringExtra("index"));
            if(!StringUtils.isEmpty(getIntent().getStringExtra("position"))){
                position=Integer.valueOf(getIntent().getStringExtra("position"));
            }
            phone=getIntent().getStringExtra("phone");
        }catch (Exception e){

        }
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        viewPager.setNoScroll(true);
        tvBill= (TextView) findViewById(R.id.tvBill);
        tvFlow= (TextView) findViewById(R.id.tvFlow);
        tvBillLine= (TextView) findViewById(R.id.tvBillLine);
        tvFlowLine= (TextView) findViewById(R.id.tvFlowLine);
        tvRechargeRecord= (TextView) findViewById(R.id.tvRechargeRecord);
        nameList.add(tvBill);
        nameList.add(tvFlow);
        LineList.add(tvBillLine);
        LineList.add(tvFlowLine);
        tvBill.setOnClickListener(this);
        tvFlow.setOnClickListener(this);
        tvRechargeRecord.setOnClickListener(this);
        getFragments();
        // The adapter receives the pager and fragment list, and `setListener(this)` sends page
        // events to `onPageSelected`, which uses the label and line lists built above.
        MyOrderViewPagerAdapter viewPagerAdapter=new MyOrderViewPagerAdapter(getSupportFragmentManager(),viewPager,fragments);
        viewPagerAdapter.setListener(this);
        // For the default first tab, bill is shown white and flow in the unselected color.
        if(index==0){
            tvFlow.setTextColor(getResources().getColor(R.color.movie_text_select));
            tvBill.setTextColor(getResources().getColor(R.color.white));
        }
        viewPager.setCurrentItem(index);
    }

    /**
     * 初始化所有的Fragment
     */
    public final List<Fragment> getFragments(){
        billFragment=new BillFragment();
        flowFragment=new FlowFragment();
        fragments.add(billFragment);
        fragments.add(flowFragment);
        return fragments;
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tvBill:
                viewPager.setCurrentItem(0);
                Util.uMengLog("payAndRechargeToBill", PayAndRechargeActivity.this, "充值缴费-话费");
                break;
            case R.id.tvFlow:
                viewPager.setCurrentItem(1);
                Util.uMengLog("payAndRechargeToFlow", PayAndRechargeActivity.this, "充值缴费-流量");
                break;
            case R.id.tvRechargeRecord:
                if(isLogon()){
                    Intent intent=new Intent(PayAndRechargeActivity.this,PayAndRechargeRecordActivity.class);
                    // Passes the currently selected tab index as a string, for example "1" when
                    // the flow page is showing.
                    intent.putExtra("pos",lastPostion+"");
                    startActivity(intent);
                }else {
                    // Without a login, tapping the record link starts the login flow instead of
                    // opening the record screen.
                    doLogin();
                }
                break;
            default:
                // Any other clicked view is passed to the base class handler and logged as the
                // return button.
                super.onClick(v);
                Util.uMengLog("payAndRechargeToBtnReturn", PayAndRechargeActivity.this, "充值缴费-返回按钮");
                break;
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moving from 0 to 1 makes tab 1 white with the right blue background, and tab 0 the
        // unselected color with the left background. With equal indexes the second call of each
        // pair wins, so that tab keeps the unselected color and background.
        nameList.get(position).setTextColor(getResources().getColor(R.color.white));
        nameList.get(lastPostion).setTextColor(getResources().getColor(R.color.movie_text_select));
        if(position==0){
            nameList.get(position).setBackgroundResource(R.drawable.bg_left_select_blue_content);
            nameList.get(lastPostion).setBackgroundResource(R.drawable.bg_right_select);
        }else {
            nameList.get(position).setBackgroundResource(R.drawable.bg_right_select_blue_content);
            nameList.get(lastPostion).setBackgroundResource(R.drawable.bg_left_select);
        }
        // The previous tab's line is hidden first and then the new tab's line is shown, so equal
        // indexes leave the line visible.
        LineList.get(lastPostion).setVisibility(View.INVISIBLE);
        LineList.get(position).setVisibility(View.VISIBLE);
        // Saved last so the next selection, and the record link, know which tab was showing.
        lastPostion = position;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void autoLoginBack() {
        super.autoLoginBack();
        // Only fragments already added are refreshed, so neither fragment's `setDataAfterLogin`
        // runs before it is attached.
        if (billFragment.isAdded()){
            billFragment.setDataAfterLogin();
        }
      if(flowFragment.isAdded()){
          flowFragment.setDataAfterLogin();
      }

    }

    public void getUserBillInfo() {
        // The activity is passed as listener, so the result arrives in `onSuccess`.
        GetUserInfoUtil.getInstance(this).getInfo(this, true);
    }

    @Override
    public void onSuccess(int id, JSONObject object) {
        // Ignores responses that arrive while the activity is closing.
        if (isFinishing()) {
            return;
        }
        switch (id) {
            // user info request
            case 999:
                try {
                    // A missing CODE defaults to 4, which is non-zero, so nothing is updated.
                    int code = object.optInt("CODE",4);
                    if(code==0){
                        // BALANCE is divided by 100, so 1234 becomes 12.34, and a missing value
                        // gives 0. The result is kept in the static `AccountInfo.fee` even when
                        // `Util.isJSYD()` is false.
                        AccountInfo.fee = object.optDouble("BALANCE",0)/100d;
                        if (Util.isJSYD()) {
                            billFragment.setBillInfo(AccountInfo.fee);
                        }
                    }
                }  catch (Exception e) {
                    LogUtil.e(LOG_TAG, "onSucess#TASK_GET_INFO", e);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onException(int id) {
        if (isFinishing()) {
            return;
        }
    }
    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("PayAndRechargeActivity","onActivityResult");
        // Only a result equal to the inherited `RESULT_CODE` refreshes the fragments as after a
        // login.
        if (resultCode==RESULT_CODE){
            autoLoginBack();
        }

    }

}
