/*
 * Carries image check fields as public strings and reports whether a check is present and whether
 * it is needed.
 */
package cn.com.altara.client12580.presentation.model.dto;

import android.text.TextUtils;

public class PicCaptchaDto extends BaseDto {
    public String popup_window;
    public String pickey;
    public String pic;
    public String title;
    public String other_data;

    public boolean isValid() {
        return !TextUtils.isEmpty(popup_window);
    }

    /**
     * Returns true only when popup_window is exactly "y"; call isValid first, because a null
     * popup_window throws here.
     */
    public boolean getNeedPicVerify() {
        return popup_window.equals("y");
    }
}
