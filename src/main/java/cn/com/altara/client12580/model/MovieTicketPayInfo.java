/*
 * Payment status with boxed Long amounts that may be null, unlike the int payStatus.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class MovieTicketPayInfo implements Serializable {
    public int payStatus;
    public Long paidAmount;
    public String currency;
    public Long totalAmount;
}
