package cn.com.altara.client12580.presentation.view.widgets;

import android.app.Activity;

import cn.com.altara.client12580.presentation.model.dto.Catalog;

import java.util.List;

/**
 * 分类面板的两列数据(同 CatalogPopupAdapter)
 */
public class FilterListAdapter extends CatalogPopupAdapter {

	public FilterListAdapter(Activity activity, CatalogPopup popup, List<Catalog> catalogs, int type) {
		super(activity, popup, catalogs, type);
	}
}
