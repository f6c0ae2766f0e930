package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.StringListAdapter;
import cn.com.altara.client12580.model.GoodsCategory;
import cn.com.altara.client12580.utils.CategoryDao;

import java.util.List;

/**
 * 商城（B2CIndex）的首页页签：列出商城一级类目，点一个类目进入该类目的商品列表。
 */
public class B2CFragment extends Fragment implements AdapterView.OnItemClickListener {

	private List<GoodsCategory> catList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_b2c, container, false);
		catList = new CategoryDao(getActivity()).querySubCategoryByParentId("0");
		ListView lvCate = (ListView) view.findViewById(R.id.lv_b2c_category);
		lvCate.setAdapter(new StringListAdapter(catList, getActivity()));
		lvCate.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), B2CListNewActivity.class);
		intent.putExtra("ID", catList.get(position).getId());
		startActivity(intent);
	}
}
