package cn.com.dravevio.service.http.convertr;

import java.io.Closeable;

/**
 * 转换器共用的小工具.
 */
final class Utils {

    private Utils() {
    }

    /** 关闭流,忽略关闭时的异常. */
    static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
