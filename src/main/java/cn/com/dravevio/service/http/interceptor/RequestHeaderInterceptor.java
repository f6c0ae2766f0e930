/*
 * Rewrites every outgoing request so it carries a common set of headers, then passes it down the
 * OkHttp chain. The values come from a verification string computed for each request, a session id
 * read from the store_alliance preferences (empty when absent), a fixed client name, the app
 * version, and static AccountInfo fields passed through Util.filterNull.
 */
package cn.com.dravevio.service.http.interceptor;

import cn.com.dravevio.service.util.Util;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.PreferenceUtil;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 添加网络请求的统一头信息
 *
 */
public class RequestHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Computed anew for each request rather than cached.
        String KW = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(StoreAllianceApp.getInstance(), "store_alliance", "SID", "");
        Request request = chain.request().newBuilder()
                .addHeader("KW", KW)
                .addHeader("SID", sid)
                .addHeader("clientName", "ANDROID_12580")
                .addHeader("version", Util.getVersion())
                .addHeader("terminalId", Util.filterNull(AccountInfo.terminalId))
                .addHeader("userId", Util.filterNull(AccountInfo.uid))
                .addHeader("imei", Util.filterNull(AccountInfo.IMEI))
                .addHeader("imsi", Util.filterNull(AccountInfo.IMSI))
                .addHeader("channel", Util.filterNull(AccountInfo.CHANNEL))
                .addHeader("mallUserId", Util.filterNull(AccountInfo.mallUserId))
                .build();
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request is kept alongside the new one.
        return chain.proceed(request);
    }
}
