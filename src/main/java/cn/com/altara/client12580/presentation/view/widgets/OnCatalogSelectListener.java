package cn.com.altara.client12580.presentation.view.widgets;

/**
 * 两级分类弹层(CatalogPopup)里选了一项:第 group 组的第 child 项
 */
public interface OnCatalogSelectListener {

	void onCatalogSelected(int group, int child);
}
