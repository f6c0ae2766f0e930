/*
 * Looks up membership service information for the "couponId" intent extra, using a single
 * CheckMemberTask started from initView. When the response's isorder is "true", the screen shows
 * which service the user already has. Otherwise it shows the offered services in the list, or a
 * no-service message when none come back. Parsing happens in onPostExecute on the main thread,
 * which also dismisses the progress dialog shown before the task starts.
 */
package com.altara.canyin.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altara.R;
import com.altara.canyin.adapter.MemberServersAdapter;
import com.altara.canyin.bean.MemberServersBean;
import com.altara.common.activity.BaseActivity;
import com.altara.common.utils.CanyinOkHttpData;
import com.altara.common.utils.JSONUtils;
import com.altara.common.view.MainListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 惠生活介绍页
 */
public class MembersIntroductionActivity extends BaseActivity {

    private MainListView memberIntroList;
    private MemberServersAdapter memberServersAdapter;
    private TextView memberIntroTv;
    private List<MemberServersBean> list = new ArrayList<MemberServersBean>();
    private String couponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.umessage_activity_member_introduction);
        // getStringExtra gives null when the extra is absent, and that null is then passed to
        // getMemberIntro.
        couponId = getIntent().getStringExtra("couponId");
        initView();
    }

    private void initView() {
        initTitle();
        tvTitle.setText(R.string.xq_vip_title);
        memberIntroTv = (TextView) findViewById(R.id.umessage_member_intro_tv);
        memberIntroList = (MainListView) findViewById(R.id.umessage_member_intro_list);
        memberServersAdapter = new MemberServersAdapter(this, list);
        memberIntroList.setAdapter(memberServersAdapter);
        // Dismissed in onPostExecute before the response is examined, so it closes even when
        // nothing else is shown.
        showCustomProgrssDialog("");
        new CheckMemberTask().execute(couponId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    /**
     * Calls CanyinOkHttpData.getMemberIntro off the main thread with params {couponId} and parses
     * the returned string in onPostExecute.
     */
    private class CheckMemberTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String couponId = params[0];
            return CanyinOkHttpData.getInstance().getMemberIntro(couponId);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideCustomProgressDialog();
            // A null or empty response only closes the dialog and shows no message.
            if (s != null && !s.isEmpty()) {
                try {
                    JSONObject object = new JSONObject(s);
                    String status = JSONUtils.getString(object, "status", "");
                    // Status must be exactly the string "1"; any other value, including a missing
                    // one read as "", gives the failure message.
                    if (status.equals("1")) {
                        JSONObject resultObj = JSONUtils.getJSONObject(object, "result");
                        String isorder = JSONUtils.getString(resultObj, "isorder", "");
                        // Only the exact string "true" counts as already ordered. Example:
                        // "false", "TRUE" or a missing isorder all fall through to the services
                        // list.
                        if (isorder.equals("true")) {
                            String name = JSONUtils.getString(resultObj, "order_services", "");
                            memberIntroTv.setVisibility(View.VISIBLE);
                            memberIntroTv.setText("您已经开通了" + name + "业务!");
                        } else {
                            JSONArray jsonArray = JSONUtils.getJSONArray(resultObj, "services");
                            // The list is made visible only when at least one service arrives;
                            // otherwise the text view explains that the area has no service.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                memberIntroList.setVisibility(View.VISIBLE);
                                int lenth = jsonArray.length();
                                List<MemberServersBean> beans = new ArrayList<MemberServersBean>();
                                for (int i = 0; i < lenth; i++) {
                                    MemberServersBean bean = new MemberServersBean();
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    String desc = JSONUtils.getString(item, "desc", "");
                                    bean.setDesc(desc);
                                    String name = JSONUtils.getString(item, "name", "");
                                    bean.setName(name);
                                    String price = JSONUtils.getString(item, "price", "");
                                    bean.setPrice(price);
                                    String servcode = JSONUtils.getString(item, "servcode", "");
                                    bean.setServcode(servcode);
                                    String type = JSONUtils.getString(item, "type", "");
                                    bean.setType(type);
                                    beans.add(bean);
                                }
                                // Replaces the adapter's rows with the services built above, one
                                // MemberServersBean per array entry.
                                memberServersAdapter.refreshUi(beans);
                            } else {
                                memberIntroTv.setVisibility(View.VISIBLE);
                                memberIntroTv.setText("您所在的地区没有惠生活业务");
                            }
                        }
                    } else {
                        showMsg("无法获取惠生活信息!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMsg("无法获取惠生活信息!");
                }

            }
        }
    }
}
