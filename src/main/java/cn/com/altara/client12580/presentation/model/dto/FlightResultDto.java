/*
 * Public string fields for an order result: status, price, id, ispata, then hbh, two prices and
 * qfsj repeated for go and back.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class FlightResultDto extends BaseDto
{
    public String orderStatus;
    public String orderPrice;
    public String orderId;
    public String ispata;
    public String gohbh;
    public String gochildrenprice;
    public String gopersonprice;
    public String goqfsj;
    public String backhbh;
    public String backchildrenprice;
    public String backpersonprice;
    public String backqfsj;
}
