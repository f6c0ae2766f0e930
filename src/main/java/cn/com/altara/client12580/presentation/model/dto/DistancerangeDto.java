/*
 * Holds one range entry with a start, an end and a quantity, all kept as strings with plain
 * getters and setters.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class DistancerangeDto extends BaseDto {
    /**
     * Both bounds are strings, so callers must parse them before comparing ranges, and nothing
     * here checks that the start lies below the end.
     */
    private String distancestart;
    private String distanceend;
    private String quantity;

    public String getDistancestart() {
        return distancestart;
    }

    public void setDistancestart(String distancestart) {
        this.distancestart = distancestart;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getDistanceend() {
        return distanceend;
    }

    public void setDistanceend(String distanceend) {
        this.distanceend = distanceend;
    }

}
