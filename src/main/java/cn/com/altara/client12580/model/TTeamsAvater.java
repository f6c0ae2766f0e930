package cn.com.altara.client12580.model;

/**
 * Mirrors TTeamsAvatar field for field, but the two are distinct types, so values must be copied
 * between them.
 */
public class TTeamsAvater {

	/**
	 * id
	 */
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
	 * @param avatarId the avatarId to set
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
	 * @param avatarLink the avatarLink to set
	 */
	public void setAvatarLink(String avatarLink) {
		this.avatarLink = avatarLink;
	}
	
}
