package com.huawei.rcs.utils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.VCardEntry;
import com.huawei.sci.SciCfg;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 消息用到的小工具: URI 取号码、位置串里经纬度对调、读名片文件.
 */
public class MessageUtil
{
    private static final String TAG = "IM_MessageUtil";

    public static String getUriUserPart(String uri)
    {
        return SciCfg.getUriUserPart(uri);
    }

    /**
     * 新旧版本的位置串里经纬度的先后相反: "...?q=116.4,39.9" 与 "...?q=39.9,116.4" 互换, 其余部分不变.
     */
    public static String reverseLocation(String location)
    {
        if (location == null) {
            return null;
        }
        int start = location.indexOf("q=");
        if (start < 0) {
            return location;
        }
        start += 2;
        int end = location.indexOf('&', start);
        if (end < 0) {
            end = location.length();
        }
        String[] pair = location.substring(start, end).split(",");
        if (pair.length != 2) {
            return location;
        }
        return location.substring(0, start) + pair[1] + "," + pair[0] + location.substring(end);
    }

    /**
     * 读 vCard 文件: N 给姓、名、中间名, FN 给显示名, TEL 按 HOME/WORK 分组, 其余号码算手机. 读不了时为 null.
     */
    public static VCardEntry readVCard(String fileName)
    {
        if (fileName == null) {
            return null;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
            VCardEntry entry = new VCardEntry();
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).toUpperCase();
                String value = line.substring(colon + 1).trim();
                if (key.equals("N") || key.startsWith("N;")) {
                    String[] parts = value.split(";", -1);
                    entry.familyName = parts.length > 0 ? parts[0] : null;
                    entry.firstName = parts.length > 1 ? parts[1] : null;
                    entry.middleName = parts.length > 2 ? parts[2] : null;
                } else if (key.equals("FN") || key.startsWith("FN;")) {
                    entry.vcardName = value;
                } else if (key.startsWith("TEL")) {
                    if (key.contains("HOME")) {
                        entry.homeTelList.add(value);
                    } else if (key.contains("WORK")) {
                        entry.workTelList.add(value);
                    } else {
                        entry.mobileTelList.add(value);
                    }
                }
            }
            return entry;
        } catch (IOException e) {
            LogApi.e(TAG, "readVCard error: " + e.getMessage());
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
