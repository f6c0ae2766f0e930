package cn.com.altara.client12580.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketPassengerModel implements Parcelable {

	private String IDNumber;
	private String id;
	private String name;
	private String phone;
	private boolean select;

	public TicketPassengerModel() {
	}

	public TicketPassengerModel(Parcel in) {
		IDNumber = in.readString();
		id = in.readString();
		name = in.readString();
		phone = in.readString();
		select = in.readByte() != 0;
	}

	public String getIDNumber() {
		return IDNumber;
	}

	public void setIDNumber(String IDNumber) {
		this.IDNumber = IDNumber;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(IDNumber);
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeByte((byte) (select ? 1 : 0));
	}

	public static final Creator<TicketPassengerModel> CREATOR = new Creator<TicketPassengerModel>() {
		@Override
		public TicketPassengerModel createFromParcel(Parcel in) {
			return new TicketPassengerModel(in);
		}

		@Override
		public TicketPassengerModel[] newArray(int size) {
			return new TicketPassengerModel[size];
		}
	};
}
