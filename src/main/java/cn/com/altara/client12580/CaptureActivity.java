/*
 * Launches a barcode scanner as soon as the screen is created and, when a scan result comes back,
 * sends the scanned text to one of several screens before closing itself. onActivityResult reports
 * the scan to a server, then tests the text against a fixed order of patterns. The first match
 * picks toCodeActivity, toWebActivity, executeEvent or the plain result screen in toActivity. The
 * scanned text is kept in the result field, which the routing helpers read and toWebActivity may
 * extend with a token, so result must be set before any of them runs.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptureActivity extends BaseActivity {

    /**
     * Scanned text from the last successful scan; null until onActivityResult stores it.
     */
    private String result = null;
    /**
     * Matched in onActivityResult so that only the scanner's reply is handled.
     */
    private static final int REQUEST_CODE = 100;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 二维码扫描
        Intent scanIntent = new Intent(CaptureActivity.this, cmcc.barcode.lib.iot.barcode.decode.CaptureActivity.class);
        scanIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This activity sets no layout of its own; it only waits for this result.
        startActivityForResult(scanIntent, REQUEST_CODE);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back press is acted on; repeats from a held key are ignored. When the
        // activity was started with the DESKTOP extra set, the main screen is reopened with
        // clear-top before this one finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            boolean desktop = getIntent().getBooleanExtra("DESKTOP", false);
            if (desktop) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
        }

        // Returns false for every key, so the event is never reported as consumed.
        return false;
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("二维码扫描");
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or one with no data, skips all routing but still reaches finish below.
        if (data != null && requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            result = data.getStringExtra("result");

            // Both callbacks are empty, so the server's reply does not affect routing; the request
            // body only carries type 1.
            HttpTask task = new HttpTask(0, new HttpTaskListener() {

                @Override
                public void onSuccess(int id, JSONObject jsonObject) {
                }

                @Override
                public void onException(int id) {
                }

            });
            JSONObject json = new JSONObject();
            try {
                json.put("type", 1);
                task.execute("http://api.example:8080/client-life-circle/v1/chengzhang/qrcode", json.toString(), "", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (Util.isNotNull(result)) {
                // Tests run top to bottom and the first hit wins. A text containing "softpos" in
                // any letter case goes to the order screen even if it also matches one of the
                // later patterns.
                if (result.toLowerCase(Locale.CHINESE).contains("softpos")) {
                    toCodeActivity();
                } else if (result.startsWith("http://service.example/zw?p&userid=")) {
                    toActivity();
                } else if (isLifeWebUrl(result)) {
                    toWebActivity();
                } else if (result
                        .startsWith("http://wap.life.example/cylmwap/download/other.jsp?p=")) {
                    // Each event prefix is passed along so executeEvent can strip it before
                    // reading the event number.
                    executeEvent(result, "http://wap.life.example/cylmwap/download/other.jsp?p=");
                } else if (result.startsWith("http://life.example/zw?p=")) {
                    executeEvent(result, "http://life.example/zw?p=");
                } else if (result.startsWith("http://service.example/zw?p=")) {
                    executeEvent(result, "http://service.example/zw?p=");
                } else {
                    toActivity();
                }
            } else {
                toActivity();
            }
        }
        // Runs after every result, so this screen closes whether or not a route was started.
        finish();
    }

    /**
     * Returns true only for http or https URLs whose host equals the life mobile host, compared
     * ignoring case. Text that the URI parser rejects yields false instead of throwing.
     */
    private static boolean isLifeWebUrl(String url) {
        try {
            URI uri = new URI(url);
            return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
                    && "m.life.example".equalsIgnoreCase(uri.getHost());
        } catch (URISyntaxException e) {
            return false;
        }
    }

    private void toCodeActivity() {
        // Example: "SOFTPOS_123" splits into "SOFTPOS" and "123", giving orderId "123". A text
        // without an underscore has one piece and falls back to the plain result screen; pieces
        // beyond the second are ignored.
        String[] softOrder = result.split("_");
        if (softOrder.length >= 2) {
            Intent intent = new Intent(this, ShopInfoActivity.class);
            String orderId = softOrder[1];
            intent.putExtra("orderId", orderId);
            startActivity(intent);
        } else {
            toActivity();
        }
    }

    /**
     * 打开 WebViewActivity
     */
    private void toWebActivity() {

        Intent intent = new Intent(CaptureActivity.this, WebViewActivity.class);

        // 是否登陆、是否有token
        if (AccountInfo.isLogon) {
            // The token is appended only for a logged-in user with a non-empty token and an https
            // address; http addresses accepted by isLifeWebUrl pass unchanged. With token T, an
            // address ending "/a" becomes "/a?token=T", and one ending "/a?x=1" becomes
            // "/a?x=1&token=T".
            if (!TextUtils.isEmpty(AccountInfo.ssoToken) && result.startsWith("https://")) {
                if (result.contains("?")) {
                    // This modifies the shared result field itself, not a copy.
                    result += "&token=" + AccountInfo.ssoToken;
                } else {
                    result += "?token=" + AccountInfo.ssoToken;
                }
            }
        }

        intent.putExtra("URL", result);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void toActivity() {
        // Fallback for every unmatched or failed case; passes the raw scanned text as CODE.
        Intent intent = new Intent(CaptureActivity.this, CaptureResultShowActivity.class);
        intent.putExtra("CODE", result);
        startActivity(intent);
    }

    /**
     * Strips the prefix and splits the rest on underscores: the first piece is the event number
     * and the later pieces are arguments. For example, prefix + "12_abc_3" gives event 12, extra
     * "abc" and num "3", dispatched with "4". prefix + "12" with no underscore gives event 12 with
     * empty extra and num. A non-numeric event or a missing piece throws and is caught at the end.
     */
    private void executeEvent(String result, String eventQrcodePre) {
        try {
            // -100 marks that no event was parsed, which suppresses the final dispatch.
            int event = -100;
            String extra = "";
            String num = "";
            if (result.contains("_")) {
                String[] tempStrings = result.split("_");
                if (tempStrings.length >= 1) {
                    event = Integer
                            .valueOf(tempStrings[0].substring(eventQrcodePre
                                    .length()));
                    // Wi-Fi 连接事件
                    if (event == 301) {
                        // The second piece is Base64 text that decodes to an underscore-separated
                        // list. SSID and key are Base64 again and read as GBK, encryption and
                        // hidden are plain text, and an optional fifth entry is a Base64 name.
                        // Fewer than four entries throw and land in the outer catch.
                        String[] wifiStr = new String(Base64.decode(tempStrings[1]
                                .getBytes())).split("_");
                        String ssid = new String(Base64.decode(wifiStr[0]
                                .getBytes("UTF-8")), "GBK");
                        String key = new String(Base64.decode(wifiStr[1]
                                .getBytes("UTF-8")), "GBK");
                        String encryption = new String(wifiStr[2].getBytes(),
                                "UTF-8");
                        String hidden = new String(wifiStr[3].getBytes(),
                                "UTF-8");
                        String wifiName = "";
                        if (wifiStr.length > 4) {
                            wifiName = new String(Base64.decode(wifiStr[4]
                                    .getBytes("UTF-8")), "GBK");
                        }
                        HandlerEventActivity.handlerEvent(this, event, ssid, key,
                                encryption, hidden, wifiName);
                        // Returns here so that the generic dispatch below does not also run.
                        return;
                    } else if (event == 165) {
                        // Only the second piece is forwarded; a text with nothing after the
                        // underscore throws and falls back to the result screen.
                        String phone = tempStrings[1];
                        HandlerEventActivity.handlerEvent(this, event, phone);
                        return;
                    }

                    try {
                        if (tempStrings.length >= 2) {
                            extra = tempStrings[1];
                            if (tempStrings.length >= 3) {
                                num = tempStrings[2];
                            }
                        }
                    } catch (Exception e) {
                        if (tempStrings.length >= 2) {
                            extra = tempStrings[1];
                            if (tempStrings.length >= 3) {
                                num = tempStrings[2];
                            }
                        }
                    }
                }
            } else {
                event = Integer.valueOf(result.substring(eventQrcodePre
                        .length()));
            }
            if (event != -100) {
                HandlerEventActivity.handlerEvent(this, event, extra, num,
                        "4");
            }
        } catch (Exception e) {
            // Logs the failure and shows the raw text, so a malformed code still reaches the user.
            LogUtil.w("CaptureActivity", "executeEvent", e);
            toActivity();
        }

    }
}
