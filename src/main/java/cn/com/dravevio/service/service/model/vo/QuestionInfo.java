package cn.com.dravevio.service.service.model.vo;

import cn.com.dravevio.service.service.model.entity.AnswerModel;
import java.util.ArrayList;
import java.util.List;

public class QuestionInfo {

	private String answerContent;
	private ArrayList<String> answerId;
	private List<AnswerModel> answerInfo;
	private String qcontent;
	private String questionId;
	private int type;

	public String getAnswerContent() {
		return answerContent;
	}

	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}

	public ArrayList<String> getAnswerId() {
		return answerId;
	}

	public void setAnswerId(ArrayList<String> answerId) {
		this.answerId = answerId;
	}

	public List<AnswerModel> getAnswerInfo() {
		return answerInfo;
	}

	public String getQcontent() {
		return qcontent;
	}

	public String getQuestionId() {
		return questionId;
	}

	public int getType() {
		return type;
	}
}
