/* Stand-in for the Baidu SDK class WalkingRoutePlanOption: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {
	PlanNode from, to;

	public WalkingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public WalkingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}
}
