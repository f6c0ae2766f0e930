/*
 * Request input that holds a single question id for a quiz lookup.
 */
package cn.com.dravevio.service.service.model.vo;

public class InputQuizVo {
	public long questionId;
}
