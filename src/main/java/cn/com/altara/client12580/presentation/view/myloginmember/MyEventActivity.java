/*
 * Shows an event page in a WebView and turns special share links from that page into a share
 * screen. onCreate resolves the local event directory, reads member id and phone from preferences,
 * builds the views and the progress dialog, then requests event details through RequestFactory
 * with an EventRequestCallback. Links reach handleUrl: http links load in the same WebView, while
 * links containing the share prefix go through a network check, after which shareContent cuts the
 * text and image out of the link, decodes both from Base64, writes the image to imagePath and
 * opens the share activity. currentUrl is the state that carries the link from handleUrl to
 * shareContent, including the retry in onActivityResult.
 */
package cn.com.altara.client12580.presentation.view.myloginmember;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.util.ConnectivityHelper;
import cn.com.altara.client12580.module.storage.PathUtils;
import cn.com.altara.client12580.module.statistics.ActionLogger;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.common.ProgressKeyListener;
import cn.com.altara.client12580.presentation.view.sinaweibo.WeiboShareActivity;
import cn.com.altara.client12580.presentation.view.common.FinishListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

/**
 * MyEventActivity function: 微活动界面。
 */
public class MyEventActivity extends BaseActivity {
    WebView webView;
    String eventName = "eventdetails"; // 默认打开的微活动目录
    LinearLayout failureLayout;
    private Button refreshButton;
    private String memberId;
    private String phone;
    ProgressDialog progressDialog;
    private RequestTask requestTask;
    String eventBasePath;
    private String imagePath = "/mnt/sdcard/12580/event_img";
    private String resourceFile = "/resource.json";
    private String currentUrl; // 当前的url
    private String httpPrefix = "http://";
    private String sharePrefix = "um://share?";



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_event_layout);

        // The trailing slash lets readStartPage build paths by plain concatenation, as base +
        // eventName + "/resource.json".
        eventBasePath = PathUtils.getPath(5)
                + "/";
        memberId = AppPreferences.getInstance().getString(this,
                "member_memberid");// 用户ID
        phone = AppPreferences.getInstance().getString(this, "member_phone");
        initViews();// 控件初始化
        bindListeners();
        initProgressDialog();
        requestEventDetails();
    }

    final void requestEventDetails() {
        // The dialog is shown before the request starts; cancelling it runs FinishListener.
        progressDialog.show();
        requestTask = RequestFactory.getEventDetails(
                new EventRequestCallback(this), memberId, phone, "event_details");
        addPendingReport(requestTask);
    }

    // 加载网页
    void loadWebPage(String url) {
        // JavaScript is enabled on every load; any exception here is printed and otherwise
        // ignored, leaving the page unchanged.
        try {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.loadUrl(url);
            webView.setWebViewClient(new EventWebViewClient(
                    this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initViews() {
        webView = (WebView) findViewById(R.id.event_webview);
        failureLayout = (LinearLayout) findViewById(R.id.failure_layout);
        refreshButton = (Button) failureLayout.findViewById(R.id.refresh_btn);
    }

    protected void bindListeners() {
        refreshButton.setOnClickListener(new RefreshClickListener(this));
    }

    /**
     * 解析resource.json给出的目录节点, 定位到起始页面
     * @return 起始页面
     */
    public String readStartPage() {
        // Returns the full path of the start page only when that file exists; a missing file, a
        // read error or a parse error all give null. Example: base "/x/", eventName "eventdetails"
        // and startpage "index.html" give "/x/eventdetails/index.html".
        String startPageString = null;
        // 开始解析客户端的微活动资源
        try {
            FileReader fileReader = new FileReader(new File(eventBasePath
                    + eventName + resourceFile));
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            StringBuffer buffer = new StringBuffer();
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line);
            }
            String JSONMsg = buffer.toString();
            JSONObject object = new JSONObject(JSONMsg).getJSONObject("");
            startPageString = eventBasePath + eventName + "/"
                    + object.getString("startpage");

            File file = new File(startPageString);
            if (file.exists()) {
                return startPageString;
            } else {
                startPageString = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return startPageString;
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.is_retrieving_data));
        progressDialog.setOnKeyListener(new ProgressKeyListener(this));
        progressDialog.setOnCancelListener(new FinishListener(this));
    }

    void handleUrl(String url) {
        // Stored before anything else so shareContent and the retry in onActivityResult read this
        // link; empty or null links, and links of any other kind, do nothing more.
        currentUrl = url;
        if (!TextUtils.isEmpty(url)) {
            // http links are matched by prefix but share links only by containing the share
            // marker, so an http link that contains the marker is loaded as a page.
            if (url.startsWith(httpPrefix)) {
                webView.loadUrl(url);
            } else if (url.contains(sharePrefix)) {
                handleShareUrl(url);
            }
        }
    }

    /**
     * 判断网络连接，分享相关数据
     * @param url 分享连接，格式 um://share?content=输出内容&image=图片Base64结果&extid=
     */
    private void handleShareUrl(String url) {
        ConnectivityHelper connectivityHelper = ConnectivityHelper.getInstance();
        // Without a network only the settings prompt appears and nothing is shared now;
        // onActivityResult shares later if it returns with request code 22222 and the network is
        // then available.
        if (!connectivityHelper.isNetworkAvailable(getApplicationContext())) {
            connectivityHelper.promptNetworkSettings(this);
        } else {
            shareContent();
        }
        ActionLogger.log("",
                getClass().getName());
    }

    /**
     * 提取url中的信息，进行格式解码并保存图片，将相关信息传入到分享界面
     */
    private void shareContent() {
        String content = currentUrl.substring(
                currentUrl.indexOf("content=") + "content=".length(),
                currentUrl.indexOf("&image="));
        String imageBase64 = currentUrl
                .substring(currentUrl.indexOf("image=") + "image=".length(),
                        currentUrl.indexOf("&extid="));
        try {
            // Flag 0 is Base64.DEFAULT; the text is decoded as UTF-8. If decoding fails,
            // startShare still runs with content as it stood at that point.
            byte[] shareContent = Base64.decode(
                    content.getBytes(), 0);
            content = new String(shareContent, "utf-8");
            byte[] imageByte = Base64.decode(imageBase64, 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0,
                    imageByte.length);
            saveBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startShare(content);
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ConnectivityHelper connectivityHelper = ConnectivityHelper.getInstance();
        if (requestCode == 22222
                && connectivityHelper.isNetworkAvailable(getApplicationContext())) {
            shareContent();
        }
    }

    /**
     * 打开分享界面。
     *
     * @param content 输出内容。
     */
    private void startShare(final String content) {
        // The image goes to the share screen as a file path, so it must already have been written
        // by saveBitmap to imagePath.
        Intent intent = new Intent(this,
                WeiboShareActivity.class);
        intent.putExtra("share_content",
                content);
        intent.putExtra("share_img_path",
                imagePath);
        startActivity(intent);

    }

    /**
     * 保存图片to本地
     *
     * @param bitmap 图片。
     */
    private void saveBitmap(final Bitmap bitmap) {
        // Every share writes to the same fixed path; createNewFile does nothing if the file exists
        // and FileOutputStream truncates it, so the previous image is overwritten. Errors while
        // closing the stream are ignored.
        File file = new File(imagePath);
        FileOutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {

            }
        }
    }
}
