package cn.com.altara.client12580.presentation.model.dto;

/**
 * @description 请求酒店收藏的类，传递酒店id与城市id
 * 
 */
public class ColHotelParam extends CollectParam {

	private String cityId;

	public ColHotelParam(String id, String cityId) {
		super(id, "hotel");
		this.cityId = cityId;
	}

}
