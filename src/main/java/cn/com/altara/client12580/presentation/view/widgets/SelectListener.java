package cn.com.altara.client12580.presentation.view.widgets;

/**
 * 分类面板(FilterPopupWindow)里选了大类 group 下的小类 child
 */
public interface SelectListener extends OnCatalogSelectListener {
}
