package cn.com.altara.client12580.widget.drag;

import android.view.View;

public interface RecycleCallBack
{

	/**
	 * 处理RecyclerView Item onClick 监听的接口
	 * @param position 当前View点击的位置
	 * @param view 当前被选中的View
	 */
	public void itemOnClick(int position, View view);

	/**
	 * listview Item 移动后的回调， 固定实现为 ：<br>
	 * Collections.swap（data， fromPosition，toPosition）；<br/>
	 * data必须是，适配器初始化的list
	 * @param fromPosition ：移动Item的原位置
	 * @param toPosition ：移动Item的最后位置
	 */
	public void onMove(int fromPosition, int toPosition);
}
