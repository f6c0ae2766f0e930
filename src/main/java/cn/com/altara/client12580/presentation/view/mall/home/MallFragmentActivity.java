/*
 * Hosts the four mall tabs (main, class, cart and my account) in a RadioGroup that MallTabManager
 * switches, and keeps a history of checked tab ids for back navigation. The fragments list and
 * tabButtonIds use the same order. The cart button and the badge sizes are published in static
 * fields that MallMainFragment reads to draw the cart badge. A tab index stored in
 * pendingCheckedId is checked once on the next onResume.
 */
package cn.com.altara.client12580.presentation.view.mall.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.ListViewUtil;
import cn.com.altara.client12580.util.NetworkUtil;
import cn.com.altara.client12580.module.activity.ActivityCollector;
import cn.com.altara.client12580.presentation.view.mall.cart.MallCartFragment;
import cn.com.altara.client12580.presentation.view.mall.classify.MallClassFragment;
import cn.com.altara.client12580.presentation.view.mall.mymallaccount.MallMyFragment;

import java.util.ArrayList;
import java.util.List;

public class MallFragmentActivity extends FragmentActivity {

    /**
     * Static so that fragments can update the cart badge without a reference to this activity.
     */
    public  static CartRadioButton cartRadio;
    private MallTabManager tabManager;

    public List<Fragment> fragments = new ArrayList<Fragment>();
    public String greeting = "hello ";
    /**
     * A tab index (0 to 3) into tabButtonIds, not a view id; -1 means nothing is pending.
     */
    public static int pendingCheckedId = -1;
    /**
     * Radio ids with the most recent last and no duplicates; the main tab's id is added first and
     * never dropped, so it is always present.
     */
    private ArrayList<Integer> tabHistory = new ArrayList<Integer>();
    private RadioGroup tabGroup;
    private int[] tabButtonIds = null;
    public static int[] cartBadgeParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityCollector.getInstance().init(this);

        setContentView(R.layout.mall_main);


        initFragments();
        initTabs();

        // Element 0 is used as the badge radius and element 1 as its text size when
        // MallMainFragment calls set.
        cartBadgeParams = ListViewUtil.getBadgeSize(NetworkUtil.getDisplayMetrics(this));
    }

    private void initFragments() {
        //      加入MallMainFragment
        MallMainFragment mainFragment = new MallMainFragment();
        fragments.add(mainFragment);
        //      加入MallClassFragment
        MallClassFragment classFragment = new MallClassFragment();
        fragments.add(classFragment);
//   加入MallCartFragment
        MallCartFragment cartFragment = new MallCartFragment();
        fragments.add(cartFragment);
        //      加入mallMyFragment
        MallMyFragment myFragment = new MallMyFragment();
        fragments.add(myFragment);
    }

    private void initTabs() {
        tabButtonIds = buildTabIds();
        tabGroup = (RadioGroup) findViewById(R.id.tabs_rg);
        tabManager = new MallTabManager(this, fragments, R.id.tab_content,
                tabGroup);
        tabManager.setOnTabChangeListener(new TabSelectListener(this));
        // The history starts at the main tab, so back navigation always ends there.
        tabHistory.add(tabButtonIds[0]);
        cartRadio = (CartRadioButton) findViewById(R.id.mall_cart_radio);
    }

    private int[] buildTabIds() {
        int[] ids = new int[]{R.id.mall_main_radio, R.id.mall_class_radio, R.id.mall_cart_radio,
                R.id.mall_my_radio};
        return ids;
    }

    /**
     * Moves checkedId to the end of the history, e.g. [main, class, cart] with class recorded
     * becomes [main, cart, class].
     */
    final void recordTab(int checkedId, int index) {
        if (tabHistory.contains(checkedId)) {
            tabHistory.remove(Integer.valueOf(checkedId));
        }
        tabHistory.add(checkedId);

        switch (index) {
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        if (pendingCheckedId != -1) { // select the pending tab once
            // The index must be 0 to 3; checking the button goes through its RadioGroup just like
            // a user tap.
            RadioButton tab = (RadioButton) findViewById(tabButtonIds[pendingCheckedId]);
            tab.setChecked(true);
            pendingCheckedId = -1;
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // If the newest tab is not the main tab, it is dropped and the previous one is checked,
        // e.g. [main, cart, class] becomes [main, cart] with cart checked, and false is returned.
        // Because the main id is always in the history, an entry remains after the removal. When
        // the main tab is newest, true is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK && tabHistory.size() > 0) {
            int lastIndex = tabHistory.size() - 1;
            Integer lastTabId = tabHistory.get(lastIndex);
            if (lastTabId.intValue() != tabButtonIds[0]) {
                tabHistory.remove(lastTabId);
                lastIndex = tabHistory.size() - 1;
                RadioButton tab = (RadioButton) findViewById(tabHistory
                        .get(lastIndex).intValue());
                tab.setChecked(true);
                return false;
            }
        }
        return true;
    }
}
