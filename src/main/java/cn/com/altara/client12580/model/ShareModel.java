package cn.com.altara.client12580.model;

public class ShareModel {

	private String shareContent;
	private String shareImgUrl;
	private String shareTitle;
	private String shareType;
	private String shareUrl;

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareImgUrl() {
		return shareImgUrl;
	}

	public void setShareImgUrl(String shareImgUrl) {
		this.shareImgUrl = shareImgUrl;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/** 清空分享内容 */
	public void clear() {
		shareContent = null;
		shareImgUrl = null;
		shareTitle = null;
		shareType = null;
		shareUrl = null;
	}
}
