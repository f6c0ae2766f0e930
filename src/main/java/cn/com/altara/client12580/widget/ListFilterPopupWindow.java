package cn.com.altara.client12580.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.altara.client12580.model.FilterBean;
import cn.com.altara.client12580.task.ListFilterOnItemClickListener;

/**
 * 列表筛选条上的一项：显示当前选中的条件，点击后在下方弹出条件列表，选中一项后回调 ListFilterOnItemClickListener。
 */
public class ListFilterPopupWindow extends TextView implements View.OnClickListener {

	private List<FilterBean> mList = new ArrayList<FilterBean>();
	private int mSelected = -1;
	private String mDefaultText = "";
	private int mSelectedColor = 0;
	private int mUnSelectColor = 0;
	private PopupWindow mPopupWindow;
	private ListView mListView;
	private FilterAdapter mAdapter;
	private ListFilterOnItemClickListener mListener;

	public ListFilterPopupWindow(Context context) {
		super(context);
		init(context);
	}

	public ListFilterPopupWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setGravity(Gravity.CENTER);
		setOnClickListener(this);
		mListView = new ListView(context);
		mListView.setBackgroundColor(Color.WHITE);
		mAdapter = new FilterAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setSelectItem(position);
				mPopupWindow.dismiss();
				if (mListener != null) {
					mListener.onItemClick(mList.get(position));
				}
			}
		});
		mPopupWindow = new PopupWindow(mListView, ViewGroup.LayoutParams.MATCH_PARENT,
				context.getResources().getDisplayMetrics().heightPixels / 2, true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
		mPopupWindow.setOutsideTouchable(true);
	}

	@Override
	public void onClick(View v) {
		if (mList.isEmpty()) {
			return;
		}
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.showAsDropDown(this);
		}
	}

	public void setData(List<FilterBean> list) {
		mList = list == null ? new ArrayList<FilterBean>() : list;
		mAdapter.notifyDataSetChanged();
		setSelectItem(0);
	}

	/** 设置条件但不选中任何一项，显示默认文字 */
	public void setDataWithNoSelected(List<FilterBean> list) {
		mList = list == null ? new ArrayList<FilterBean>() : list;
		resetData();
	}

	/** 清除选中，显示默认文字 */
	public void resetData() {
		mSelected = -1;
		setText(mDefaultText);
		if (mUnSelectColor != 0) {
			setTextColor(getResources().getColor(mUnSelectColor));
		}
		mAdapter.notifyDataSetChanged();
	}

	public void setDefaultText(String text) {
		mDefaultText = text;
		if (mSelected < 0) {
			setText(text);
		}
	}

	public void setSelectItem(int position) {
		if (position < 0 || position >= mList.size()) {
			resetData();
			return;
		}
		mSelected = position;
		setText(mList.get(position).getName());
		if (mSelectedColor != 0) {
			setTextColor(getResources().getColor(mSelectedColor));
		}
		mAdapter.notifyDataSetChanged();
	}

	/** 按条件 id 选中 */
	public void setSelectItem(String id) {
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getId() != null && mList.get(i).getId().equals(id)) {
				setSelectItem(i);
				return;
			}
		}
	}

	/** 选中后标题的颜色（颜色资源） */
	public void setSelectedTitle(int colorRes) {
		mSelectedColor = colorRes;
		if (mSelected >= 0) {
			setTextColor(getResources().getColor(colorRes));
		}
	}

	/** 未选中时标题的颜色（颜色资源） */
	public void setUnSelectTitle(int colorRes) {
		mUnSelectColor = colorRes;
		if (mSelected < 0) {
			setTextColor(getResources().getColor(colorRes));
		}
	}

	public void setAnimationStyle(int style) {
		mPopupWindow.setAnimationStyle(style);
	}

	public void setonItemClickListener(ListFilterOnItemClickListener listener) {
		mListener = listener;
	}

	public List<FilterBean> getList() {
		return mList;
	}

	public PopupWindow getPopupWindow() {
		return mPopupWindow;
	}

	private class FilterAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = convertView instanceof TextView ? (TextView) convertView : newItem(parent.getContext());
			tv.setText(mList.get(position).getName());
			tv.setTextColor(position == mSelected ? Color.rgb(0xFF, 0x44, 0x00) : Color.rgb(0x44, 0x44, 0x44));
			return tv;
		}
	}

	static TextView newItem(Context context) {
		TextView tv = new TextView(context);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setTextSize(15);
		return tv;
	}
}
