/* Stand-in for the Baidu SDK class PoiInfo: written from this app's callers, not from the maker's code. */
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo implements Parcelable {
	public enum POITYPE {
		POINT, BUS_STATION, BUS_LINE, SUBWAY_STATION, SUBWAY_LINE
	}

	public String uid;
	public String name;
	public String address;
	public String city;
	public LatLng location;
	public POITYPE type;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(uid);
		out.writeString(name);
		out.writeString(address);
		out.writeString(city);
		out.writeParcelable(location, flags);
		out.writeInt(type == null ? -1 : type.ordinal());
	}

	public static final Creator<PoiInfo> CREATOR = new Creator<PoiInfo>() {
		@Override
		public PoiInfo createFromParcel(Parcel in) {
			PoiInfo info = new PoiInfo();
			info.uid = in.readString();
			info.name = in.readString();
			info.address = in.readString();
			info.city = in.readString();
			info.location = in.readParcelable(LatLng.class.getClassLoader());
			int type = in.readInt();
			info.type = type < 0 ? null : POITYPE.values()[type];
			return info;
		}

		@Override
		public PoiInfo[] newArray(int size) {
			return new PoiInfo[size];
		}
	};
}
