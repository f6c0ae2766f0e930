package cn.com.altara.client12580.model;

public class ExploreModel {

	public String discoveryName;
	public int eventId;
	public String imgPath;
	public boolean isLiked;
	public int likeNum;
	private String eventContent;
	private int viewType;

	public String getEventContent() {
		return eventContent;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public void setLiked(boolean liked) {
		this.isLiked = liked;
	}
}
