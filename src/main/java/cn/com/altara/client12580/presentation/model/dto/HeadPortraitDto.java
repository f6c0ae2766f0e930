/*
 * Public fields describing one avatar: owner and image ids, an image path, a type, a loaded
 * bitmap, a status and a checked flag.
 */
package cn.com.altara.client12580.presentation.model.dto;

import android.graphics.Bitmap;

/**
 * 用来显示头像信息
 */
public class HeadPortraitDto extends BaseDto {
    /** 审核通过 */
    public static final int PORTRAIT_STATUS_PASSED = 1;
    /** 待审核 */
    public static final int PORTRAIT_STATUS_WAIT = 0;
    /** 自定义 */
    public static final int PORTRAIT_TYPE_CUSTOM = 1;
    /** 预置的 */
    public static final int PORTRAIT_TYPE_PRESET = 0;
    public String userId;
    public String imageId;
    public String imagePath = "";//头像图片地址
    /**
     * Stored as a string while the PORTRAIT_TYPE constants are ints, so comparing the two needs a
     * conversion first.
     */
    public String type;
    public Bitmap imageBitmap;
    /**
     * Stored as a string while the PORTRAIT_STATUS constants are ints, so comparing the two needs
     * a conversion first.
     */
    public String status;
    public boolean checked = false;//是否选中

}
