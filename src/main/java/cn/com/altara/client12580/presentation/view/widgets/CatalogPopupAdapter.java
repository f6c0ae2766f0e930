package cn.com.altara.client12580.presentation.view.widgets;

import android.app.Activity;
import android.widget.ArrayAdapter;

import cn.com.altara.client12580.presentation.model.dto.Catalog;

import java.util.ArrayList;
import java.util.List;

/**
 * 两级分类弹层的数据:大类名与各大类的小类名;type 0 为商户分类,1 为商圈
 */
public class CatalogPopupAdapter {

	private final Activity activity;
	private final List<Catalog> catalogs;
	private final int type;

	public CatalogPopupAdapter(Activity activity, CatalogPopup popup, List<Catalog> catalogs, int type) {
		this.activity = activity;
		this.catalogs = catalogs == null ? new ArrayList<Catalog>() : catalogs;
		this.type = type;
	}

	public int getType() {
		return type;
	}

	ArrayAdapter<String> groupAdapter() {
		List<String> names = new ArrayList<String>();
		for (Catalog c : catalogs) {
			names.add(c.k);
		}
		return new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names);
	}

	ArrayAdapter<String> childAdapter(int group) {
		List<String> names = new ArrayList<String>();
		if (group >= 0 && group < catalogs.size()) {
			for (Catalog c : catalogs.get(group).c) {
				names.add(c.k);
			}
		}
		return new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names);
	}

	void clearSelection() {
		for (Catalog c : catalogs) {
			c.isSelected = false;
			for (Catalog sub : c.c) {
				sub.isSelected = false;
			}
		}
	}
}
