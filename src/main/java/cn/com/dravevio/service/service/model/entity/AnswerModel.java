/*
 * Serializable holder for one answer's numeric id and its content text, with plain getters and
 * setters.
 */
package cn.com.dravevio.service.service.model.entity;

import java.io.Serializable;

public class AnswerModel implements Serializable{
	private long answerId;
	private String acontent;
	public String getAcontent() {
		return acontent;
	}
	public void setAcontent(String acontent) {
		this.acontent = acontent;
	}
	public long getAnswerId() {
		return answerId;
	}
	public void setAnswerId(long answerId) {
		this.answerId = answerId;
	}
	
}
