package cn.com.altara.client12580.presentation.presenter.flight;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 机票列表的筛选项:舱位、航空公司(第 0 项为"不限")与排序方式(0 按起飞时间,1 按价格)
 */
public class FilterDataSource {

	private final Context context;

	public FilterDataSource(Context context) {
		this.context = context;
	}

	public List<String> getCabinOptions() {
		return new ArrayList<String>(Arrays.asList("不限舱位", "经济舱", "公务舱", "头等舱"));
	}

	public List<String> getAirlineOptions() {
		return new ArrayList<String>(Arrays.asList("不限航空公司", "中国国航", "东方航空", "南方航空", "海南航空", "深圳航空",
				"厦门航空", "山东航空", "上海航空", "四川航空"));
	}

	public List<String> getSortOptions() {
		return new ArrayList<String>(Arrays.asList("按起飞时间排序", "按价格排序"));
	}
}
