package cn.com.talreza.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicInfo implements Parcelable {

	private int currentType;
	private boolean followed;
	private Long id;
	private String name;
	private String pics;
	private String remark;
	private boolean select;
	private String type;
	private String updateTime;

	public TopicInfo() {
	}

	public TopicInfo(Parcel in) {
		followed = in.readByte() != 0;
		id = (Long) in.readValue(Long.class.getClassLoader());
		name = in.readString();
		pics = in.readString();
		remark = in.readString();
		type = in.readString();
		updateTime = in.readString();
		currentType = in.readInt();
		select = in.readByte() != 0;
	}

	public int getCurrentType() {
		return currentType;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public boolean isSelect() {
		return select;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte((byte) (followed ? 1 : 0));
		dest.writeValue(id);
		dest.writeString(name);
		dest.writeString(pics);
		dest.writeString(remark);
		dest.writeString(type);
		dest.writeString(updateTime);
		dest.writeInt(currentType);
		dest.writeByte((byte) (select ? 1 : 0));
	}

	public static final Creator<TopicInfo> CREATOR = new Creator<TopicInfo>() {
		@Override
		public TopicInfo createFromParcel(Parcel in) {
			return new TopicInfo(in);
		}

		@Override
		public TopicInfo[] newArray(int size) {
			return new TopicInfo[size];
		}
	};
}
