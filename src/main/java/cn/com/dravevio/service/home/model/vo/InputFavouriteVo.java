package cn.com.dravevio.service.home.model.vo;

public class InputFavouriteVo {

	private long id;
	private String type;

	public void setId(long id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}
}
