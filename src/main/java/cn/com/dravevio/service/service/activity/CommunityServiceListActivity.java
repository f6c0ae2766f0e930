/*
 * Reads a type id, type name and follow flag from the launching intent, titles the screen with the
 * name or a fixed community-service title when the name is empty, and shows one
 * CommunityServiceListFragment that receives the same three values as arguments.
 */
package cn.com.dravevio.service.service.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.com.dravevio.service.CommunityBaseActivity;
import cn.com.dravevio.service.service.fragment.CommunityServiceListFragment;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class CommunityServiceListActivity extends CommunityBaseActivity {
    public static final String LOG_TAG = "CommunityServiceListActivity";
    private boolean requestMyFollow=false;;
    private List<Fragment> fragments;
    private String typeId = "", typeName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_service_list);
        initUI();
    }

    private void initUI() {
        typeId = getIntent().getStringExtra("typeId");
        typeName = getIntent().getStringExtra("typeName");
        requestMyFollow = getIntent().getBooleanExtra("requestMyFollow", false);
        if (Util.isNotEmpty(typeName)) {
            this.setHeadTitle(typeName);
        }else{
            this.setHeadTitle("社区服务");
        }

        fragments = new ArrayList<Fragment>();
        initFragment();
    }

    private void initFragment() {
        getFragments();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Index 0 is the fragment appended by the getFragments call above, because initUI creates
        // the list empty just before.
        ft.add(R.id.llFragmentItem, fragments.get(0));
        ft.commit();
    }

    /**
     * Builds a new fragment from the current typeId, typeName and requestMyFollow fields and
     * appends it, so each call grows the list by one; the fields must already hold the intent
     * values.
     */
    public final List<Fragment> getFragments() {
        CommunityServiceListFragment fragment = new CommunityServiceListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", typeId);
        bundle.putString("typeName", typeName);
        bundle.putBoolean("requestMyFollow", requestMyFollow);
        fragment.setArguments(bundle);
        fragments.add(fragment);

        return fragments;
    }
}
