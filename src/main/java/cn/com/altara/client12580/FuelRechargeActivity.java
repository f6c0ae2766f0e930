/*
 * Runs the fuel-card top-up screen: the user picks an amount from a grid, types or picks a
 * 19-digit card number, and taps recharge. onCreate binds the views, seeds default amounts and
 * starts two requests, one that replaces the amounts and one that loads past card numbers. A
 * recharge chains requests through onSuccess: an order is created, its ORDER_ID is sent to get a
 * payment link, and that link opens a web payment screen. Every response comes back to onSuccess
 * or onException keyed by the task id, and the card field reformats itself into groups of four
 * digits as text changes.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.adapter.FuelCardRechargeListAdapter;
import cn.com.altara.client12580.dialog.UpLoadDialog;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.widget.NoScrollGridView;
import cn.com.altara.client12580.widget.RechargeHistoryView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加油卡充值
 *
 */
public class FuelRechargeActivity extends BaseActivity implements RechargeHistoryView.FuelHistoryListener, HttpTaskListener {

    /**
     * Task ids are passed to HttpTask and handed back to onSuccess, which switches on them to
     * decide what a response means.
     */
    private static final int TASK_GET_CHARGE = 0;

    private static final int TASK_GET_ORDER = 1;

    private static final int TASK_GET_PAY = 2;

    private static final int TASK_GET_HISTORY = 3;

    @Bind(R.id.gridView)
    NoScrollGridView mGridView;

    @Bind(R.id.etNum)
    EditText mEditNum;

    @Bind(R.id.img_delete)
    ImageView mDelete;

    @Bind(R.id.btnRecharge)
    Button mBtnRecharge;

    @Bind(R.id.tvTipsTitle)
    TextView mTipsTitle;

    private FuelCardRechargeListAdapter adapter;

    /**
     * Amounts shown in the grid; onSuccess clears and refills this list in place, then notifies
     * the adapter.
     */
    private List<Integer> mFuelList = new ArrayList<Integer>();

    /**
     * Index into mFuelList of the chosen amount, kept in step with the adapter's selection;
     * requestOrder sends the amount at this index.
     */
    private int selectId = 0;

    /**
     * Card number with spaces removed, set when recharge is tapped and read by requestOrder.
     */
    private String card;

    /**
     * Shared by the amount, order and pay requests, so starting one cancels whichever of them is
     * still running.
     */
    private HttpTask task;

    /**
     * Kept apart from task so the history request is not cancelled by the amount request started
     * just before it in onCreate.
     */
    private HttpTask historytask;

    /**
     * Only 19-character numbers from the server are stored here, already split 4-4-4-4-3 for
     * display.
     */
    private List<String> his = new ArrayList<String>();// 充值历史

    /**
     * Created on the first showHistory and reused afterwards.
     */
    private UpLoadDialog dialog;// 显示历史视图

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_card_recharge);
        setHeadTitle("加油卡充值");
        setRightText("充值记录");
        bindView();
        initData();
        // Both requests show the progress dialog; the amount response hides it.
        requestRecharge();
        requestHistory();
    }

    // **************************************** 请求网络 *****************************************/
    // 请求充值历史
    private void requestHistory() {
        showInfoProgressDialog();
        if (historytask != null)
            historytask.cancel(true);
        historytask = new HttpTask(TASK_GET_HISTORY, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject jsonObject = new JSONObject();
        try {
            // Before Honeycomb, execute already runs tasks in parallel; from Honeycomb on, execute
            // is serial, so the thread pool lets this run alongside the amount request.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                historytask.execute("http://api.host.example:8081/client-utility/v1/oil/records", jsonObject.toString(), kw, sid);
            } else {
                historytask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "http://api.host.example:8081/client-utility/v1/oil/records",
                        jsonObject.toString(), kw, sid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the grid with five default amounts so it works before the server list arrives, and
     * selects the first. A click moves the selection and stores its position in selectId.
     */
    public void initData() {
        mFuelList.add(100);
        mFuelList.add(200);
        mFuelList.add(500);
        mFuelList.add(1000);
        mFuelList.add(2000);

        adapter = new FuelCardRechargeListAdapter(FuelRechargeActivity.this, mFuelList);
        adapter.setSelection(selectId);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelection(position);
                selectId = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void bindView() {
        // Must run before any field use below, because the fields stay null until the binder fills
        // them.
        ButterKnife.bind(this);

        mDelete.setVisibility(View.GONE);
        // These clicks go to onClick, which switches on the view id.
        mDelete.setOnClickListener(this);
        mBtnRecharge.setOnClickListener(this);
        findViewById(R.id.tvRight).setOnClickListener(this);

        mEditNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The history popup is offered only when the field is empty and there is history;
                // losing focus always closes it.
                if (hasFocus) {
                    if (mEditNum.getText().length() == 0 && his != null && his.size() > 0) {
                        showHistory();
                    }
                } else {
                    hideHistory();
                }
            }
        });

        mEditNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != s && s.length() != 0) {
                    mDelete.setVisibility(View.VISIBLE);
                    // 每4位数字插入一个空格
                    StringBuilder sb = new StringBuilder();
                    // Rebuilds the text keeping every digit and dropping spaces except at
                    // positions 4, 9, 14 and 19. It inserts a space before the 5th, 10th, 15th and
                    // 20th character when one is not already there. Example: typing the fifth
                    // digit turns 12345 into 1234 5.
                    for (int i = 0; i < s.length(); i++) {
                        if (i == 4 || i == 9 || i == 14 || i == 19 || s.charAt(i) != ' ') {
                            sb.append(s.charAt(i));
                            if ((sb.length() == 5 || sb.length() == 10 || sb.length() == 15 || sb.length() == 20)) {
                                if (sb.charAt(sb.length() - 1) != ' ') {
                                    sb.insert(sb.length() - 1, ' ');
                                }

                            }
                        }

                    }
                    // The text is rewritten only when the format changed. The setText below fires
                    // this watcher again, and that second pass finds the text already formatted,
                    // which ends the loop.
                    if (!sb.toString().equals(s.toString())) {
                        // Works out where the caret goes after the rewrite. Example: typing 5
                        // after 1234 gives start 4 and before 0; the result has a space at index
                        // 4, so index goes from 5 to 6 and the caret lands after the 5.
                        int index = start + 1;
                        if (sb.charAt(start) == ' ') {
                            if (before == 0) {
                                index++;
                            } else {
                                index--;
                            }
                        } else {
                            if (before == 1) {
                                index--;
                            }
                        }
                        mEditNum.setText(sb.toString());
                        mEditNum.setSelection(index);
                    }

                } else {
                    mDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // This runs after onTextChanged for any change, whether typed, chosen from history
                // or prefilled. An emptied field brings the history back, and any text hides it.
                if (s.length() == 0) {
                    if (his != null && his.size() > 0) {
                        showHistory();
                    }
                    mDelete.setVisibility(View.GONE);
                } else {
                    hideHistory();
                    if (mDelete.getVisibility() != View.VISIBLE) {
                        mDelete.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        // 点击时清除输入框焦点
        findViewById(R.id.scRoot).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clearing focus fires the focus listener, which hides the history popup;
                // returning false leaves the touch to normal handling.
                mEditNum.clearFocus();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:// 返回键
                // Closes the popup before the screen finishes.
                hideHistory();
                finish();
                break;

            case R.id.tvRight:// 充值记录
                Intent intent = new Intent(this, MyOrderOilActivity.class);
                startActivity(intent);
                break;

            case R.id.img_delete:
                clearEditText();
                break;

            case R.id.btnRecharge: // 充值
                // Display spaces are stripped before the length check. Example: 1234 5678 9012
                // 3456 789 becomes 1234567890123456789, which is 19 digits.
                card = mEditNum.getText().toString().trim().replace(" ", "");
                if (Util.isNotEmpty(card)) {
                    if (card.length() == 19) {
                        mEditNum.clearFocus();
                        // When not logged in, doLogin runs instead and no order is sent.
                        if (isLogon()) {
                            requestOrder();
                        } else {
                            doLogin();
                        }
                    } else {
                        showToast("请输入19位加油卡号码");
                    }
                } else {
                    showToast("请输入19位加油卡号码");
                }
                break;
        }
    }

    /**
     * 清除editText
     */
    private void clearEditText() {
        // Emptying the text also makes the watcher show the history popup if there is any history.
        mEditNum.setText("");
        mEditNum.requestFocus();
        mDelete.setVisibility(View.GONE);
    }

    /**
     * 获取充值金额
     */
    public void requestRecharge() {
        showInfoProgressDialog();
        if (task != null)
            task.cancel(true);
        task = new HttpTask(TASK_GET_CHARGE, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject jsonObject = new JSONObject();
        try {
            // The amount request sends only the app version.
            jsonObject.put("version", Util.getVersion());
            task.execute("http://api.host.example:8080/client-utility/v1/oil/amounts", jsonObject.toString(), kw, sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取订单号
    public void requestOrder() {
        showInfoProgressDialog();
        if (task != null)
            task.cancel(true);
        task = new HttpTask(TASK_GET_ORDER, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cardId", card);
            // onSuccess resets selectId to 0 when a new list is shorter, so this index stays in
            // range of the current list.
            jsonObject.put("amount", mFuelList.get(selectId));
            task.execute("https://api.host.example:8080/client-utility/v1/oil/createOrder", jsonObject.toString(), kw, sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取支付链接
    public void requestPay(String orderId) {
        showInfoProgressDialog();
        if (task != null)
            task.cancel(true);
        task = new HttpTask(TASK_GET_PAY, this);
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ORDER_ID", orderId);
            // The return address carries the order id, Base64-encoded, after a fixed prefix.
            jsonObject.put("RETURN_URL", "umsg://154_" + new String(Base64.encode(String.valueOf(orderId).getBytes())));
            task.execute("https://api.host.example:8080/client-utility/v1/oil/payOrder", jsonObject.toString(), kw, sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showHistory() {
        // The popup is built once and then reused. Each showing builds a fresh RechargeHistoryView
        // from the current his list so new entries appear, and nothing shows when his is empty.
        if (dialog == null) {
            if (his != null && his.size() > 0) {
                View view = new RechargeHistoryView(FuelRechargeActivity.this, this, his).getView();
                dialog = new UpLoadDialog(this, view, 1.0f);
                dialog.showAsDropDown(mEditNum);
            }
        } else if (dialog != null && !dialog.isShowing()) {
            if (his != null && his.size() > 0) {
                View view = new RechargeHistoryView(FuelRechargeActivity.this, this, his).getView();
                dialog.setContentView(view);
                dialog.showAsDropDown(mEditNum);
            }
        }
    }

    public void hideHistory() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 历史记录 选择点击
     */
    @Override
    public void chose(String s) {
        // setText makes the watcher reformat the number and close the popup, and clearing focus
        // also hides it through the focus listener.
        mEditNum.setText(s);
        mEditNum.clearFocus();
    }

    /**
     * 历史记录 清空点击
     */
    @Override
    public void clear() {
        // Emptying the history only closes the popup here; his itself is left as it is.
        hideHistory();
    }

    // **************************************** 网络监听 *****************************************/
    @Override
    public void onSuccess(int id, JSONObject json) {
        // A flag of 00-00 counts as success; any other flag shows msg as a toast and hides the
        // progress dialog.
        String flag = json.optString("flag");
        String msg = json.optString("msg");
        if ("00-00".equals(flag)) {
            switch (id) {
                case TASK_GET_CHARGE:
                    // Server amounts replace the defaults; if the old selection index is past the
                    // new end, it falls back to the first item.
                    mFuelList.clear();
                    JSONArray array = json.optJSONArray("datas");
                    for (int i = 0; i < array.length(); i++) {
                        mFuelList.add(array.optInt(i));
                    }
                    if (selectId >= mFuelList.size()) {
                        selectId = 0;
                        adapter.setSelection(selectId);
                    }
                    adapter.notifyDataSetChanged();
                    hideInfoProgressDialog();
                    break;

                case TASK_GET_ORDER:
                    // The progress dialog stays up here because requestPay shows it again and the
                    // pay response hides it.
                    requestPay(json.optString("ORDER_ID"));
                    break;

                case TASK_GET_PAY:
                    String orderId = json.optString("ORDER_ID");
                    String payUrl = json.optString("REDIRECT_URL");

                    toPay(payUrl, orderId);
                    hideInfoProgressDialog();
                    break;

                case TASK_GET_HISTORY:
                    // Each 19-character number is split 4-4-4-4-3 with spaces to match the field's
                    // own format; entries of any other length are dropped.
                    JSONArray arraylist = json.optJSONArray("datas");
                    for (int i = 0; i < arraylist.length(); i++) {
                        String hisno = arraylist.optString(i);
                        StringBuilder sb = new StringBuilder();
                        if (hisno != null && hisno.length() == 19) {
                            sb.append(hisno.substring(0, 4));
                            sb.append(" ");
                            sb.append(hisno.substring(4, 8));
                            sb.append(" ");
                            sb.append(hisno.substring(8, 12));
                            sb.append(" ");
                            sb.append(hisno.substring(12, 16));
                            sb.append(" ");
                            sb.append(hisno.substring(16));

                            his.add(sb.toString());
                        }
                    }
                    if (his != null && his.size() > 0) {
                        // Prefills the field with the first entry; the watcher then sees text that
                        // is not empty and keeps the popup hidden.
                        mEditNum.setText(his.get(0));
                    }
                    break;

            }
        } else {
            showToast(msg);
            hideInfoProgressDialog();
        }
    }

    private void toPay(String payUrl, String orderId) {
        // A URL starting with http opens WapPayActivity with that URL and clears the activities
        // above it in the stack. An empty URL goes to the result screen instead.
        if (Util.isNotEmpty(payUrl)) {
            if (payUrl.startsWith("http")) {
                Intent intent = new Intent(this, WapPayActivity.class);
                intent.putExtra("URL", payUrl);
                intent.putExtra("TIME", 2880);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 0);
            }
        } else {
            toPayfail("", orderId);
        }
    }

    private void toPayfail(String msg, String orderId) {
        // Opens B2CPayResult, passing a type value, title, message and the order id, and clears
        // activities above it.
        Intent intent = new Intent(this, B2CPayResult.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", 4);
        intent.putExtra("title", "加油卡充值");
        intent.putExtra("msg", msg);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    public void onException(int id) {
        // Any failed request, whatever its id, hides the progress dialog and shows a generic
        // network error.
        hideInfoProgressDialog();
        showToast("网络异常");
    }
}
