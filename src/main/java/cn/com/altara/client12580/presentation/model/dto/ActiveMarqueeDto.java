/*
 * Plain holder for one marquee entry: a phone value and a prize name.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class ActiveMarqueeDto extends BaseDto {
	public String phone;

	public String prizename;

}
