package cn.com.altara.client12580.presentation.model.dto;

import android.graphics.Bitmap;

public class WeatherDto {

	private Bitmap bitmap;
	private String temperature;
	private Long timeAdd;
	private Long timeinterval;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getTemperature() {
		return temperature;
	}

	public Long getTimeAdd() {
		return timeAdd;
	}

	public Long getTimeinterval() {
		return timeinterval;
	}
}
