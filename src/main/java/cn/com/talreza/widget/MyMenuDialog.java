/*
 * Shows a list of option titles in a translucent dialog, reports the tapped row's position to a
 * callback, and then closes. The setters store styling that is read whenever a row view is built,
 * and a value of -1 keeps the layout default. The cancel button only dismisses the dialog, and it
 * can be hidden through the constructor flag or hideCancelButton.
 */
package cn.com.talreza.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
 * 弹出选择框
 */

public class MyMenuDialog extends Dialog implements AdapterView.OnItemClickListener {

    private OnMenuItemClickListener clickListener;
    private Context context;
    private List<String> titleList;
    private Button btnCancel;
    private int textSize = -1;    //-1 使用默认字体大小
    private int color = -1;        //-1 使用默认字体颜色
    private int gravity = -1;    //-1 使用默认gravity
    private boolean hasCancel = true;
    private Object tag; // 如果需要绑定数据到本对象上，例如：绑定数据，显示在titlelist option选项
    private ListView listView;

    public MyMenuDialog(Context context, OnMenuItemClickListener click, List<String> titleList, boolean hasCancel) {
        super(context, R.style.Translucent_NoTitle);
        this.clickListener = click;
        this.context = context;
        this.titleList = titleList;
        this.hasCancel = hasCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shq_dialog_menu);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMenuDialog.this.dismiss();
            }
        });
        // Views exist only after onCreate, so the constructor flag is applied here. A
        // hideCancelButton call made earlier does nothing because btnCancel is still null.
        if (!hasCancel) {
            hideCancelButton();
        }

        listView = (ListView) findViewById(cn.com.alrirel.lib.R.id.listview);
        listView.setAdapter(new MenuListAdapter());
        listView.setOnItemClickListener(this);
        // A transparent selector removes the list's default press highlight.
        listView.setSelector(new ColorDrawable(0));
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The callback runs before dismissal and gets the adapter position, which indexes
		// titleList directly.
		this.clickListener.onClick(position);
		dismiss();
	}

	public interface OnMenuItemClickListener {
		void onClick(int position);
	}

	/**
	 * 隐藏底部按钮
	 */
	public void hideCancelButton() {
		if (btnCancel != null)
			btnCancel.setVisibility(View.GONE);
	}

	/**
	 * 动态设置列表中字体大小，字体单位为sp
	 */
	public void setTextSize(int size) {
		// Applied through TextView.setTextSize(float), which takes scaled pixels; -1 means keep
		// the default.
		this.textSize = size;
	}

	/**
	 * 动态设置列表中字体颜色
	 */
	public void setTextColor(int color) {
		this.color = color;
	}

	/**
	 * 动态设置列表中字体gravity
	 */
	public void setTextGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return this.tag;
	}

	/**
	 * 设置listview的背景
	 */

	public void setBgResource(int resId){
		// Takes effect only once onCreate has created the list; earlier calls are ignored.
		if(listView != null){
			listView.setBackgroundResource(resId);
		}
	}
	
	/**
	 * Adapter over titleList, read at draw time, so the list's size and contents at that moment
	 * decide the rows.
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
		public View getView(int pos, View convertView, ViewGroup parent) {
			// Inflates a fresh row for every position without reusing convertView, then applies
			// the optional size, colour and gravity overrides.
			View mView = LayoutInflater.from(context).inflate(R.layout.shq_item_dialog_menu, null);
			TextView tv = (TextView) mView.findViewById(R.id.tv_title);
			tv.setText(titleList.get(pos));
			if (textSize != -1) {
				tv.setTextSize(textSize);
			}
			if (color != -1) {
				tv.setTextColor(color);
			}
			if (gravity != -1) {
				tv.setGravity(gravity);
			}

			return mView;
		}
		
	}
}
