/*
 * Shows the logged-in member's shops as a paged list, choosing between exchanged shops and
 * published shops according to which intent extra started the screen. onCreate binds the views and
 * registers the refresh, next-page and retry listeners, then checks login. A logged-out user is
 * sent to the login screen and this screen finishes. Otherwise the member id is read from
 * preferences and loadShops requests the current page. Page number, page size and the last built
 * request are kept in fields, and the adapter, handler, listener and callback objects are all
 * constructed with `this`.
 */
package cn.com.altara.client12580.presentation.view.activities.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.network.ActiveService;
import cn.com.altara.client12580.module.network.ApiRequest;
import cn.com.altara.client12580.presentation.logic.member.InputValidator;
import cn.com.altara.client12580.presentation.model.dto.GetShopChangeDto;
import cn.com.altara.client12580.presentation.view.adapter.ResultsAdapter;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;
import cn.com.altara.client12580.util.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class MemberChangeShopActivity extends BaseActivity {
    ResultsListView listView;
    /**
     * Created at declaration, so the list is non-null from the moment the activity object exists,
     * before any response arrives.
     */
    List<GetShopChangeDto> shops = new ArrayList<GetShopChangeDto>();
    private TextView titleView;
    private String memberId;
    int totalPages;
    /**
     * Pages count from 1 and are sent as text: `"" + page` turns page 1 into "1".
     */
    int page = 1;
    /**
     * Kept as a string because it is passed straight through as a request parameter, asking for 20
     * rows per page.
     */
    private String pageSize = "20";
    String emptyText;
    LinearLayout errorLayout;
    /**
     * Static, so every instance of this activity shares it, and it holds whichever request
     * loadShops built last.
     */
    public static ApiRequest request;
    TextView emptyView;
    private Button refreshButton;
    private Intent intent;
    private TextView errorText;
    LayoutInflater inflater;
    /**
     * Adapter and handler are built by field initializers, before onCreate runs, so the adapter
     * already exists when initViews attaches it.
     */
    ResultsAdapter adapter = new ChangeShopAdapter(this);
    Handler handler = new ChangeShopHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_change_shop_layout);
        initViews();
        initListeners();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Login is checked only after views and listeners are set up, so they exist even when the
        // screen finishes at once.
        loadMemberAndInit();

    }

    protected void initViews() {
        titleView = (TextView) findViewById(R.id.my_chang_shop_title_textView);
        listView = (ResultsListView) findViewById(R.id.my_chang_shop_list_ListView);
        errorLayout = (LinearLayout) findViewById(R.id.my_chang_shop_list_error_include);
        refreshButton = (Button) errorLayout.findViewById(R.id.view_error_layout_refresh_btn);
        errorText = (TextView) errorLayout.findViewById(R.id.view_error_layout_textview);
        emptyView = (TextView) findViewById(R.id.my_chang_shop_no_textView);
        listView.setAdapter(adapter);
        // The divider is removed twice over, with a null drawable and with zero height.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.initList();
    }

    protected void initListeners() {
        // 刷新界面监听
        listView.setonRefreshListener(new ChangeShopRefreshListener(this));
        // 下一页监听
        listView.setmGetMoreDataListener(new ChangeShopMoreListener(this));
        // 错误界面刷新按钮
        refreshButton.setOnClickListener(new ChangeShopRetryListener(this));

    }

    private void loadMemberAndInit() {
        // 判断是否已经登录
        if (InputValidator.isLoggedIn(MemberChangeShopActivity.this))
            memberId = ThemeManager.getInstance().getString(MemberChangeShopActivity.this, "member_memberid");
        else {
            // The login screen is started before finish, and the return keeps loadShops from
            // running without a member id.
            startActivity(new Intent(MemberChangeShopActivity.this, MemberLoginActivity.class));
            finish();
            return;
        }
        // loadShops reads this field, so it must be assigned before the first load.
        intent = getIntent();
        loadShops();
    }

    final void loadShops() {
        // 读取我的换购，还是我的发布
        if (intent.getStringExtra("my_change_shop_intent") != null) {
            titleView.setText(getString(R.string.my_change_shop));
            emptyText = getString(R.string.my_change_shop_null);
            // The title, the empty-list text and the request all follow the chosen extra, so both
            // branches must set all three together.
            request = ActiveService.getChangeShops(new ChangeShopCallback(this), memberId, "" + page,
                    pageSize);
        } else if (intent.getStringExtra("my_add_shop_intent") != null) {
            titleView.setText(getString(R.string.my_add_shop));
            emptyText = getString(R.string.my_add_shop_null);
            request = ActiveService.getAddedShops(new ChangeShopCallback(this), memberId, "" + page,
                    pageSize);
        }
        // The request is queued through BaseActivity's addRequest.
        addRequest(request);
    }
}
