/* Stand-in for the Baidu SDK class WalkingRouteLine: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {
	WalkingRouteLine(RouteNode starting, RouteNode terminal, List<WalkingStep> steps) {
		super(starting, terminal, steps);
	}

	public static class WalkingStep extends RouteStep {
		private final String instructions;

		WalkingStep(int distance, int duration, String instructions) {
			super(distance, duration);
			this.instructions = instructions;
		}

		public String getInstructions() {
			return instructions;
		}

		public String getEntranceInstructions() {
			return instructions;
		}
	}
}
