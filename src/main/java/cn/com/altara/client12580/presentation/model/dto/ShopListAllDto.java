/*
 * Holds a shop list response: an analysis, distance ranges, a distance string, a result list and a
 * coupon flag string, each with a getter and setter.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.ArrayList;
import java.util.List;

public class ShopListAllDto extends BaseDto {
    /**
     * analysis starts null while both lists start empty, so only getAnalysis needs a null check
     * unless a setter stored null.
     */
    private ShopAnalysisDto analysis;
    private List<DistancerangeDto> distancerange = new ArrayList<DistancerangeDto>();
    private String distance;
    private List<ShopListDto> result = new ArrayList<ShopListDto>();
    private String haveCoupon;

    public String getHaveCoupon() {
        return haveCoupon;
    }

    public void setHaveCoupon(String haveCoupon) {
        this.haveCoupon = haveCoupon;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public ShopAnalysisDto getAnalysis() {
        return analysis;
    }

    public void setAnalysis(ShopAnalysisDto analysis) {
        this.analysis = analysis;
    }

    public List<DistancerangeDto> getDistancerange() {
        return distancerange;
    }

    public void setDistancerange(List<DistancerangeDto> distancerange) {
        this.distancerange = distancerange;
    }

    /**
     * Returns the result field; its setter is named setResult, so the getter and setter names do
     * not pair up as one property.
     */
    public List<ShopListDto> getList() {
        return result;
    }

    public void setResult(List<ShopListDto> result) {
        this.result = result;
    }
}
