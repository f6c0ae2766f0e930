/*
 * Shows a two-pane category browser: a list of top-level categories read from the local
 * CategoryDao with parent id "0", next to a three-column grid of the selected category's
 * subcategories. initView must run before setUpView, because setUpView fills subCatList, which the
 * grid adapter already holds. Tapping a top-level row marks only that row as checked and reloads
 * the grid from the DAO. The back row finishes the activity and the search row opens
 * SearchActivity.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.ShoppingMallSubCatAdapter;
import cn.com.altara.client12580.adapter.StringListAdapter;
import cn.com.altara.client12580.model.GoodsCategory;
import cn.com.altara.client12580.utils.CategoryDao;
import cn.com.altara.client12580.utils.GridSpacingItemDecoration;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级类目页面
 *
 */
public class ShoppingMallFilterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final String TAG = "ShoppingMallFilterActivity";

    private ListView lvCate;
    private StringListAdapter cateListAdapter;//一级类目适配器
    private List<GoodsCategory> catList;//一级类目list
    private ShoppingMallSubCatAdapter adapter;//二级类目的适配器
    private GridLayoutManager mGridLayoutManager;//二级类目采用的GridLayoutManager管理器
    /**
     * The grid adapter holds this same list, so getSubCate refills it in place and then notifies.
     */
    private List<GoodsCategory> subCatList;
    private CategoryDao categoryDao;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_mall_filter);
        initView();
        setUpView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        lvCate = (ListView) findViewById(R.id.lvCate);
        lvCate.setOnItemClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mGridLayoutManager = new GridLayoutManager(this,3);
        mGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.setHasFixedSize(true);
        subCatList = new ArrayList<GoodsCategory>();
        adapter = new ShoppingMallSubCatAdapter(subCatList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Util.dip2px(this, 10), true));
        findViewById(R.id.llReturn).setOnClickListener(this);
        findViewById(R.id.rlSearchLayout).setOnClickListener(this);

    }

    /**
     * 设置首次加载的一级类目下的二级类目
     */
    private void setUpView() {
        categoryDao = new CategoryDao(this);
        // Parent id "0" selects the top-level categories.
        catList = categoryDao.querySubCategoryByParentId("0");
        // The first category is preselected and its subcategories are shown on entry; with no
        // categories the grid stays empty. getSubCate does not use cateListAdapter, so it can run
        // before that adapter is created.
        if (catList.size() > 0) {
            catList.get(0).setChecked(true);
            getSubCate(0);
        }
        cateListAdapter = new StringListAdapter(catList, this);
        lvCate.setAdapter(cateListAdapter);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.llReturn: //返回
                finish();
                break;
            case R.id.rlSearchLayout: // 查询
                intent = new Intent();
                intent.setClass(this, SearchActivity.class);
                // Both extras are passed as strings: the search type "B2C" and page "4".
                intent.putExtra("SEARCH_TYPE", "B2C");
                intent.putExtra("page", "4");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setChecked(position);
        getSubCate(position);
    }

    /**
     * 根据一级类目的位置请求该类目下的二级类目数据
     * @param pos
     */
    private void getSubCate(int pos) {
        GoodsCategory category = catList.get(pos);
        // The list is cleared and refilled rather than replaced, because the adapter keeps a
        // reference to this object.
        subCatList.clear();
        subCatList.addAll(categoryDao.querySubCategoryByParentId(category.getId()));
        subCatList.remove(0); //原来的类目转移到一级类目后，现数据库原来的本身需要去除
        adapter.notifyDataSetChanged();
    }

    /**
     * 选中一个类目需要将其它类目模块更改为不选中状态
     * @param pos
     */
    private void setChecked(int pos) {
        // All flags are cleared first and then one is set, so exactly one top-level row shows as
        // checked after the redraw.
        for (GoodsCategory category : catList){
            category.setChecked(false);
        }
        catList.get(pos).setChecked(true);
        cateListAdapter.notifyDataSetChanged();
    }
}
