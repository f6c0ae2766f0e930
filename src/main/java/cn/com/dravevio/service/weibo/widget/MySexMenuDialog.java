/*
 * Presents a list of titles in a translucent dialog built from the sex-menu layouts, with a cancel
 * button that can be left out. The constructor keeps the titles, the position callback and the
 * cancel flag. onCreate inflates the content, wires the cancel button and gives the list an inner
 * adapter that builds each row from titleList and the style fields. Picking a row hands its
 * position to the callback, then dismisses.
 */
package cn.com.dravevio.service.weibo.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;

import java.util.List;

/**
 * Dialog中显示的ListView每条菜单
 *
 */
public class MySexMenuDialog extends Dialog implements AdapterView.OnItemClickListener {
	private OnMenuItemClickListener clickListener;
	private Button btnCancel;
	private Context context;
	private List<String> titleList;
	private ListView listView;

	/**
	 * Each style field starts at -1, which getView treats as no override, so the item layout's own
	 * styling stays in place.
	 */
	private int textSize = -1;
	private int color = -1;
	private int gravity = -1;
	private boolean hasCancel = true; // 是否有取消按钮
	/**
	 * Stored for the caller via setTag and getTag and not read anywhere inside the dialog.
	 */
	private Object tag;

	public MySexMenuDialog(Context context, OnMenuItemClickListener clickListener,
			List<String> titleList, boolean hasCancel) {
		super(context, R.style.Translucent_NoTitle);
		this.clickListener = clickListener;
		this.context = context;
		this.titleList = titleList;
		this.hasCancel = hasCancel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex_menu);
		btnCancel = (Button) findViewById(R.id.btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MySexMenuDialog.this.dismiss();
			}
		});
		// btnCancel only exists after setContentView, which is why the flag is checked here rather
		// than in the constructor.
		if (!hasCancel) {
			hideCancelButton();
		}
		/** 初始化ListView */
		listView = (ListView) findViewById(cn.com.alrirel.lib.R.id.listview);
		listView.setAdapter(new MenuListAdapter());
		listView.setOnItemClickListener(this);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 取消点击色
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position goes to the callback first, then the dialog closes; a null clickListener
		// would throw here.
		clickListener.onClick(position);
		dismiss();
	}

	/**
	 * 隐藏最下面的取消按钮
	 */
	public void hideCancelButton() {
		// Called before onCreate, btnCancel is still null and nothing happens.
		if (btnCancel != null)
			btnCancel.setVisibility(View.GONE);
	}

	/**
	 * 自定义菜单文字大小
	 */
	public void setTextSize(int textSize) {
		// Only stores the size, which getView applies to rows it inflates after this call, as with
		// color and gravity.
		this.textSize = textSize;
	}

	/**
	 * 自定义菜单文字颜色
	 */
	public void setTextColor(int color) {
		this.color = color;
	}

	/**
	 * 自定义菜单文字位置
	 */
	public void setTextGravity(int gravity) {
		this.gravity = gravity;
	}

	/**
	 * 可以在弹出对话框的时候设置一个用来回调的tag
	 */
	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * 获取设置的tag
	 */
	public Object getTag() {
		return tag;
	}

	public void setBgResource(int bgResource) {
		// Has effect only once onCreate has looked up listView.
		if (listView != null)
			listView.setBackgroundResource(bgResource);
	}

	/**
	 * 每条Item的点击回调
	 */
	public interface OnMenuItemClickListener {
		public void onClick(int position);
	}

	/**
	 * ListView的Adapter
	 */
	public class MenuListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return titleList.size();
		}

		@Override
		public Object getItem(int position) {
			return titleList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "ViewHolder", "InflateParams" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh item_dialog_sex_menu row for each position and sets its title
			// before any style override.
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_dialog_sex_menu, null);
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
			tvTitle.setText(titleList.get(position));
			if (textSize != -1)
				tvTitle.setTextSize(textSize);
			if (color != -1)
				tvTitle.setTextColor(color);
			if (gravity != -1)
				tvTitle.setGravity(gravity);
			return view;
		}
	}

}
