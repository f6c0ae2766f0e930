/*
 * Shows one utility account's current bill (water, electricity or gas, chosen by the kind extra)
 * and lets the user pay it or edit the account. onCreate reads the extras, builds the help dialog
 * and sends a bill query. onSuccess routes each HttpTask reply by its request id: it either fills
 * the bill panel through setBill or shows the message and account details when the flag is not
 * "00-00". Paying sends the stored payId and opens WapPayActivity with the returned redirect URL;
 * when that screen returns, the bill is queried again.
 */
package cn.com.altara.client12580;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.model.PayBillModel;
import cn.com.altara.client12580.model.PayModel;
import cn.com.altara.client12580.model.ToEditModel;
import cn.com.altara.client12580.model.UtilitiesGroupModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * Acts as its own click listener and HttpTask listener. All clicks go through the switch on view
 * id in onClick, and all replies go through onSuccess or onException.
 */
public class PayBillActivity extends BaseActivity implements View.OnClickListener, HttpTaskListener {

    private final String LOG_TAG = "PayBillActivity";

    /**
     * Request ids handed to each HttpTask. onSuccess switches on the id it receives to tell the
     * replies apart, so these values must stay distinct from each other.
     */
    private final int GET_BILL = 90;
    private final int PAY_BILL = 91;
    private final int NUMBER_DELETE = 92;

    @Bind(R.id.btn_return)
    LinearLayout btn_return;                //头部返回按钮
    @Bind(R.id.payAccount_edit)
    LinearLayout payAccount_edit;            //头部编辑按钮
    @Bind(R.id.imgPayKind)
    ImageView imgPayKind;                    //缴费类型图片（水或电或燃）
    @Bind(R.id.tvPayKind)
    TextView tvPayKind;                        //缴费的账期
    @Bind(R.id.tvPayMoney)
    TextView tvPayMoney;                    //缴费金额
    @Bind(R.id.tvLateMoney)
    TextView tvLateMoney;                    //账单中未产生滞纳金情况下（滞纳金默认为0），不需要显示滞纳金的数额
    @Bind(R.id.tvPayInfo)
    TextView tvPayInfo;                        //获取账单过程中的提示文字部分
    @Bind(R.id.tvPayError)
    TextView tvPayError;                    //当账户已销户，不能使用编辑功能，自动屏蔽编辑按钮并且提示不能做办理
    @Bind(R.id.tvPayInfoCenter)
    TextView tvPayInfoCenter;                //对提示文字的补充
    @Bind(R.id.llPayError)
    LinearLayout llPayError;                //获取账单过程中使用说明部分
    @Bind(R.id.tvPayCompany)
    TextView tvPayCompany;                    //账单中的缴费公司
    @Bind(R.id.tvPayNumber)
    TextView tvPayNumber;                    //账单中的用户号
    @Bind(R.id.tvPayName)
    TextView tvPayName;                        //账单中的用户民
    @Bind(R.id.llPayName)
    LinearLayout llPayName;                    //主要用于控制户主显示
    @Bind(R.id.tvPayAddress)
    TextView tvPayAddress;                    //账单中的用户地址
    @Bind(R.id.llPayAddress)
    LinearLayout llPayAddress;                //主要用于控制地址显示
    @Bind(R.id.llPayInfo)
    LinearLayout llPayInfo;                    //账单信息部分布局
    @Bind(R.id.tvRecoverFee)
    TextView tvRecoverFee;                    //用于用电用气特殊账单显示事宜的
    @Bind(R.id.btnPayNow)
    Button btnPayNow;                        //一键缴费按钮（绑定）
    @Bind(R.id.btnPayEdit)
    Button btnPayEdit;                        //编辑按钮
    @Bind(R.id.question_mark)
    ImageView questionMark;                    //右上角问号标注提示
    @Bind(R.id.payCompany)
    TextView payCompany;                    //账户不存在页面显示的公司
    @Bind(R.id.payHomeId)
    TextView payHomeId;                        //账户不存在页面显示的用户号
    @Bind(R.id.payCity)
    TextView payCity;                        //账户不存在页面显示的城市
    @Bind(R.id.no_bill_account_info)
    LinearLayout noBillAccountInfo;            //包裹账户信息是否有账单布局


    /**
     * Filled from the data object of a GET_BILL reply whose flag is not "00-00", then copied into
     * toEditModel and the account-info panel.
     */
    private String homeId;         //存储账户的城市名字和公司名字以及用户号
    private String companyName;
    private String cityName;
    /**
     * accountId starts from the accountId extra and is sent in the bill query; a reply without a
     * bill may overwrite it.
     */
    private Long accountId;        //存储账户的accountId和companyCode和areaCode
    private String companyCode;
    private String areaCode;

    private String company;

    /**
     * The help dialog is built once in initDialog. onClick shows it for the question mark and
     * dismisses it when its content is tapped.
     */
    private Dialog dialog;
    private int currentPosition;

    private ToEditModel toEditModel;
    private UtilitiesGroupModel groupModel;

    private HttpTask getBillTask, payBillTask, numberDeleteTask;
    private PayBillModel billModel;
    private PayModel payModel;
    private int kind, groupId;
    /**
     * Request code for WapPayActivity. onActivityResult queries the bill again whenever this code
     * comes back, whatever the result code.
     */
    private static final int WAP_PAY_CODE = 93;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bill);
        // Must run after setContentView and before initData, which calls methods on the bound
        // views.
        ButterKnife.bind(this);
        currentPosition = getIntent().getIntExtra("currentPosition", 0);

        toEditModel = new ToEditModel();
        toEditModel.setCurrentPosition(currentPosition);
        groupModel = (UtilitiesGroupModel) getIntent().getSerializableExtra("groupModel");
        toEditModel.setGroupModel(groupModel);

        initDialog();
        // Defaults to 1, which initData shows as water; any value other than 1 or 2 is shown as
        // gas.
        kind = getIntent().getIntExtra("kind", 1);       //获取缴费类型
        toEditModel.setKind(kind);
        // Defaults to 1 when the extra is missing; getBill sends this value as the id.
        accountId = getIntent().getLongExtra("accountId", 1L);
        // getBill starts before initData. initData sets tvPayKind to the fee name, and setBill
        // later replaces that text with the bill period once a bill is parsed.
        getBill();
        initData();

    }

    /**
     * Sets the title, icon and label by kind and registers the click handlers. payAccount_edit is
     * not registered here; it only gets a listener when a GET_BILL reply without a bill arrives.
     */
    private void initData() {

        if (kind == 1) {
            setHeadTitle("缴纳水费");
            imgPayKind.setImageResource(R.drawable.img_pay_mid_water);
            tvPayKind.setText("水费");
        } else if (kind == 2) {
            setHeadTitle("缴纳电费");
            imgPayKind.setImageResource(R.drawable.img_pay_mid_power);
            tvPayKind.setText("电费");
        } else {
            setHeadTitle("缴纳煤气费");
            imgPayKind.setImageResource(R.drawable.img_pay_mid_gas);
            tvPayKind.setText("煤气费");
        }
        btnPayNow.setOnClickListener(this);
        btn_return.setOnClickListener(this);
        btnPayEdit.setOnClickListener(this);
        questionMark.setOnClickListener(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Back first opens the account list; the key event is still passed to the superclass
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToAccountList();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backToAccountList() {
        Intent intent = new Intent(this, WaterActivity.class);
        intent.putExtra("currentPosition", currentPosition);
        // CLEAR_TOP removes any screens above an existing WaterActivity in the task.
        // currentPosition is handed back to that screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    //获取账单信息
    private void getBill() {
        // Each branch of onSuccess and of onException ends by hiding this progress dialog.
        showInfoProgressDialog();
        try {
            JSONObject data = new JSONObject();
            data.put("id", accountId);
            data.put("ver", "1");               //添加数据版本号
            getBillTask = new HttpTask(GET_BILL, this);
            String kw = Util.getVerifyString();
            // kw and sid are sent alongside the JSON body on every request. The session value
            // comes from preferences and falls back to an empty string when none is stored.
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            getBillTask.execute("https://hi.service.example:8080/client-utility/v1/bill/query", data.toString(), kw, sid);
        } catch (Exception e) {
            // A failure while building or starting the request is reported through the same path
            // as a failed request.
            onException(GET_BILL);
        }
    }

    //缴费请求
    private void payBill() {
        showInfoProgressDialog();
        try {
            JSONObject data = new JSONObject();
            // Needs billModel, which is created only by a GET_BILL reply with flag "00-00". If it
            // is still null, the exception is caught below and reported through
            // onException(PAY_BILL).
            data.put("id", billModel.getPayId());                    //添加缴费ID
            data.put("RETURN_URL", "umsg://129");
            payBillTask = new HttpTask(PAY_BILL, this);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            payBillTask.execute("https://hi.service.example:8080/client-utility/v1/bill/pay", data.toString(), kw, sid);
        } catch (Exception e) {
            onException(PAY_BILL);
        }
    }

    //删除户号请求
    private void payNumberDelete() {
        showInfoProgressDialog();
        try {
            JSONObject data = new JSONObject();
            // A "00-00" reply to this request returns to the account list; any other flag shows a
            // failure toast.
            data.put("id", accountId);                    //添加账户ID
            numberDeleteTask = new HttpTask(NUMBER_DELETE, this);
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");
            numberDeleteTask.execute("http://hi.service.example:8080/client-utility/v1/account/delete", data.toString(), kw, sid);
        } catch (Exception e) {
            onException(NUMBER_DELETE);
        }
    }

    //对查询到的账单信息进行设置
    private void setBill() {
        // Fills the bill panel from billModel and decides whether the pay button may be used.
        String billTime = billModel.getBillTime();

        tvPayKind.setText(billTime);                //账期

        // Numbers missing from the reply were read with optDouble and are NaN. Because NaN > 0.0
        // is false, a missing late fee leaves this line hidden.
        if (billModel.getLateFee() > 0.0) {                //滞纳金 如果有
            tvLateMoney.setText("(含滞纳金" + Util.getKeepTwo(billModel.getLateFee()) + "元)");
            tvLateMoney.setVisibility(View.VISIBLE);
        }

        tvPayCompany.setText(billModel.getCompany());                //公司名   如果有
        tvPayMoney.setText(Util.getKeepTwo(billModel.getAmount()));        //金额   必须有
        String address = billModel.getAddress();
        // The address is masked by its length. The value "无" hides the row. Under 6 characters,
        // all but the first are kept, so "abcd" shows "*bcd". From 6 to 9, only the last five are
        // kept, so 8 characters show "*****" plus characters 4 to 8. At 10 or more, the first
        // length-10 characters are kept, the next five are hidden and the last five are kept, so
        // 12 characters show 2, "*****" and the last 5. An empty address makes substring(1) throw
        // and a null one throws on equals; both are caught and hide the row.
        try {
            if (address.equals("无")) {
                llPayAddress.setVisibility(View.GONE);
            } else if (address.length() < 6) {
                tvPayAddress.setText("*" + address.substring(1));

            } else if (address.length() >= 6 && address.length() < 10) {
                tvPayAddress.setText("*****" + address.substring(address.length() - 5));

            } else {
                tvPayAddress.setText(address.substring(0, address.length() - 10) + "*****" + address.substring(address.length() - 5));        //地址     如果有

            }

        } catch (Exception e) {
            llPayAddress.setVisibility(View.GONE);
        }

        String payName = billModel.getHomeHead();
        // A missing homeHead reads as an empty string and hides the owner row. Otherwise its first
        // character is replaced by "*".
        if (payName.length() > 0) {

            tvPayName.setText("*" + payName.substring(1));        //户主姓名 如果有
        } else {
            llPayName.setVisibility(View.GONE);
        }
        tvPayNumber.setText(billModel.getHomeId());            //用户号   如果有

        // For electricity with a recovery fee above zero, the pay button gets the greyed style and
        // stops taking clicks. Otherwise the normal style and clickability are restored, which
        // also undoes the disabling done after a pay request when the bill is reloaded.
        if (kind == 2 && billModel.getRecoverFee() > 0.0) {         //电费特殊账单需要调整
            tvRecoverFee.setVisibility(View.VISIBLE);
            btnPayNow.setBackgroundResource(R.drawable.img_pay_add_account);
            btnPayNow.setClickable(false);
            btnPayNow.setTextColor(Color.parseColor("#cccccc"));
        } else {
            btnPayNow.setBackgroundResource(R.drawable.img_pay_now);
            btnPayNow.setClickable(true);
            btnPayNow.setTextColor(Color.parseColor("#ffffff"));
        }

        // These views are made visible here, once a bill with flag "00-00" has been parsed.
        tvPayMoney.setVisibility(View.VISIBLE);
        llPayInfo.setVisibility(View.VISIBLE);
        btnPayNow.setVisibility(View.VISIBLE);

    }


    //点击事件处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                backToAccountList();
                Util.uMengLog(this, "返回按钮", LOG_TAG);
                break;
            // No break here: the centre edit button falls through to the header edit case. It logs
            // both events and opens the same edit screen with toEditModel.
            case R.id.btnPayEdit:
                Util.uMengLog(this, "编辑户号", LOG_TAG);
            case R.id.payAccount_edit:
                Intent intent = new Intent(this, AddPayAccountActivity.class);
                intent.putExtra("toEditModel", toEditModel);
                intent.putExtra("enterType", "edit");
                startActivity(intent);
                Util.uMengLog(this, "右上角编辑按钮", LOG_TAG);
                break;
            case R.id.question_mark:
                dialog.show();
                Util.uMengLog(this, "问号", LOG_TAG);
                break;
            case R.id.btnPayNow:
                payBill();
                Util.uMengLog(this, "账单已出-立即缴费", LOG_TAG);
                break;
            // initDialog registers this activity as the listener for the dialog's content view, so
            // taps on it land here.
            case R.id.dialog_pay_bill_point:
                dialog.dismiss();
                Util.uMengLog(this, "退出提示层", LOG_TAG);
                break;
            default:
                // Any other id is passed on to the superclass handler.
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        switch (id) {
            case GET_BILL:              //获取账单所处分支部分
                // A flag other than "00-00" means no payable bill was returned. The error section
                // shows msg, and also msg2 when it is not blank. Account details are shown when
                // the reply carries a data object.
                if (!"00-00".equals(jsonObject.optString("flag"))) {
                    // The header edit button gets its listener only here, so it responds only in
                    // this branch.
                    payAccount_edit.setOnClickListener(this);//设置编辑按钮监听
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        homeId = data.optString("homeId");
                        accountId = data.optLong("accountId");
                        companyName = data.optString("company");
                        cityName = data.optString("cityName");
                        companyCode = data.optString("companyCode");
                        areaCode = data.optString("areaCode");
                        toEditModel.setHomeId(homeId);
                        toEditModel.setAccountId(accountId);
                        toEditModel.setCompanyName(companyName);
                        toEditModel.setCityName(cityName);
                        toEditModel.setCompanyCode(companyCode);
                        toEditModel.setAreaCode(areaCode);
                        noBillAccountInfo.setVisibility(View.VISIBLE);
                        payCompany.setText(companyName);
                        payHomeId.setText(homeId);
                        payCity.setText(cityName);
                    } else {
                        // With no account data there is nothing to edit, so the header edit button
                        // is hidden.
                        payAccount_edit.setVisibility(View.GONE);

                    }
                    llPayError.setVisibility(View.VISIBLE);//显示非正常流程部分
                    tvPayInfo.setText(jsonObject.optString("msg"));
                    if (!jsonObject.optString("msg2").trim().isEmpty()) {
                        tvPayInfoCenter.setVisibility(View.VISIBLE);
                        tvPayInfoCenter.setText(jsonObject.optString("msg2"));
                    } //判断是否有 显示文字部分

                    // The question mark appears only for flag "06-02" with data whose isbill is
                    // false or missing, since optBoolean gives false when the key is absent.
                    if ("06-02".equals(jsonObject.optString("flag")) && data != null && !data.optBoolean("isbill")) {
                        questionMark.setVisibility(View.VISIBLE);//显示问号注释
                    }

                    if ("06-03".equals(jsonObject.optString("flag"))) {
                        tvPayError.setVisibility(View.GONE);//隐藏已销户提示语
                        btnPayEdit.setVisibility(View.VISIBLE);//显示中央编辑
                    }

                    // Flags "04-05" and "06-04" hide the account panel and the header edit again,
                    // overriding what the data block showed. This check must therefore stay after
                    // that block.
                    if ("04-05".equals(jsonObject.optString("flag")) || "06-04".equals(jsonObject.optString("flag"))) {
                        noBillAccountInfo.setVisibility(View.GONE);
                        payAccount_edit.setVisibility(View.GONE);
                    }   //账户不存在，需要隐藏关于此账户的信息
                } else {
                    JSONObject data = jsonObject.optJSONObject("data");
                    payAccount_edit.setVisibility(View.GONE);//设置编辑按钮不可见
                    billModel = new PayBillModel();

                    // Fields are read with opt defaults, so missing text becomes "" and missing
                    // numbers become NaN. setBill relies on those defaults.
                    billModel.setAddress(data.optString("address"));
                    billModel.setHomeId(data.optString("homeId"));
                    billModel.setAmount(data.optDouble("amount"));
                    billModel.setBillTime(data.optString("billTime"));
                    billModel.setHomeHead(data.optString("homeHead"));
                    billModel.setLateFee(data.optDouble("lateFee"));
                    // payId is kept as a double and later sent back as the id of the pay request.
                    billModel.setPayId(data.optDouble("payId"));
                    billModel.setCompany(data.optString("company"));
                    billModel.setRecoverFee(data.optDouble("recoverFee"));            //特殊情况用电用气需要调整

                    setBill();
                }
                hideInfoProgressDialog();
                break;
            case PAY_BILL:              //缴费请求所处分支部分
                // On "00-00" the pay button is greyed and made unclickable before the payment page
                // opens, so a second request cannot be sent. Any other flag just closes the
                // progress dialog without a message.
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    btnPayNow.setBackgroundResource(R.drawable.img_pay_add_account);
                    btnPayNow.setClickable(false);
                    btnPayNow.setTextColor(Color.parseColor("#cccccc"));              //防止重复点击
                    Intent intent = new Intent(this, WapPayActivity.class);
                    intent.putExtra("URL", jsonObject.optJSONObject("data").optString("redirectUrl"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, WAP_PAY_CODE);

                }
                hideInfoProgressDialog();
                break;
            case NUMBER_DELETE:
                if ("00-00".equals(jsonObject.optString("flag"))) {
                    backToAccountList();
                } else {
                    Util.showToast(this, "删除失败");
                }
                hideInfoProgressDialog();
                break;
        }

    }


    //请求异常处理
    @Override
    public void onException(int id) {
        // The message depends on network state: with no connection the network toast is shown,
        // otherwise the server-busy toast. The request id is not used.
        boolean isNetwork = UtilCommon.isNetworkAvailable(this);
        if (!isNetwork) {
            showToast("无网络连接，请检查网络");
        } else {
            showToast("服务器忙，请稍后再来");
        }
        hideInfoProgressDialog();
    }


    /**
     * Builds the help dialog once. It must run before any question-mark click, because that click
     * calls dialog.show.
     */
    public void initDialog() {
        dialog = new Dialog(this, R.style.loadingdialogBlackTranslucent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_bill_point, null);
        view.findViewById(R.id.dialog_pay_bill_point).setOnClickListener(this);
        ImageView iv_center_img = (ImageView) view.findViewById(R.id.iv_center_img);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, halving the
        // bitmap's memory at the cost of transparency.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = getResources().openRawResource(R.drawable.dialog_account_point);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        try {
            // The stream is closed after decoding; a failure to close is ignored because the
            // bitmap is already decoded.
            is.close();
        } catch (Exception e) {
        }
        iv_center_img.setImageBitmap(bitmap);
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog window is sized to the values from Util.getWidth and Util.getHeight rather
        // than to its content.
        lp.width = Util.getWidth(this);
        lp.height = Util.getHeight(this);
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the payment page's request code triggers a new bill query, which refreshes the
        // panel and the pay button state. Other codes go to the superclass.
        switch (requestCode) {
            case WAP_PAY_CODE:
                getBill();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
