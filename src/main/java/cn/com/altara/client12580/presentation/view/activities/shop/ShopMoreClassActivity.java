/*
 * Shows the shop categories in a panel embedded in this screen and passes a chosen category on to
 * the shop list screen. onCreate builds the catalog list first, with an "all" entry in front of
 * the parsed stored categories. It then places a filter panel over that list and preselects the
 * entry at selectedIndex. The item listener and the panel callback are built around this activity.
 * openShopList packs a choice into a Moree extra, starts ShopListActivity and closes this screen.
 */
package cn.com.altara.client12580.presentation.view.activities.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.CategoryUtil;
import cn.com.altara.client12580.util.StringUtil;
import cn.com.altara.client12580.presentation.model.dto.Catalog;
import cn.com.altara.client12580.presentation.model.dto.Moree;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.FilterListAdapter;
import cn.com.altara.client12580.presentation.view.widgets.FilterPopupWindow;
import cn.com.altara.client12580.presentation.view.widgets.SelectListener;

import java.io.IOException;
import java.util.ArrayList;

public class ShopMoreClassActivity extends BaseActivity {

	Context context;

	private Button backButton;
	private LinearLayout listLayout;

	ArrayList<Catalog> catalogs;

	int selectedIndex = 4;

	FilterPopupWindow categoryPanel;
	private FilterListAdapter categoryAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_more_class_layout);
		// context must be set before loadCatalogs, which reads its strings through it.
		context = this;
		loadCatalogs();
		initViews();

		bindListeners();
	}

	protected void initViews() {
		backButton = (Button) findViewById(R.id.backShopMoreButton);
		listLayout = (LinearLayout) findViewById(R.id.more_class_linearlayout);
		// The back button stays hidden but still gets a click listener.
		backButton.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(new ShopBackClickListener(this));
		categoryPanel = new FilterPopupWindow(this, itemListener);

		categoryAdapter = new FilterListAdapter(this, categoryPanel, catalogs,
				0);

		categoryPanel.setAdapter(categoryAdapter);
		// If loading failed, the list can be shorter than selectedIndex (for example empty), so
		// marking and selecting the entry are skipped.
		if (selectedIndex < catalogs.size()) {
			catalogs.get(selectedIndex).isSelected = true;
		}

		categoryPanel.setCallback(new ShopCategorySelectListener(this));

		categoryPanel.initEmbedded();
		listLayout.addView(categoryPanel.getView());
		if (selectedIndex < catalogs.size()) {
			categoryPanel.setSelection(selectedIndex);
		}

	}

	protected void bindListeners() {
	}

	private void loadCatalogs() {
		if (catalogs == null) {
			catalogs = new ArrayList<Catalog>();

			Catalog all = new Catalog();
			all.k = context.getString(R.string.all_classify);
			all.p = 0;
			all.isSelected = false;

			Catalog def = new Catalog();
			def.k = context.getString(R.string.train_ticket_address_all);
			def.isSelected = false;
			def.p = 1;
			def.id = "";
			all.c.add(def);

			try {
				catalogs = StringUtil.parseCatalogs(CategoryUtil.loadCategories(context));
				// Putting "all" at index 0 shifts each parsed category up by one, so selectedIndex
				// 4 ends up on the fourth parsed category.
				catalogs.add(0, all);
				catalogs.get(selectedIndex).isSelected = true;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies the four arguments into a Moree sent under "shopmoreclass_quest". finish() removes
	 * this screen, so going back from the list skips it.
	 */
	final void openShopList(int fu, int zi, String type, String name) {
		Moree moree = new Moree();
		moree.fu = fu;
		moree.zi = zi;
		moree.type = type;
		moree.name = name;
		startActivity(new Intent(this, ShopListActivity.class).putExtra(
				"shopmoreclass_quest", moree));
		finish();
	}

	SelectListener itemListener = new ShopMoreClassClickListener(this);
}
