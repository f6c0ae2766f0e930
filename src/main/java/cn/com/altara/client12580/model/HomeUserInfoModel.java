/*
 * Mutable bean holding three boxed Double amounts and a String, each exposed through an unchecked
 * getter and setter.
 */
package cn.com.altara.client12580.model;

public class HomeUserInfoModel {
	public static final String TAG = "HomeUserInfoModel";
    /**
     * Boxed Double, so an unset amount reads as null rather than 0, and unboxing it throws
     * NullPointerException.
     */
    private Double flow;
    private Double fee;
    private Double pocket;
    private String car;
    public Double getFlow() {
        return flow;
    }
    public void setFlow(Double flow) {
        this.flow = flow;
    }
    public Double getFee() {
        return fee;
    }
    public void setFee(Double fee) {
        this.fee = fee;
    }
    public Double getPocket() {
        return pocket;
    }
    public void setPocket(Double pocket) {
        this.pocket = pocket;
    }
    public String getCar() {
        return car;
    }
    public void setCar(String car) {
        this.car = car;
    }
    
}
