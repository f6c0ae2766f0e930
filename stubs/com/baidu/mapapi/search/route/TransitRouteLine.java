/* Stand-in for the Baidu SDK class TransitRouteLine: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;
import java.util.ArrayList;
import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> implements Parcelable {
	TransitRouteLine(RouteNode starting, RouteNode terminal, List<TransitStep> steps) {
		super(starting, terminal, steps);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		writeNode(out, getStarting());
		writeNode(out, getTerminal());
		out.writeInt(getAllStep().size());
		for (TransitStep s : getAllStep()) {
			out.writeInt(s.type == null ? -1 : s.type.ordinal());
			writeNode(out, s.entrance);
			writeNode(out, s.exit);
			out.writeInt(s.vehicle == null ? 0 : 1);
			if (s.vehicle != null) {
				out.writeString(s.vehicle.getTitle());
				out.writeString(s.vehicle.getUid());
				out.writeInt(s.vehicle.getPassStationNum());
			}
			out.writeInt(s.getDistance());
			out.writeInt(s.getDuration());
			out.writeString(s.instructions);
		}
	}

	public static final Creator<TransitRouteLine> CREATOR = new Creator<TransitRouteLine>() {
		@Override
		public TransitRouteLine createFromParcel(Parcel in) {
			RouteNode starting = readNode(in), terminal = readNode(in);
			int n = in.readInt();
			List<TransitStep> steps = new ArrayList<TransitStep>();
			for (int i = 0; i < n; i++) {
				int t = in.readInt();
				TransitStep.TransitRouteStepType type = t < 0 ? null : TransitStep.TransitRouteStepType.values()[t];
				RouteNode entrance = readNode(in), exit = readNode(in);
				VehicleInfo vehicle = in.readInt() == 0 ? null : new VehicleInfo(in.readString(), in.readString(), in.readInt());
				steps.add(new TransitStep(type, entrance, exit, vehicle, in.readInt(), in.readInt(), in.readString()));
			}
			return new TransitRouteLine(starting, terminal, steps);
		}

		@Override
		public TransitRouteLine[] newArray(int size) {
			return new TransitRouteLine[size];
		}
	};

	private static void writeNode(Parcel out, RouteNode node) {
		out.writeInt(node == null ? 0 : 1);
		if (node != null) {
			out.writeString(node.getTitle());
			out.writeParcelable(node.getLocation(), 0);
		}
	}

	private static RouteNode readNode(Parcel in) {
		if (in.readInt() == 0) {
			return null;
		}
		String title = in.readString();
		return new RouteNode(title, (LatLng) in.readParcelable(LatLng.class.getClassLoader()));
	}

	public static class TransitStep extends RouteStep {
		public enum TransitRouteStepType {
			BUSLINE, SUBWAY, WAKLING
		}

		private final TransitRouteStepType type;
		private final RouteNode entrance, exit;
		private final VehicleInfo vehicle;
		private final String instructions;

		/** An empty step, whose parts a caller sets. */
		public TransitStep() {
			this(null, null, null, null, 0, 0, null);
		}

		TransitStep(TransitRouteStepType type, RouteNode entrance, RouteNode exit, VehicleInfo vehicle, int distance,
				int duration, String instructions) {
			super(distance, duration);
			this.type = type;
			this.entrance = entrance;
			this.exit = exit;
			this.vehicle = vehicle;
			this.instructions = instructions;
		}

		public TransitRouteStepType getStepType() {
			return type;
		}

		public RouteNode getEntrance() {
			return entrance;
		}

		public RouteNode getExit() {
			return exit;
		}

		/** Null for a walking step. */
		public VehicleInfo getVehicleInfo() {
			return vehicle;
		}

		public String getInstructions() {
			return instructions;
		}
	}
}
