/*
 * Wraps a List of MovieSelect entries in data, which stays null until setData is called.
 */
package cn.com.altara.client12580.model;

import java.util.List;

public class MovieSelectData {

	private List<MovieSelect> data ;

	public List<MovieSelect>  getData() {
		return data;
	}

	public void setData(List<MovieSelect>  data) {
		this.data = data;
	}
}
