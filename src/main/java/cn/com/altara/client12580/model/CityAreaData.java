/*
 * Serializable region record holding its code, level, name and parent region, plus the theatres
 * listed under it.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

public class CityAreaData implements Serializable {
	private static final long serialVersionUID = 1L;
	public long id;
	public String parentRegion;
	public String regionCode;
	public String regionLevel;
	public String regionName;
	public List<TheatreData> theatreDatas;
}
