package cn.com.altara.client12580.presentation.model.dto;

import java.io.Serializable;

public class TrainChangeDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String items;

	public String getItems() {
		return items;
	}
}
