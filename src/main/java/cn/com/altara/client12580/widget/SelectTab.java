/*
 * A two-tab header inflated from a layout. Tapping either tab area colours that tab's text as
 * selected, shows its underline, hides the other tab's underline and greys its text, then calls
 * the matching listener method if one is set. The code sets no starting tab, so the first look
 * comes from the layout.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.task.OnTabSelectListener;

public class SelectTab extends LinearLayout implements View.OnClickListener {
	OnTabSelectListener listener;
	private TextView tvTab1;
	private TextView tvTab2;
	private View viewLine1;
	private View viewLine2;
	public SelectTab(Context context) {
		super(context);
		init(context);
	}

	public SelectTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SelectTab(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * This four-argument LinearLayout constructor is only available from API 21.
	 */
	public SelectTab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private void init(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.tab_select,this);
		tvTab1 = (TextView) view.findViewById(R.id.tvTab1);
		tvTab2 = (TextView) view.findViewById(R.id.tvTab2);
		viewLine1 = view.findViewById(R.id.viewLine1);
		viewLine2 = view.findViewById(R.id.viewLine2);
		view.findViewById(R.id.llTab1).setOnClickListener(this);
		view.findViewById(R.id.llTab2).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Tapping a tab that is already selected applies the same styling again and calls the
		// listener again.
		switch (v.getId()){
			case R.id.llTab1:
				tvTab1.setTextColor(getResources().getColor(R.color.tab_select));
				tvTab2.setTextColor(getResources().getColor(R.color.tab_normal));
				viewLine1.setVisibility(VISIBLE);
				viewLine2.setVisibility(INVISIBLE);
				if (listener != null){
					listener.onTabOneSelect();
				}
				break;
			case R.id.llTab2:
				tvTab2.setTextColor(getResources().getColor(R.color.tab_select));
				tvTab1.setTextColor(getResources().getColor(R.color.tab_normal));
				viewLine2.setVisibility(VISIBLE);
				viewLine1.setVisibility(INVISIBLE);
				if (listener != null){
					listener.onTabTwoSelect();
				}
				break;
			default:
				break;
		}
	}

	public void setOnTabSelectListener(OnTabSelectListener listener){
		this.listener = listener;
	}
}
