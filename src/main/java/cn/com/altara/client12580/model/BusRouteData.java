/*
 * Serializable holder of one route's id, name, time and distance, all kept as strings.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class BusRouteData implements Serializable {
	private static final long serialVersionUID = 1L;
	public String routeId;
	public String routeName;
	public String routeTime;
	public String routeDistance;
}
