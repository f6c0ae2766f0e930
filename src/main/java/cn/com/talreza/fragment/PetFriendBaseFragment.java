/*
 * Base for list fragments built on a pull-to-refresh list. onCreateView inflates the list and a
 * separate empty-state view, and enables pulling in both directions with labels. It then registers
 * a broadcast receiver for "REFRESHUSERHEADER" and calls initView, the empty-view lookup and
 * initData in that order. Subclasses fill in the hook methods (initView, initData, refreshData,
 * onItemClick and the HTTP callbacks). Each matching broadcast triggers refreshData.
 */
package cn.com.talreza.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.talreza.task.HttpTaskListener;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.fragment.BaseFragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PetFriendBaseFragment extends BaseFragment  implements HttpTaskListener, AdapterView.OnItemClickListener {
    private static final String LOG_TAG = "PetFriendBaseFragment";
    protected PullToRefreshListView mListView;
    protected View view;
    protected BaseActivity activity;
    protected View emptyView;
    protected ImageView emptyImg;
    protected TextView emptyMsg;
    protected PetAttentionRecive recive;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.shq_pet_attention_list, null);
        // The empty view is inflated but not attached here; only its image and text are looked up.
        emptyView = inflater.inflate(R.layout.shq_empty_view, null);
        // activity stays null when the fragment is detached, yet the registerReceiver call below
        // and onDestroy both use it.
        if (getActivity() != null) {
            activity = (BaseActivity) getActivity();
        }

        mListView = (PullToRefreshListView) view.findViewById(R.id.pet_parsen_listview);

        mListView.setOnItemClickListener(this);
        //设置可上拉，可下拉
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        //设置上拉与下拉提示语
        mListView.getFooterLayout().setPullLabel("上拉加载更多");
        mListView.getHeaderLayout().setPullLabel("下拉刷新数据");

        // The receiver is created once per fragment instance, so recreating the view does not
        // register it a second time; it is removed only in onDestroy.
        if (recive == null) {
            recive = new PetAttentionRecive();
            activity.registerReceiver(recive, new IntentFilter("REFRESHUSERHEADER"));
        }

        initView();
        initEmptyView(emptyView);
        initData();
        return view;
    }

    private void initEmptyView(View eView) {
        emptyImg = (ImageView) eView.findViewById(R.id.img);
        emptyMsg = (TextView) eView.findViewById(R.id.show_msg);
    }

    protected void initData() {

    }

    protected void initView() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    protected void refreshData() {
    }

    public class PetAttentionRecive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshData();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreateView.
        activity.unregisterReceiver(recive);
    }

    @Override
    public void onSuccess(int id, String result) {

    }

    @Override
    public void onException(int id) {

    }

}
