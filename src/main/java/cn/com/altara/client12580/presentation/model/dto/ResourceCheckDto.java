/*
 * Holds three ints, a pattern string and a list of FocusDto, each with a getter and setter and no
 * logic.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.ArrayList;
import java.util.List;

public class ResourceCheckDto extends BaseDto {
    /**
     * The int fields default to 0 when never set, so an unset value reads the same as a real 0.
     */
    private int has_coupon;
    private int photo_page;
    private int res_ver;
    private String mobile_pattern;

    public int getHas_coupon() {
        return has_coupon;
    }

    public void setHas_coupon(int has_coupon) {
        this.has_coupon = has_coupon;
    }

    public int getPhoto_page() {
        return photo_page;
    }

    public void setPhoto_page(int photo_page) {
        this.photo_page = photo_page;
    }

    public String getMobile_pattern() {
        return mobile_pattern;
    }

    public void setMobile_pattern(String mobile_pattern) {
        this.mobile_pattern = mobile_pattern;
    }

    public int getRes_ver() {
        return res_ver;
    }

    public void setRes_ver(int res_ver) {
        this.res_ver = res_ver;
    }

    /**
     * Starts empty, and the getter returns the stored list itself; setIndex_focus accepts only an
     * ArrayList, so callers holding another List type must copy into one first.
     */
    private List<FocusDto> index_focus = new ArrayList<FocusDto>();

    public List<FocusDto> getIndex_focus() {
        return index_focus;
    }

    public void setIndex_focus(ArrayList<FocusDto> index_focus) {
        this.index_focus = index_focus;
    }
}
