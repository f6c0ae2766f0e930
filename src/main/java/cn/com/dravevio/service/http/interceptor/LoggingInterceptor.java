package cn.com.dravevio.service.http.interceptor;

import android.util.Log;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 打印每个网络请求的地址、耗时和响应码
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "LoggingInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.nanoTime();
        Log.d(TAG, "send " + request.method() + " " + request.urlString());
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();
        Log.d(TAG, "received " + response.code() + " for " + response.request().urlString()
                + " in " + ((t2 - t1) / 1000000) + "ms");
        return response;
    }
}
