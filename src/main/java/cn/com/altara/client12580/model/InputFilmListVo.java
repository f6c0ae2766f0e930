/*
 * Public-field parameter bundle holding paging, a user uuid, a film id, region, POI ordering,
 * coordinates and a date string. Its toString prints every field and quotes the string fields.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class InputFilmListVo implements Serializable {

	public String collectionType;
	public long uuid; // 用户唯一标识
	public int pageNo;
	public int pageSize;
	/**
	 * It is 0L until set, so a zero filmId cannot be told apart from an unset one.
	 */
	public long filmId = 0L;
	public int regionLevel;
	public String regionCode;
	public boolean isOrderByPoi;
	public String poiType;
	public double lat;
	public double lng;
	public String dateStr;

	@Override
	public String toString() {
		return "InputFilmListVo{" +
				"collectionType='" + collectionType + '\'' +
				", uuid=" + uuid +
				", pageNo=" + pageNo +
				", pageSize=" + pageSize +
				", filmId=" + filmId +
				", regionLevel=" + regionLevel +
				", regionCode='" + regionCode + '\'' +
				", isOrderByPoi=" + isOrderByPoi +
				", poiType='" + poiType + '\'' +
				", lat=" + lat +
				", lng=" + lng +
				", dateStr='" + dateStr + '\'' +
				'}';
	}
}
