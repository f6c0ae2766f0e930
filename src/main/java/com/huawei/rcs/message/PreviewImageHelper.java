package com.huawei.rcs.message;

import com.huawei.rcs.system.SysApi;

import java.io.File;

/**
 * 收到的文件的预览图: 在预览目录里按文件名找已有的预览文件, 没有时为 null(收方随后按无预览处理).
 */
final class PreviewImageHelper
{
    private PreviewImageHelper()
    {
    }

    static String getPreviewImage(String fileName, long shareId)
    {
        if (fileName == null) {
            return null;
        }
        File preview = new File(new File(SysApi.DEFAULT_FILE_STORED_LOCATION, "preview"),
                new File(fileName).getName() + "_preview.jpg");
        return preview.exists() ? preview.getPath() : null;
    }
}
