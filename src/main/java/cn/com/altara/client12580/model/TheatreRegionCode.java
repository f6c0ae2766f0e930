/*
 * Serializable region entry with a code, a numeric level, a parent code, a name and an isSelect
 * selection flag.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class TheatreRegionCode implements Serializable{
	
	public Long id;
	public String regionCode;
	public Integer regionLevel;
	public String parentRegion;
	public String regionName;
	public boolean isSelect;
	
}
