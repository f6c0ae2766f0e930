/*
 * Reply holder for the agreement step, carrying only a url string.
 */
package cn.com.altara.client12580.presentation.model.dto;

/**
 * 作用：登录页-确认事务-提交-返回数据载体类
 * 
 */
public class AgreementDto extends BaseDto {
	public String url;
}
