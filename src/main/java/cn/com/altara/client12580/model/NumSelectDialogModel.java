package cn.com.altara.client12580.model;

public class NumSelectDialogModel {

	private String content;
	private String name;
	private String num;
	private String price;
	private String store;
	private String url;
	private String goodId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStore() {
		return store;
	}

	public void setStore(String store) {
		this.store = store;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}
}
