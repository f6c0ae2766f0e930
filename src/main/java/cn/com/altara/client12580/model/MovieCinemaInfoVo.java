/*
 * Pairs a list of cinema entries with a list of region codes; both stay null until set.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so the runtime derives one from the class
 * structure.
 */
public class MovieCinemaInfoVo implements Serializable {

	private List<TheatreData> cinemaInfoList;
	private List<TheatreRegionCode> regions;

	public List<TheatreData> getCinemaInfoList() {
		return cinemaInfoList;
	}

	public void setCinemaInfoList(List<TheatreData> cinemaInfoList) {
		this.cinemaInfoList = cinemaInfoList;
	}

	public List<TheatreRegionCode> getRegions() {
		return regions;
	}

	public void setRegions(List<TheatreRegionCode> regions) {
		this.regions = regions;
	}

}
