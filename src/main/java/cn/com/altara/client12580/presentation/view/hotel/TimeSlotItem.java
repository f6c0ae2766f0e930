package cn.com.altara.client12580.presentation.view.hotel;

/**
 * 一个到店时间段(时,24 以上是次日)
 */
class TimeSlotItem {

	int startHour;
	int endHour;
	int index;

	TimeSlotItem(HotelOrderEditActivity activity) {
	}

	/** 今天现在(hour 时)还赶得上这个时间段 */
	boolean isAvailable(int hour) {
		return hour < endHour;
	}

	/** 如"14:00~17:00"、"23:00~次日02:00" */
	String getLabel() {
		return hourText(startHour) + "~" + hourText(endHour);
	}

	private static String hourText(int hour) {
		String prefix = hour >= 24 ? "次日" : "";
		int h = hour % 24;
		return prefix + (h < 10 ? "0" : "") + h + ":00";
	}
}
