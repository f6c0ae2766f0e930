package cn.com.altara.client12580.presentation.model.dto;

import java.io.Serializable;

public class BusLineDto implements Serializable {

	private static final long serialVersionUID = 1L;
}
