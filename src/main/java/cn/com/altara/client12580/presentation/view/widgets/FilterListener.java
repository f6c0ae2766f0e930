package cn.com.altara.client12580.presentation.view.widgets;

/**
 * 筛选面板(FilterDialog)里点了一项:property 为面板的种类,name 为选项的文字,key 为它的值(选项的位置)
 */
public interface FilterListener {

	void onItemSelect(int property, String name, String key);
}
