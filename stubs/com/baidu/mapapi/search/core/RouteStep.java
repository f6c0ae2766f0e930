/* Stand-in for the Baidu SDK class RouteStep: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.core;

public class RouteStep {
	private int distance, duration;

	protected RouteStep(int distance, int duration) {
		this.distance = distance;
		this.duration = duration;
	}

	/** Metres. */
	public int getDistance() {
		return distance;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/** Seconds. */
	public int getDuration() {
		return duration;
	}
}
