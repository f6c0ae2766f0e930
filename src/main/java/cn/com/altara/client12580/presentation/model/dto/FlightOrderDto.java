/*
 * Mutable bean for a flight order summary: an order id, price and creation time, then departure
 * city, arrival city and date for a go leg and a back leg, each behind its own getter and setter.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class FlightOrderDto extends BaseDto
{
    /**
     * All values are kept as strings; no accessor parses, trims or checks them, so a null or
     * malformed price or date passes through unchanged to whoever reads it.
     */
    private String orderId;
    private String orderPrice;
    private String createTime;
    private String godepartureCity;
    private String goarrivalCity;
    private String goDate;
    /**
     * The back fields mirror the go fields one for one and stay null when no setter is called;
     * nothing here marks whether a back leg exists beyond those nulls.
     */
    private String backdepartureCity;
    private String backarrivalCity;
    private String backDate;
    public String getOrderId()
    {
        return orderId;
    }
    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }
    public String getOrderPrice()
    {
        return orderPrice;
    }
    public void setOrderPrice(String orderPrice)
    {
        this.orderPrice = orderPrice;
    }
    public String getCreateTime()
    {
        return createTime;
    }
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    public String getGodepartureCity()
    {
        return godepartureCity;
    }
    public void setGodepartureCity(String godepartureCity)
    {
        this.godepartureCity = godepartureCity;
    }
    public String getGoarrivalCity()
    {
        return goarrivalCity;
    }
    public void setGoarrivalCity(String goarrivalCity)
    {
        this.goarrivalCity = goarrivalCity;
    }
    public String getGoDate()
    {
        return goDate;
    }
    public void setGoDate(String goDate)
    {
        this.goDate = goDate;
    }
    public String getBackdepartureCity()
    {
        return backdepartureCity;
    }
    public void setBackdepartureCity(String backdepartureCity)
    {
        this.backdepartureCity = backdepartureCity;
    }
    public String getBackarrivalCity()
    {
        return backarrivalCity;
    }
    public void setBackarrivalCity(String backarrivalCity)
    {
        this.backarrivalCity = backarrivalCity;
    }
    public String getBackDate()
    {
        return backDate;
    }
    public void setBackDate(String backDate)
    {
        this.backDate = backDate;
    }
}
