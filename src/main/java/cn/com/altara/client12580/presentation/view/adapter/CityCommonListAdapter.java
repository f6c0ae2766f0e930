package cn.com.altara.client12580.presentation.view.adapter;

import android.content.Context;

import cn.com.altara.client12580.model.CityModel;

import java.util.List;

/**
 * 通用城市选择的列表:与 CitySetListAdapter 同样的分组行
 */
public class CityCommonListAdapter extends CitySetListAdapter {

	public CityCommonListAdapter(Context context, List<CityModel> cities) {
		super(context, cities);
	}
}
