package cn.com.altara.client12580.presentation.view.widgets;

/**
 * 筛选面板(FilterDialog)里点了一项:type 为面板的种类,position 为选项的位置,label 为它的文字
 */
public interface FilterListener {

	void onFilterSelected(int type, int position, String label);
}
