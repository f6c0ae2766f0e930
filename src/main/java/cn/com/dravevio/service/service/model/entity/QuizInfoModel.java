/*
 * Holds a quiz's name, id, creation time and creator id.
 */
package cn.com.dravevio.service.service.model.entity;

public class QuizInfoModel {
	public String name;
	public long id;
	public String createTime;
	public long createUserId;
}
