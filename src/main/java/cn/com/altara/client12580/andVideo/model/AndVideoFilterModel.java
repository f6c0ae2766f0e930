package cn.com.altara.client12580.andVideo.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class AndVideoFilterModel extends BaseRecyclerModel {

	private String EVENT_ID;
	private String ID;
	private String IMG;
	private String MORENAME;
	private String NAME;
	private String TYPE;

	public String getEVENT_ID() {
		return EVENT_ID;
	}

	public void setEVENT_ID(String EVENT_ID) {
		this.EVENT_ID = EVENT_ID;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getIMG() {
		return IMG;
	}

	public void setIMG(String IMG) {
		this.IMG = IMG;
	}

	public String getMORENAME() {
		return MORENAME;
	}

	public void setMORENAME(String MORENAME) {
		this.MORENAME = MORENAME;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String NAME) {
		this.NAME = NAME;
	}

	public void setTYPE(String TYPE) {
		this.TYPE = TYPE;
	}
}
