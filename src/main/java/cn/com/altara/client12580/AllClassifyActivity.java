/*
 * Shows a two-level category picker: a top list read from R.array.filter_top and a second list
 * whose entries depend on the chosen top item. Picking a second-level entry opens
 * NearShopListActivity with both positions. When that screen returns result code 100, both
 * selections are restored from the positions it sends back. cateCode remembers the last chosen
 * sub-category, and clickMainCate uses it to decide which second-level row to highlight.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.altara.client12580.adapter.FilterItemAdapter2;
import cn.com.altara.client12580.model.FilterItem;
import cn.com.altara.client12580.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/** 全部分类列表显示界面 **/
public class AllClassifyActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String LOG_TAG = "AllClassifyActivity";

    // 第一列表位置
    private int firstListPosition = 0;

    private ListView cateMainList;
    private List<FilterItem> cateMainItem;
    private FilterItemAdapter2 cateMainAdapter;

    private ListView cateSecList;
    private List<FilterItem> cateSecItem;
    private FilterItemAdapter2 cateSecAdapter;

    /**
     * Index of the chosen top category, compared against the top index worked out from cateCode.
     */
    private int cateMainIndex;// 大分类的下标
    private String cateCode;// 记住子分类ID

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allclassify);
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        initWindow();
        // Must come after initWindow, because the click handlers read the adapters and lists
        // created there.
        getPosition();
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    // 得到初始化位置
    private void getPosition() {
        Intent intent = getIntent();
        // 第一列表的位置
        firstListPosition = intent.getIntExtra("firstValue", 0);
        // clickMainCate refills the second list before clickSecCate(0) reads its first item.
        // Reversing the order would read stale or missing items.
        clickMainCate(firstListPosition);
        clickSecCate(0);
    }

    // 初始化设置
    private void initWindow() {
        // Sets a static on FilterItem, so it affects every FilterItem user, not just this screen.
        FilterItem.filter_id = 2;
        // 分类 ==> top
        cateMainList = (ListView) findViewById(R.id.list1);
        cateMainList.setSelector(new ColorDrawable(0));
        cateMainItem = new ArrayList<FilterItem>();
        fillItem(cateMainItem, true, 0,
                getResources().getStringArray(R.array.filter_top), new int[] {
                        R.color.filter_title_selected,
                        R.color.filter_title_selected,
                        R.color.filter_title_selected,
                        R.color.filter_title_selected
                });
        cateMainAdapter = new FilterItemAdapter2(cateMainItem, this);
        cateMainList.setAdapter(cateMainAdapter);
        cateMainList.setOnItemClickListener(this);

        // 二级子分类
        cateSecList = (ListView) findViewById(R.id.list2);
        cateSecItem = new ArrayList<FilterItem>();
        fillItem(cateSecItem, false, 0, new String[] { "全部分类" }, new int[] {
                R.color.filter_sec_bg, // 背景颜色非选中态
                R.color.filter_sec_text, R.color.filter_sec_bg, // 背景颜色非选中态
                R.color.filter_sec_text_selected // 字体颜色选中态
        });
        cateSecAdapter = new FilterItemAdapter2(cateSecItem, this);
        cateSecList.setAdapter(cateSecAdapter);
        cateSecList.setOnItemClickListener(this);
    }

    // 选中一个选项 后续点击遍历列表图标去除
    private void selectOne(List<FilterItem> list, int index) {
        for (FilterItem item : list) {
            item.isSelected = false;
        }
        // Throws if index is outside the list; callers pass positions from the lists themselves.
        list.get(index).isSelected = true;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_return:
            finish();
            break;
        case R.id.search:
            Intent searchi = new Intent(AllClassifyActivity.this,
                    SearchActivity.class);
            startActivity(searchi);
            break;

        default:
            break;
        }
        super.onClick(v);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        try {
            if (parent.equals(cateMainList)) {

                firstListPosition = position;
                clickMainCate(position);
            } else if (parent.equals(cateSecList)) {
                clickSecCate(position);
                Intent intent = new Intent(AllClassifyActivity.this,
                        NearShopListActivity.class);
                intent.putExtra("firstListPosition", firstListPosition);
                intent.putExtra("secondListPosition", position);
                startActivityForResult(intent, 100);
            }
        } catch (Exception ex) {
            LogUtil.w(LOG_TAG, ex.toString());
        }
    }

    // 填充自定义菜单列表
    private void fillItem(List<FilterItem> item, boolean isTop,
            int selectIndex, String[] randText, int[] color) {
        item.clear();
        for (int i = 0; i < randText.length; i++) {
            // Only the item at selectIndex starts selected, so a selectIndex of -1 leaves every
            // row unselected.
            FilterItem filterItem = new FilterItem(isTop, i == selectIndex,
                    0, // 此处初始filterId 为0
                    randText[i], color, true);
            item.add(filterItem);
        }
    }

    // ----------------------点击主分类-------------------------
    private void clickMainCate(int position) {
        selectOne(cateMainAdapter.items, position);
        cateMainIndex = position;
        cateMainAdapter.notifyDataSetChanged();
        // 二级菜单显示
        String[] cate;
        int selectIndex = -1;
        // Top position 0 has a single "all" entry and no resource array, which is why other
        // positions index CATESEC with position - 1.
        if (position == 0) {
            cate = new String[] { "全部分类 " };
            try {
                // On the first call cateCode is still null, so parseInt throws and the catch
                // leaves selectIndex at -1.
                int code = Integer.parseInt(cateCode);
                if (code == cateMainIndex) {
                    selectIndex = 0;
                }
            } catch (Exception e) {
                LogUtil.w(LOG_TAG, e);
            }
        } else {
            cate = getResources().getStringArray(
                    FilterItem.CATESEC[position - 1]);
            // 判断当前选中分类
            if (cateCode != null) {
                try {
                    int code = Integer.parseInt(cateCode);
                    // A two-digit code is widened to four digits. For example, 12 becomes 1209,
                    // which gives tempPosition 12 - 9 = 3 and selectIndex 9 - 9 = 0.
                    if (code < 100 && code != 0) {
                        code = (code * 100) + 9;
                    }
                    // 二级分类码至少为9，位数=9+下标
                    int tempPosition = (code / 100) - 9;
                    if (tempPosition == cateMainIndex) {
                        // 选中
                        selectIndex = code % 100 - 9;
                    }
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, e.toString());
                }
            }
        }
        fillItem(cateSecItem, false, selectIndex, cate, new int[] {
                R.color.filter_sec_bg, // 背景颜色非选中态
                R.color.filter_sec_text, // 字体颜色非选中态
                R.color.filter_sec_bg_selected, // 背景颜色选中态
                R.color.filter_sec_text_selected // 字体颜色选中态
        });
        cateSecAdapter.items = cateSecItem;
        cateSecAdapter.notifyDataSetChanged();
    }

    /*---------------------------点击二级分类--------------------------------------*/
    private void clickSecCate(int position) {
        // A null filter id is stored as "0", which clickMainCate treats as matching the "all" top
        // entry.
        cateCode = cateSecItem.get(position).getFilterId();
        if (cateCode == null) {
            cateCode = "0";
        }
        selectOne(cateSecAdapter.items, position);
        cateSecAdapter.notifyDataSetChanged();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Only result code 100 restores the selection; other results just go to the parent. Top
        // and second positions are reapplied in the same order as getPosition.
        if (resultCode == 100) {
            firstListPosition = data.getExtras().getInt("firstListPosition");
            int secondPosition = data.getExtras()
                    .getInt("secondListPosition");
            clickMainCate(firstListPosition);
            clickSecCate(secondPosition);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
