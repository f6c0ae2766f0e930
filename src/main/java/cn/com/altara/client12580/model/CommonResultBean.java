/*
 * Serializable generic result that carries a message text and a flag string.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 通用结果信息
 */
public class CommonResultBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String msg;
	public String flag;

}
