package cn.com.altara.client12580.presentation.view.widgets;

/**
 * 列表页的筛选面板(距离、商圈、分类、排序)里选了一项
 */
public interface FilterSelectListener extends OnSelectItemListener {
}
