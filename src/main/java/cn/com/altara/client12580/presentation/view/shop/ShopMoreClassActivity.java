/*
 * Shows a shop category tree and opens a shop list for the chosen category. loadCatalogs reads the
 * categories from the config and puts an "all categories" entry, with one "all" child, in front of
 * them. initViews wraps the list in a CatalogView with selectListener, selects entry 4 when it
 * exists and adds the view to the layout. openShopList packs the chosen ids into a Moree, starts
 * ShopListActivity and closes this screen.
 */
package cn.com.altara.client12580.presentation.view.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.presentation.model.dto.Catalog;
import cn.com.altara.client12580.presentation.model.dto.Moree;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.CatalogAdapter;
import cn.com.altara.client12580.presentation.view.widgets.CatalogView;
import cn.com.altara.client12580.presentation.view.widgets.OnCatalogSelectListener;
import cn.com.altara.client12580.util.CommonUtil;
import cn.com.altara.client12580.util.ConfigUtil;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 更多分类
 */
public class ShopMoreClassActivity extends BaseActivity{

    /**
     * Stays an empty list when loading the config fails, and initViews' size checks then skip
     * preselection.
     */
    ArrayList<Catalog> catalogs;
    private CatalogAdapter catalogAdapter;
    CatalogView catalogView;
    Context context;

    private Button backButton;
    private LinearLayout container;
    /**
     * Matches the entry that loadCatalogs marks as selected; initViews applies it only when the
     * list is long enough.
     */
    int selectedIndex = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_more_class_activity);
        // context must be set before loadCatalogs, because ConfigUtil.load uses it, and
        // loadCatalogs must run before initViews, which reads catalogs.
        context=this;
        loadCatalogs();
        initViews();
        bindListeners();
    }

    protected void initViews() {
        backButton=(Button) findViewById(R.id.backShopMoreButton);
        container=(LinearLayout) findViewById(R.id.more_class_linearlayout);
        // The back button is hidden but still given a click listener.
        backButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));

        catalogView = new CatalogView(
                this, selectListener);
        // 绑定分类列表到view
        catalogAdapter = new CatalogAdapter(this, catalogView, catalogs,
                0);
        catalogView.setAdapter(catalogAdapter);
        // Guards against a list shorter than five entries, such as the empty list left when
        // loading fails.
        if (selectedIndex < catalogs.size()) {
            catalogs.get(selectedIndex).isSelected=true;
        }
        catalogView.setItemClickListener(new CatalogItemClickListener(this));
        catalogView.initView();

        container.addView(catalogView.getView());
        if (selectedIndex < catalogs.size()) {
            catalogView.setSelection(selectedIndex);
        }

    }


    OnCatalogSelectListener selectListener = new CatalogSelectListener(this);

    /**
     * 初始化事件监听
     */
    protected void bindListeners() {
    }

    /**
     * Only builds the list while catalogs is null. The top entry, with p 0, holds one child "all"
     * entry with p 1 and an empty id. The top entry is inserted at index 0, ahead of the loaded
     * categories.
     */
    private void loadCatalogs() {
        if (catalogs == null) {
            catalogs = new ArrayList<Catalog>();
            Catalog top = new Catalog();
            top.k = getString(R.string.ALL_CLASSIFY);
            top.p = 0;
            top.isSelected = false;
            // 二级“全部”
            Catalog translate = new Catalog();
            translate.k = getString(R.string.train_ticket_address_all);
            translate.isSelected = false;
            translate.p = 1;
            translate.id = "";
            top.c.add(translate);
            try {
                catalogs = CommonUtil.toCatalogList(ConfigUtil.load(context));
                catalogs.add(0, top);
                // 默认选中第5项及其第一个子项
                catalogs.get(4).isSelected = true;
                catalogs.get(4).c.get(0).isSelected = true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The father and son ids, the son's name (stored as type) and key_cat (stored as name) travel
     * in a Moree under "shopmoreclass_quest". finish() then removes this screen, so back from the
     * shop list skips it.
     */
    final void openShopList(int fatherId,int sonId,String sonName,String key_cat){
        Moree moree=new Moree();
        moree.fu = fatherId;
        moree.zi = sonId;
        moree.type =sonName;
        moree.name = key_cat;
        Intent intent=new Intent(context, ShopListActivity.class).putExtra("shopmoreclass_quest", moree);
        startActivity(intent);
        finish();
    }

}
