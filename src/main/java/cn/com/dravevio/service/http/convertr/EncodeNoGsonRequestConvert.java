package cn.com.dravevio.service.http.convertr;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.Converter;

/**
 * 不经Gson的请求参数转换: 字符串原样作为json,其它对象用fastjson序列化,再做base64和16进制编码.
 *
 * @param <T> 请求参数的类型
 */
final class EncodeNoGsonRequestConvert<T> implements Converter<T, RequestBody> {

    private final Type type;

    EncodeNoGsonRequestConvert(Type type) {
        this.type = type;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        String json = value instanceof String ? (String) value : JSON.toJSONString(value);
        return EncryptionGsonConvertrFactory.encode(json);
    }
}
