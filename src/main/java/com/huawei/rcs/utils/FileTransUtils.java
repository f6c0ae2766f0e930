package com.huawei.rcs.utils;

import android.webkit.MimeTypeMap;

/**
 * 按扩展名判断文件类型: 图片 "image/*", 视频 "video/*", 音频 "audio/*", 其余为具体的 MIME 类型, 不认识的为 "*" + "/*".
 */
public class FileTransUtils
{
    public static String getFileType(String fileName)
    {
        String ext = "";
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            if (dot >= 0) {
                ext = fileName.substring(dot + 1).toLowerCase();
            }
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) {
            if (ext.matches("jpg|jpeg|png|gif|bmp|webp")) {
                mime = "image/" + ext;
            } else if (ext.matches("mp4|3gp|avi|mkv")) {
                mime = "video/" + ext;
            } else if (ext.matches("amr|mp3|aac|wav|ogg")) {
                mime = "audio/" + ext;
            } else {
                return "*/*";
            }
        }
        if (mime.startsWith("image/")) {
            return "image/*";
        }
        if (mime.startsWith("video/")) {
            return "video/*";
        }
        if (mime.startsWith("audio/")) {
            return "audio/*";
        }
        return mime;
    }
}
