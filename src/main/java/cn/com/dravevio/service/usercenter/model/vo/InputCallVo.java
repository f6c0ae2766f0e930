/*
 * Request body for requestCallList, carrying a district id as a long that defaults to 0.
 */
package cn.com.dravevio.service.usercenter.model.vo;

public class InputCallVo {
    private long districtId;

    public long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(long districtId) {
        this.districtId = districtId;
    }
}
