package cn.com.altara.client12580.presentation.view.adapters;

/**
 * 过滤条件列表里点了某组的某个选项
 */
public interface FilterItemListener {

	void onFilterChildClick(int groupPosition, int childPosition);
}
