/*
 * Groups a list of RebateDto, a ShopAnalysisDto, a distance string and a list of DistancerangeDto,
 * each with a getter and setter.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.ArrayList;
import java.util.List;

public class ScopeDto extends BaseDto {
    /**
     * Both lists start empty while analysis starts null, so callers must null-check getAnalysis;
     * the list getters return non-null unless a setter stored null.
     */
    private List<RebateDto> couponlist = new ArrayList<RebateDto>();
    private ShopAnalysisDto analysis;
    private String distance;
    private List<DistancerangeDto> distancerange = new ArrayList<DistancerangeDto>();

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<RebateDto> getCouponlist() {
        return couponlist;
    }

    public void setCouponlist(List<RebateDto> couponlist) {
        this.couponlist = couponlist;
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
}
