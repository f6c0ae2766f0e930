package cn.com.altara.client12580.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.FoodChildListAdapter;
import cn.com.altara.client12580.model.DeliciousFoodBean;

import java.util.ArrayList;

/**
 * 美食推荐中一个时段（早餐、午餐、下午茶、晚餐）的商家列表，参数 list 是该时段的商家。
 */
public class FoodChildFragment extends Fragment {

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_food_child, container, false);
		ArrayList<DeliciousFoodBean> list = null;
		if (getArguments() != null) {
			list = (ArrayList<DeliciousFoodBean>) getArguments().getSerializable("list");
		}
		if (list == null) {
			list = new ArrayList<DeliciousFoodBean>();
		}
		((ListView) view.findViewById(R.id.lv_food_child)).setAdapter(new FoodChildListAdapter(list, getActivity()));
		return view;
	}
}
