/*
 * Serializable holder of four public String fields, all null until assigned.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class StartStation implements Serializable {
	public String ridesite;
    public String ridesite_code;
    public String selldate_begin;
    public String selldate_end;
}
