/*
 * Serializable record of a recent use. Every field is a string explicitly set to null, which is
 * Java's default anyway.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 最近使用记录
 *
 */
public class RecordModel implements Serializable{

	private static final long serialVersionUID = 1L;

	// 使用时间
	public String time = null;
	
	// 记录类型
	public String type = null;
	
	// 记录ID
	public String id = null;
	
	// 记录备注信息
	public String remark = null;
	
	// 服务ID
	public String extid = null;
}
