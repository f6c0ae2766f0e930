/*
 * Response wrapping a list of MovieScheduleInfo with msg and flag; toString prints all three,
 * including the list.
 */
package cn.com.altara.client12580.model;

import java.util.ArrayList;

public class CinemaMovieInfo {
	public ArrayList<MovieScheduleInfo> datas;
	public String msg;
	public String flag;

	@Override
	public String toString() {
		return "CinemaMovieInfo [datas=" + datas + ", msg=" + msg + ", flag=" + flag + "]";
	}

}
