/*
 * Response pairing an article count with a time string.
 */
package cn.com.talreza.model.Vo;

public class OutputGetnewarticlenumVo extends OutputBaseVo {

	/**
	 * Primitive int, so it defaults to 0.
	 */
	public int count;
	public String timeNow;

}
