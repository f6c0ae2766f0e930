package cn.com.dravevio.service.http.convertr;

import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.Hex;

import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit.Converter;

/**
 * 提供请求和响应的加密转换: 请求体用Gson转成json后做base64和16进制编码,响应结果按相反顺序解码后用Gson解析.
 */
public class EncryptionGsonConvertrFactory extends Converter.Factory {

    static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    private EncryptionGsonConvertrFactory(Gson gson) {
        this.gson = gson;
    }

    public static EncryptionGsonConvertrFactory create() {
        return new EncryptionGsonConvertrFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations) {
        //对响应结果解码后用Gson解析
        return new DecodeGsonResponseConvert(gson, type);
    }

    @Override
    public Converter<?, RequestBody> toRequestBody(final Type type, Annotation[] annotations) {
        //请求参数转json后加密
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws IOException {
                return encode(gson.toJson(value, type));
            }
        };
    }

    /** 与 HttpTask 相同的编码: 16进制(base64(json)) */
    static RequestBody encode(String json) {
        String sendData = new String(Hex.encodeHexString(Base64.encode(json.getBytes())));
        return RequestBody.create(MEDIA_TYPE, sendData);
    }
}
