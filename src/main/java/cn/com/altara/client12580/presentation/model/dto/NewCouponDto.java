package cn.com.altara.client12580.presentation.model.dto;

public class NewCouponDto {

	private String id;
	private String leftDay;
	private String count;
	private String description;
	private String expirationdate;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getLeftDay() {
		return leftDay == null || leftDay.length() == 0 ? 0 : Integer.parseInt(leftDay.trim());
	}

	public void setLeftDay(String leftDay) {
		this.leftDay = leftDay;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExpirationdate(String expirationdate) {
		this.expirationdate = expirationdate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
