package cn.com.dravevio.service.service.model.vo;

public class InputAnswerVo {

	private String answerContent;
	private String answerId;
	private String createTime;
	private String createUserId;
	private String memberId;
	private String questionId;
	private long questionnaireId;

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public void setQuestionnaireId(long questionnaireId) {
		this.questionnaireId = questionnaireId;
	}
}
