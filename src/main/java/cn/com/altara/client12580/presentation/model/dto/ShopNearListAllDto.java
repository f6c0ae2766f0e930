/*
 * Holds a ShopMerchantDto, a ShopAnalysisDto, a list of ShopListDto and a coupon flag string, each
 * with a getter and setter.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.ArrayList;
import java.util.List;

public class ShopNearListAllDto extends BaseDto {

    private ShopMerchantDto merchant;
    private ShopAnalysisDto analysis;
    /**
     * The field is named List, the same as the type; inside the method bodies the bare name means
     * this field, while List in type positions still means java.util.List. It starts empty.
     */
    private List<ShopListDto> List = new ArrayList<ShopListDto>();
    private String haveCoupon;

    public String getHaveCoupon() {
        return haveCoupon;
    }

    public void setHaveCoupon(String haveCoupon) {
        this.haveCoupon = haveCoupon;
    }

    public ShopMerchantDto getMerchant() {
        return merchant;
    }

    public void setMerchant(ShopMerchantDto merchant) {
        this.merchant = merchant;
    }

    public ShopAnalysisDto getAnalysis() {
        return analysis;
    }

    public void setAnalysis(ShopAnalysisDto analysis) {
        this.analysis = analysis;
    }

    public List<ShopListDto> getList() {
        return List;
    }

    public void setList(List<ShopListDto> list) {
        List = list;
    }


}
