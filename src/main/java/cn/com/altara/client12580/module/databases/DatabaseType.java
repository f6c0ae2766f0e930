package cn.com.altara.client12580.module.databases;

/**
 * 出行搜索历史的种类(travel_search_history 表的 data_type)
 */
public enum DatabaseType {
	TRAIN_STATION(1), TRAIN_LINE(2), BUS_STATION(3), BUS_LINE(4), FLIGHT_STATION(5);

	private final int value;

	DatabaseType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
