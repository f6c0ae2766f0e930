package cn.com.altara.client12580.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.CanteenIndexActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ActiveModel;
import cn.com.altara.client12580.utils.ImageLoadUtil;

import java.util.List;

/**
 * 有多个食堂活动时的选择列表（数据取自 CanteenIndexActivity.getList），
 * 选中一个后设为当前活动并打开该食堂首页（CanteenIndexFragment）。
 */
public class ActiveListFragment extends Fragment implements AdapterView.OnItemClickListener {

	private List<ActiveModel> list;

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_active_list, container, false);
		list = ((CanteenIndexActivity) getActivity()).getList();
		ListView listView = (ListView) view.findViewById(R.id.lv_active);
		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return list == null ? 0 : list.size();
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.item_active, parent, false);
				}
				ActiveModel model = list.get(position);
				((TextView) convertView.findViewById(R.id.tv_active_name)).setText(model.getName());
				ImageLoadUtil.loadImg(getActivity(), model.getImgUrl(), (ImageView) convertView.findViewById(R.id.iv_active));
				return convertView;
			}
		});
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((CanteenIndexActivity) getActivity()).setModel(list.get(position));
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_container, new CanteenIndexFragment())
				.addToBackStack(null).commitAllowingStateLoss();
	}
}
