/* Stand-in for the Baidu SDK class TransitRoutePlanOption: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
	PlanNode from, to;
	String city;
	TransitPolicy policy = TransitPolicy.EBUS_TIME_FIRST;

	public enum TransitPolicy {
		EBUS_TIME_FIRST, EBUS_TRANSFER_FIRST, EBUS_WALK_FIRST
	}

	public TransitRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public TransitRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}

	public TransitRoutePlanOption city(String city) {
		this.city = city;
		return this;
	}

	public TransitRoutePlanOption policy(TransitPolicy policy) {
		this.policy = policy;
		return this;
	}
}
