package cn.com.altara.client12580.model;

/**
 * Review payload. The four status and type ints default to 0. By the code table after the class, 0
 * reads as pending for tm, tc and review status, and as invite for reviewType.
 */
public class TTeamsTreatment {

	private Long teamId;
	private int tmStatus;
	private int tcStatus;
	private int reviewType;
	/**
	 * 待处理被邀请人的Id
	 * 
	 */
	private Long waitingUserId;
	private int reviewStatus;
	/**
	 * 想要添加管理人员的昵称
	 * 
	 */
	private String userNickName;
	/**
	 * 军团邀请Id
	 */
	private Long reviewId;

	/**
	 * 被邀请人Id
	 */
	private Long beUserId;

	public Long getTeamId() {
		return teamId;
	}

	public void setTeamId(Long teamId) {
		this.teamId = teamId;
	}

	/**
	 * 同意人状态， 这里主要是如果发过来-2，说明是对拒绝军团成员晋升管理人员的处理
	 * 
	 * @return
	 */
	public int getTmStatus() {
		return tmStatus;
	}

	public void setTmStatus(int tmStatus) {
		this.tmStatus = tmStatus;
	}

	/**
	 * 同意团长状态
	 * 
	 * @return
	 */
	public int getTcStatus() {
		return tcStatus;
	}

	public void setTcStatus(int tcStatus) {
		this.tcStatus = tcStatus;
	}

	/**
	 * 邀请的类型，-1：创建，0:其他
	 * 
	 * @return
	 */
	public int getReviewType() {
		return reviewType;
	}

	public void setReviewType(int reviewType) {
		this.reviewType = reviewType;
	}

	/**
	 * 获取接口规范定义
	 * 
	 * @return
	 */
	public int getReviewStatus() {
		return reviewStatus;
	}

	public void setReviewStatus(int reviewStatus) {
		this.reviewStatus = reviewStatus;
	}

	/**
	 * 待处理被邀请人的Id
	 * 
	 * @return
	 */
	public Long getWaitingUserId() {
		return waitingUserId;
	}

	public void setWaitingUserId(Long waitingUserId) {
		this.waitingUserId = waitingUserId;
	}

	/**
	 * 待处理被邀请人的昵称
	 * 
	 * @return
	 */
	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	/**
	 * 军团邀请Id
	 * 
	 * @return
	 */
	public Long getReviewId() {
		return reviewId;
	}

	public void setReviewId(Long reviewId) {
		this.reviewId = reviewId;
	}

	/**
	 * 被邀请人Id
	 * 
	 * @return
	 */
	public Long getBeUserId() {
		return beUserId;
	}

	public void setBeUserId(Long beUserId) {
		this.beUserId = beUserId;
	}

}

/**
 * tc_status <br>
 * 0、待处理 1、同意(该邀请生效) 2、拒绝(拒绝团长提交的管理人员) 3、舍弃(该邀请不生效)<br>
 * tm_status <br>
 * 0、待处理 1、同意(该邀请生效) 2、拒绝 3、舍弃(该邀请不生效) 4、还是管理人员（团长操作）<br>
 * review_status <br>
 * 0 待处理  1.同意   2 拒绝<br>
 * review_type  <br>
 * -1 创建     0 邀请  1申请 2 降级<br>
 * 
 */
