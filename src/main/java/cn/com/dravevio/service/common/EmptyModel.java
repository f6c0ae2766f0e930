package cn.com.dravevio.service.common;

public class EmptyModel extends BaseRecyclerModel {

	private String empty;
	private int emptyImg = -99;
	private boolean flag;

	public String getEmpty() {
		return empty;
	}

	public void setEmpty(String empty) {
		this.empty = empty;
	}

	public int getEmptyImg() {
		return emptyImg;
	}

	public void setEmptyImg(int emptyImg) {
		this.emptyImg = emptyImg;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
