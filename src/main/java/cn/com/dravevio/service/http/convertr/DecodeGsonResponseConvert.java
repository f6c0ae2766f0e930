/*
 * Turns an encoded response body into a typed object: the body text is treated as hexadecimal
 * characters, hex-decoded to bytes, Base64-decoded, and the resulting string is parsed by Gson
 * into the type given at construction. Any failure while decoding is rethrown as an IOException
 * that keeps the original cause.
 */
package cn.com.dravevio.service.http.convertr;

import cn.com.altara.client12580.utils.Base64;
import cn.com.altara.client12580.utils.Hex;

import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;

import retrofit.Converter;

/**
 * 自定义响应结果解析的转换器,其作用是将从网络请求的结果的base64和16进制解码为我们熟悉的格式
 *
 * @param <T> 需要转换的对象
 */
final class DecodeGsonResponseConvert<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    DecodeGsonResponseConvert(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        Reader jsonReader = value.charStream();
        // Stays empty only until decoding succeeds; on failure the method throws before Gson ever
        // sees it.
        String tempObject = "";
        try {
            //对从服务器获取的字符串数据做解密
            tempObject = new String(Base64.decode(Hex.decodeHex(new String(value.bytes()).toCharArray())));
        } catch (Exception e) {
            // The reader opened above is closed here on the error path, and by the finally block
            // after parsing.
            Utils.closeQuietly(jsonReader);
            throw new IOException("Unable to decode response body", e);
        }
        try {
            return gson.fromJson(tempObject, type);
        } finally {
            Utils.closeQuietly(jsonReader);
        }
    }
}
