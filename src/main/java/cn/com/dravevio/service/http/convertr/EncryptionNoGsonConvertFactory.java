/*
 * Supplies Retrofit with a matched pair of converters: each response type gets a
 * DecodeGsonResponseConvert, and each request type gets an EncodeNoGsonRequestConvert.
 */
package cn.com.dravevio.service.http.convertr;

import com.google.gson.Gson;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit.Converter;

/**
 * 提供请求和响应的自定义转换功能.
 */
public class EncryptionNoGsonConvertFactory extends Converter.Factory {
    public static final String TAG = "EncryptionNoGsonConvertFactory";

    /**
     * A new Gson is built on every call, so the response converters share no Gson state.
     */
    @Override
    public Converter<ResponseBody, ?> fromResponseBody( Type type, Annotation[] annotations) {
       //对响应结果解码后用Gson解析
        return new DecodeGsonResponseConvert(new Gson(),type);
    }

    @Override
    public Converter<?, RequestBody> toRequestBody(Type type, Annotation[] annotations) {
        //自定义请求参数解析
        return new EncodeNoGsonRequestConvert(type);
    }

}
