/*
 * Shows a merchant's coupon detail page. Start-up asks the server for the coupon package of a
 * merchant id taken from the intent. loadCachedPage then reads coupons_info.json and resource.json
 * from a folder on disk and loads the package's start page into a WebView. handleUrl reads the
 * order, coupon code and phone from a link and checks the member's binding state, which may pass
 * through the login or binding screens before the coupon is requested by phone. orderId,
 * couponCode and memberPhone are kept in fields so they survive that round trip, and couponDto
 * must be parsed before the web view client, the page display and the favourite button use it.
 */
package cn.com.altara.client12580.presentation.view.activities.coupon;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.LoadingDialogHelper;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.util.NetworkUtil;
import cn.com.altara.client12580.util.ThemeManager;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.logic.collect.CollectLoader;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.model.dto.ColCouponParam;
import cn.com.altara.client12580.presentation.model.dto.CollectParam;
import cn.com.altara.client12580.presentation.model.dto.CouponParseDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.member.MemberLoginActivity;
import cn.com.altara.client12580.presentation.view.activities.member.MemberRegistBindingActivity;
import cn.com.altara.client12580.presentation.view.widgets.ActivityWebViewClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CouponsDetailActivity extends BaseActivity
{
    static final String TAG = LogUtil.getTag(CouponsDetailActivity.class,
            true);

    String merchantId;
    private CouponParseDto couponDto;
    private int flag;
    /**
     * Set to true when the detail is fetched and to false when a coupon is requested, so it
     * records which kind of request went out last.
     */
    boolean fetchFromServer = true;
    WebView webView;
    ProgressDialog progressDialog;
    private LinearLayout failLayout;
    CollectLoader collectLoader;
    Button collectButton;
    BaseActivity activity;
    private ActivityWebViewClient webViewClient;
    Handler handler = new CouponDetailHandler(this);
    /**
     * Written by handleUrl, proceedWithCoupon and onActivityResult, and read later when a coupon
     * request is sent after a detour to another screen.
     */
    String shopId, orderId, memberPhone, phoneNumber, couponCode, extraCode,
            bunchText;
    AlertDialog.Builder confirmDialog, promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupons_detail_layout);

        Intent intent = getIntent();
        collectLoader = new CollectLoader();
        activity = this;
        // Created before initViews, because initViews configures the dialog and shows it at once.
        progressDialog = new ProgressDialog(this);
        flag = intent.getIntExtra("flag", -1);
        initViews();
        bindListeners();
        initDialogs();

        // With no flag extra the default of -1 is used: the spinner shown by initViews is
        // dismissed and the activity closes. Flags 124, 125 and 126 are handled the same way, and
        // any other value sends no request and leaves the spinner up.
        if (flag == -1)
        {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.error_tip), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
            finish();
        }
        else if (flag == 124)
        {
            merchantId = intent.getStringExtra("merchantId");
            fetchCouponDetail();
        }
        else if (flag == 126)
        {
            merchantId = intent.getStringExtra("merchantId");
            fetchCouponDetail();

        }
        else if (flag == 125)
        {
            merchantId = intent.getStringExtra("merchantId");
            fetchCouponDetail();
        }
    }

    public void initDialogs()
    {
        // Read before the dialogs are built, so a later request through checkBindState uses the
        // phone stored when the screen opened, unless case 49 of onActivityResult reads it again.
        memberPhone = ThemeManager.getInstance().getString(activity,
                "member_phone");
        confirmDialog = new AlertDialog.Builder(activity)
                .setPositiveButton(
                        activity.getResources().getString(
                                R.string.dialog_button_positive),
                        new ConfirmPositiveListener(this))
                .setNegativeButton(
                        activity.getResources().getString(
                                R.string.dialog_button_negative),
                        new ConfirmNegativeListener(this));

        promptDialog = new AlertDialog.Builder(activity);
        promptDialog.setTitle(R.string.dialog_title_prompt);
        promptDialog.setMessage(getString(R.string.whether_bunch_planting,
                bunchText));
        promptDialog.setPositiveButton(R.string.dialog_button_positive,
                new PromptPositiveListener(this));
        promptDialog.setNegativeButton(R.string.dialog_button_negative,
                new PromptNegativeListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            // Request codes are acted on only for RESULT_OK. Code 47 refreshes the web view client
            // and 48 re-sends the collect update.
            switch (requestCode)
            {
                case 47:
                    webViewClient.refresh();
                    break;
                case 48:
                    updateCoupon();
                    break;
                // returned from login or binding started in checkBindState()
                case 49:
                    memberPhone = ThemeManager.getInstance().getString(activity,
                            "member_phone");
                    requestCoupon(memberPhone, orderId, couponCode, 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Takes the query values by position and ignores the keys. For "x?a=1&b=2&c=3" this gives
     * orderId "1", couponCode "2" and phoneNumber "3". Without a '?', indexOf gives -1, so the
     * whole string is split. The method expects at least three '&'-separated pairs.
     */
    public void handleUrl(String result)
    {
        String string = result.substring(result.indexOf("?") + 1);
        String[] SplitResult = string.split("&");
        orderId = SplitResult[0].substring(SplitResult[0].indexOf("=") + 1);
        couponCode = SplitResult[1].substring(SplitResult[1].indexOf("=") + 1);
        phoneNumber = SplitResult[2].substring(SplitResult[2].indexOf("=") + 1);

        // Only the phone number from the link is checked here. The coupon request itself is sent
        // with the stored member phone.
        if (InputValidator.isValidPhone(phoneNumber, activity))
        {
            checkBindState();
        }
        else
        {
            Toast.makeText(activity,
                    activity.getString(R.string.regist_toast_input_right_smcc_phone),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void checkBindState()
    {
        // States 0 and 3 open the login or the binding screen with request code 49, so the request
        // goes out from onActivityResult after they return. States 1 and 2 request at once, and
        // any other state does nothing.
        switch (InputValidator.getBindState(activity))
        {
            case 0:
                Toast.makeText(activity, getString(R.string.details_sms),
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity, MemberLoginActivity.class);
                intent.putExtra("intent_key_bind", 1);
                startActivityForResult(intent, 49);
                break;

            case 3:
                intent = new Intent(activity, MemberRegistBindingActivity.class);
                intent.putExtra("intent_key_bind", 1);
                startActivityForResult(intent, 49);
                break;

            case 1:

            case 2:
                requestCoupon(memberPhone, orderId, couponCode, 0);
                break;

            default:
                break;
        }
    }

    /**
     * Unlike checkBindState, this uses the phone it is given rather than the stored member phone,
     * and it sends flag code 1 instead of 0 to the phone callback.
     */
    public void proceedWithCoupon(String couponCode2, String orderId2,
            String memberPhone2, String extraCode2)
    {
        this.couponCode = couponCode2;
        this.orderId = orderId2;
        this.extraCode = extraCode2;
        requestCoupon(memberPhone2, orderId2, couponCode2, 1);
    }

    private void fetchCouponDetail()
    {
        ApiRequest request = ActiveService.getCouponDetail(
                new CouponDetailCallback(this), merchantId);
        activity.sendRequest(request);
        fetchFromServer = true;
    }

    private void requestCoupon(String phone, String orderId, String couponCode,
            final int flagCode)
    {
        // The callback gets flagCode, so a single callback type serves both the bind-state path
        // (0) and proceedWithCoupon (1).
        ApiRequest request = ActiveService.getCouponByPhone(
                new CouponPhoneCallback(this, flagCode), phone, orderId,
                couponCode);
        activity.sendRequest(request);
        fetchFromServer = false;
        progressDialog.show();
    }

    final void requestCouponWithCode(String phone, String orderId,
            String couponCode, String extraCode)
    {
        // Differs from requestCoupon only in the extra code it sends and in its callback type.
        ApiRequest request = ActiveService.getCouponByCode(
                new CouponCodeCallback(this), phone, orderId, couponCode,
                extraCode);
        activity.sendRequest(request);
        fetchFromServer = false;
        progressDialog.show();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // couponDto is still null until parseCouponInfo succeeds, so this must cope with a missing
        // DTO.
        updateFavoriteButton(this, merchantId, couponDto);
    }

    private void updateFavoriteButton(Context context, String mid,
            CouponParseDto dto)
    {
        // The collected check is made only for a logged-in member. A collected merchant shows the
        // already_fav label. Otherwise the label depends on the DTO: fav_all or favorites when it
        // is present, favorites when it is absent.
        if (InputValidator.isLoggedIn(context))
        {
            if (collectLoader.isCollected(context, mid))
            {
                collectButton.setText(R.string.already_fav);
            }
            else
            {
                if (dto != null)
                {
                    updateFavButtonText();
                }
                else
                {
                    collectButton.setText(R.string.favorites);
                }
            }
        }
        else
        {
            if (dto != null)
            {
                updateFavButtonText();
            }
            else
            {
                collectButton.setText(R.string.favorites);
            }
        }

    }

    protected void initViews()
    {
        progressDialog.setMessage(getResources().getString(
                R.string.is_retrieving_data));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.show();
        collectButton = (Button) findViewById(R.id.coupons_collect_button);
        collectButton.setText(R.string.favorites);
        // The button stays disabled and grey until showPage enables it after a successful load.
        collectButton.setEnabled(false);
        collectButton.setTextColor(getResources().getColor(
                R.color.window_grey));
        webView = (WebView) findViewById(R.id.web_view);
        failLayout = (LinearLayout) findViewById(R.id.coupons_detail_fail_load);
    }

    protected void bindListeners()
    {
        collectButton.setOnClickListener(new CollectClickListener(this));
        // Touching outside does not cancel the spinner. The back key still can, because initViews
        // made it cancelable, and that routes to ProgressCancelListener.
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.setOnCancelListener(new ProgressCancelListener(this));
    }

    public void sendSms(String phone, String content)
    {
        // The message goes out only on a mobile data connection (network up and not on Wi-Fi) and
        // only when the carrier name equals the china_mobile string resource. Anything else just
        // shows a toast.
        if (NetworkUtil.isNetworkAvailable(activity)
                && !NetworkUtil.isWifiConnected(activity))
        {
            if (activity.getString(R.string.china_mobile).equals(
                    NetworkUtil.getOperator(activity)))
            {
                Intent sent_MSG_Intent = new Intent("SMS_DELIVERED_ACTION");
                // The int cast of the current time gives each send its own request code, so
                // FLAG_UPDATE_CURRENT never overwrites an earlier pending broadcast. The intent is
                // passed as the sent-status argument of sendTextMessage.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        activity, (int) System.currentTimeMillis(),
                        sent_MSG_Intent, PendingIntent.FLAG_UPDATE_CURRENT);
                SmsManager sms = SmsManager.getDefault();
                sms.sendTextMessage(phone, null, content, pendingIntent, null);
                Toast.makeText(activity, R.string.message_routing,
                        Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(activity, R.string.only_support_china_mobile,
                        Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toast.makeText(activity, R.string.send_fail, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Hides the error view and shows the spinner again before the new fetch, reversing what
     * showLoadError did.
     */
    public void retryLoad()
    {
        progressDialog.show();
        failLayout.setVisibility(View.GONE);
        fetchCouponDetail();
    }

    final void loadCachedPage(String path)
    {
        File encodeOutputPath = new File(path);
        if (!encodeOutputPath.exists())
        {
            showLoadError();
            return;
        }
        // Parsing must come first, because configWebView hands couponDto to the client, and
        // findStartPage and showPage write into it. If parsing failed and couponDto is null,
        // findStartPage throws, and this method shows the toast and closes the screen.
        parseCouponInfo(path);
        configWebView();
        try
        {
            final String htmlPath = findStartPage(path);
            File startPage = new File(htmlPath);
            if (!startPage.exists())
            {
                showLoadError();
                return;
            }
            showPage("file://" + htmlPath);
        }
        catch (Exception e)
        {
            Toast.makeText(activity,
                    R.string.shop_has_no_coupon_temporary,
                    Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    public void configWebView()
    {
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Disabling the cache and clearing it means each visit loads the local files fresh rather
        // than from an earlier copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        // The activity is passed twice, once as context and once as the owner of the callbacks the
        // client calls back into.
        webViewClient = new CouponWebViewClient(this, this, merchantId,
                couponDto);
        webViewClient.setCallback(new WebViewStateCallback(this));
        webView.setWebViewClient(webViewClient);
    }

    public void parseCouponInfo(String path)
    {
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        try
        {
            // The lines are joined without newlines, which JSON parsing does not need.
            fileReader = new FileReader(new File(path + "/coupons_info.json"));
            bufferedReader = new BufferedReader(fileReader);
            String line = null;
            StringBuffer buffer = new StringBuffer();
            while ((line = bufferedReader.readLine()) != null)
            {
                buffer.append(line);
            }
            String json = buffer.toString();
            couponDto = new com.google.gson.Gson().fromJson(json, CouponParseDto.class);
            updateFavoriteButton(activity, merchantId, couponDto);
        }
        catch (Exception e)
        {
            // Only logged. couponDto keeps its earlier value, which is null on the first load.
            LogUtil.w(TAG, "parseCouponInfo Exception");
        }
        finally
        {
            try
            {
                if (bufferedReader != null)
                {
                    // Closing the BufferedReader also closes the FileReader it wraps, so the
                    // second close does nothing more.
                    bufferedReader.close();
                }
                if (fileReader != null)
                {
                    fileReader.close();
                }
            }
            catch (IOException e)
            {
                LogUtil.w(TAG, "parseCouponInfo finally IOException");
            }
        }
    }

    /**
     * Reads resource.json in the given folder and returns the full path of
     * its start page.
     */
    public String findStartPage(String pathLocal) throws Exception
    {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        JSONObject startPageJson = null;
        String startPagePath = null;
        try
        {
            fileReader = new FileReader(new File(pathLocal + "/resource.json"));
            bufferedReader = new BufferedReader(fileReader);
            String line = null;
            StringBuffer buffer = new StringBuffer();
            while ((line = bufferedReader.readLine()) != null)
            {
                buffer.append(line);
            }
            startPageJson = new JSONObject(buffer.toString())
                    .getJSONObject("htmlz");
            // Records the package folder on the DTO as a side effect, so couponDto must already be
            // set. For "/data/c" with a startpage of "index.html" the result is
            // "/data/c/index.html".
            couponDto.setUrlPath(pathLocal);
            startPagePath = pathLocal + "/"
                    + startPageJson.getString("startpage");
            LogUtil.w(TAG, "Json_html:" + startPageJson.getString("startpage"));
        }
        catch (Exception e)
        {
            // Every failure, including a missing file, a missing "htmlz" object or a null
            // couponDto, becomes this one generic exception, and the cause is dropped.
            throw new Exception("Exception " + "resource.json");
        }
        finally
        {
            try
            {
                if (bufferedReader != null)
                {
                    bufferedReader.close();
                }
                if (fileReader != null)
                {
                    fileReader.close();
                }
            }
            catch (IOException e)
            {
                LogUtil.w(TAG, "finally IOException");
            }
        }

        return startPagePath;
    }

    public void showPage(String path)
    {
        failLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(path);
        couponDto.setHtmlPath(path);
        collectButton.setEnabled(true);

        // White text with the button enabled marks the end of the grey disabled state set in
        // initViews and collectCoupon.
        collectButton.setTextColor(Color.WHITE);
        if (collectLoader.isCollected(getApplicationContext(), merchantId))
        {
            collectButton.setText(R.string.already_fav);
        }
        else
        {
            updateFavButtonText();
        }
    }

    final void showLoadError()
    {
        collectButton.setEnabled(false);
        progressDialog.dismiss();
        webView.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        Button reload = (Button) failLayout
                .findViewById(R.id.view_error_layout_refresh_btn);
        // A new listener is attached on each error display and replaces the previous one, so a
        // single tap triggers only one retry.
        reload.setOnClickListener(new RefreshClickListener(this));
    }

    public void updateFavButtonText()
    {
        // Needs couponDto and its coupon info list to be non-null. More than one coupon changes
        // the label to fav_all.
        if (couponDto.getCouponInfo().size() > 1)
        {
            collectButton.setText(R.string.fav_all);
        }
        else
        {
            collectButton.setText(R.string.favorites);
        }
    }

    final void collectCoupon()
    {
        LoadingDialogHelper.getInstance().show(CouponsDetailActivity.this,
                getResources().getString(R.string.details_far_update), false);
        // The button is disabled and greyed while the request runs, so taps cannot send duplicate
        // collect calls. This method adds the merchant with collect.
        collectButton.setEnabled(false);
        collectButton.setTextColor(getResources().getColor(
                R.color.window_grey));
        List<CollectParam> paramList = new ArrayList<CollectParam>();
        paramList.add(new ColCouponParam(merchantId));
        collectLoader.collect(new CollectCallback(this), paramList);
    }

    final void updateCoupon()
    {
        LoadingDialogHelper.getInstance().show(CouponsDetailActivity.this,
                getResources().getString(R.string.details_far_update), false);
        collectButton.setEnabled(false);
        collectButton.setTextColor(getResources().getColor(
                R.color.window_grey));
        List<CollectParam> paramList = new ArrayList<CollectParam>();
        paramList.add(new ColCouponParam(merchantId));
        // Same as collectCoupon but calls updateCollect. Request code 48 in onActivityResult
        // triggers it.
        collectLoader.updateCollect(new UpdateCollectCallback(this), paramList);
    }
}
