package cn.com.altara.client12580.model;

/**
 * Same fields and accessors as TTeamsAvater. It is not declared Serializable.
 */
public class TTeamsAvatar {

	private Long avatarId;

	/**
	 * 加密传输给页面
	 */
	private String avatarLink;

	/**
	 * @return the avatarId
	 */
	public Long getAvatarId() {
		return avatarId;
	}

	/**
	 * @param avatarId
	 *            the avatarId to set
	 */
	public void setAvatarId(Long avatarId) {
		this.avatarId = avatarId;
	}

	/**
	 * @return the avatarLink
	 */
	public String getAvatarLink() {
		return avatarLink;
	}

	/**
	 * @param avatarLink
	 *            the avatarLink to set
	 */
	public void setAvatarLink(String avatarLink) {
		this.avatarLink = avatarLink;
	}

}
