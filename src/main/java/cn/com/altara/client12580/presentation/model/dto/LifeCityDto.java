/*
 * Extends CityDto with four public strings and derives a single index letter from two of them.
 */
package cn.com.altara.client12580.presentation.model.dto;

import android.annotation.SuppressLint;
import android.text.TextUtils;

public class LifeCityDto extends CityDto {
    private static final long serialVersionUID = 2523550670896001395L;
    public String ss;
    public String as;
    public String lon;
    public String lat;

    /**
     * Returns the upper-cased first character of ss, else of as, else an empty string; for
     * example, ss "" and as "bj" give "B".
     */
    @SuppressLint("DefaultLocale")
    public String getLetter() {
        if (!TextUtils.isEmpty(ss)) {
            return ss.substring(0, 1).toUpperCase();
        }
        if (!TextUtils.isEmpty(as)) {
            return as.substring(0, 1).toUpperCase();
        }
        return "";
    }
}
