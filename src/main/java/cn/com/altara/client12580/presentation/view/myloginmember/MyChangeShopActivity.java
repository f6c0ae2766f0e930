/*
 * Shows a logged-in member's shops as a paged, pull-to-refresh list in one of two modes. The
 * launching Intent decides the mode: my_change_shop_intent lists the member's error reports,
 * my_add_shop_intent the shops they added. Each mode sets its own title and empty-list hint.
 * initData sends members who are not logged in to the login screen instead. Requests go through
 * RequestFactory, and a static currentTask keeps one request in flight across instances. Results
 * reach the adapter and list through ShopRequestCallback and ShopHandler.
 */
package cn.com.altara.client12580.presentation.view.myloginmember;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.util.AppPreferences;
import cn.com.altara.client12580.module.request.RequestTask;
import cn.com.altara.client12580.module.request.RequestFactory;
import cn.com.altara.client12580.module.request.RequestState;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.model.dto.GetShopChangeDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;
import java.util.List;

public class MyChangeShopActivity extends BaseActivity {

    ResultsListView resultsList;

    LinearLayout errorLayout;

    private Button refreshButton;

    private TextView errorText;

    TextView emptyText;

    // 布局容器
    LayoutInflater inflater;

    /**
     * Shop rows built up from the request results.
     */
    List<GetShopChangeDto> shops = new ArrayList<GetShopChangeDto>();

    int itemCount;

    private Intent launchIntent;

    private TextView titleText;

    private String memberId;

    /**
     * Empty-list text chosen by loadShopList for the current mode.
     */
    String emptyHint;

    /**
     * Page number sent with each request, starting at 1.
     */
    int pageNo = 1;

    /** 每页显示商铺个数 */
    private String pageSize = "20";

    ResultsAdapter adapter = new ShopListAdapter(this);

    /**
     * Static, so a request started by an earlier instance of this screen can still be found and
     * cancelled here.
     */
    public static RequestTask currentTask;

    Handler handler = new ShopHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_chang_shop);
        findViews();
        bindListeners();
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initData();
    }

    protected void findViews() {
        titleText = (TextView)findViewById(R.id.my_chang_shop_title_textView);
        resultsList = (ResultsListView)findViewById(R.id.my_chang_shop_list_ListView);
        errorLayout = (LinearLayout)findViewById(R.id.my_chang_shop_list_error_include);
        refreshButton = (Button)errorLayout.findViewById(R.id.view_error_layout_refresh_btn);
        errorText = (TextView)errorLayout.findViewById(R.id.view_error_layout_textview);
        emptyText = (TextView)findViewById(R.id.my_chang_shop_no_textView);
        // resetState is called after the adapter is attached, so the list starts in its initial
        // state before the first load.
        resultsList.setAdapter(adapter);
        resultsList.resetState();
    }

    /*** 设置监听器 */
    protected void bindListeners() {
        resultsList.setonRefreshListener(new ShopRefreshListener(this));
        resultsList.setmGetMoreDataListener(new ShopLoadMoreListener(this));
        refreshButton.setOnClickListener(new ShopRefreshButtonListener(this));
    }

    private void initData() {
        // Without a login there is no member id to query, so the user goes to login and this
        // screen closes before any request.
        if (InputValidator.isLoggedIn(this)) {
            memberId = AppPreferences.getInstance().getString(this, "member_memberid");
        }
        else {
            startActivity(new Intent(MyChangeShopActivity.this, MyLoginActivity.class));
            finish();
            return;
        }
        launchIntent = getIntent();
        loadShopList();

    }

    /***
     * 加载商铺列表
     */
    final void loadShopList() {

        // An unfinished earlier request is cancelled first, so a refresh or next page cannot
        // deliver stale results next to the new ones.
        if (currentTask != null && currentTask.getStatus() != RequestState.FINISHED) {
            currentTask.cancel(true);
        }
        // The error-shop extra is checked first, so an Intent carrying both extras shows the
        // error-shop list.
        if (launchIntent.getStringExtra("my_change_shop_intent") != null) {
            titleText.setText(getString(R.string.my_change_shop));
            emptyHint = getString(R.string.my_change_shop_null);

            // pageNo is sent as a string and pageSize as "20".
            currentTask = RequestFactory.getUserErrorShops(new ShopRequestCallback(this),
                    memberId, "" + pageNo, pageSize,
                    "get_user_error_shop");

        }
        else if (launchIntent.getStringExtra("my_add_shop_intent") != null) {
            titleText.setText(getString(R.string.my_add_shop));
            emptyHint = getString(R.string.my_add_shop_null);
            currentTask = RequestFactory.getUserAddShops(new ShopRequestCallback(this), memberId, "" + pageNo,
                    pageSize, "get_user_add_shop");
        }
        // Registering the task with the base activity ties it to this screen's lifecycle.
        this.registerTask(currentTask);
    }

}
