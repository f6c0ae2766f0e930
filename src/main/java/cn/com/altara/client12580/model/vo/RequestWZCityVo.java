/*
 * Violation city query request with a preset province default.
 */
package cn.com.altara.client12580.model.vo;

/**
 * 查询违章城市(入参)
 */
public class RequestWZCityVo{

	public String province = "江苏";		//省份

}
