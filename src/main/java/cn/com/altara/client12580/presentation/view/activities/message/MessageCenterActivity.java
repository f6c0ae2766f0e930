/*
 * Lists messages page by page and sends a tapped message to its target screen. onCreate binds the
 * views, then builds a MessageCenterDataLoader and a MessagePresenter and attaches an empty
 * MessageAdapter. loadPage then asks the presenter for currentPage, with 10 items per page.
 * Results arrive in onMessagesLoaded, which replaces the list for page 1 and appends for later
 * pages. It shows the empty layout when the list ends up empty and marks the list as having no
 * more data once the last page is reached. The pull-to-refresh, load-more and retry listeners are
 * each given this activity.
 */
package cn.com.altara.client12580.presentation.view.activities.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.module.network.HttpResult;
import cn.com.altara.client12580.presentation.logic.message.MessageDataLoader;
import cn.com.altara.client12580.presentation.logic.message.MessagePresenter;
import cn.com.altara.client12580.presentation.logic.navigation.IntentFactory;
import cn.com.altara.client12580.presentation.model.dto.MessageDto;
import cn.com.altara.client12580.presentation.view.BaseActivity;
import cn.com.altara.client12580.presentation.view.activities.active.ActiveDetailActivity;
import cn.com.altara.client12580.presentation.view.activities.shop.ShopDetailsActivity;
import cn.com.altara.client12580.presentation.view.adapter.MessageAdapter;
import cn.com.altara.client12580.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ResultsListView listView = null;
    LinearLayout emptyLayout = null;
    LinearLayout failureLayout = null; // 失败页面
    private Button refreshButton = null; //刷新按钮
    private MessagePresenter presenter = null;
    /**
     * Counts from 1; page 1 means a fresh load that replaces the list instead of extending it.
     */
    int currentPage = 1; //当前页
    private final int pageSize = 10; // 每页条目
    private MessageDataLoader dataLoader = null;
    private MessageAdapter adapter = null;
    List<MessageDto> messages;

    protected void initViews() {
        listView = (ResultsListView) findViewById(R.id.message_center_resultsListView);
        emptyLayout = (LinearLayout) findViewById(R.id.message_center_null_layout);
        failureLayout = (LinearLayout) findViewById(R.id.message_center_failure_layout); // 失败页面
        refreshButton = (Button) failureLayout.findViewById(R.id.view_error_layout_refresh_btn); //刷新按钮
        listView.setOnItemClickListener(this);
    }

    protected void setListeners() {
        refreshButton.setOnClickListener(new MessageRefreshClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_center_layout);

        initViews();
        setListeners();

        // The loader must exist before the presenter, which takes it; onDestroy cancels it.
        dataLoader = new MessageCenterDataLoader(this, this); //创建数据加载器
        presenter = new MessagePresenter(dataLoader, this); //创建presenter
        // The adapter is attached before the first loadPage, so the first results have a list to
        // fill.
        setupAdapter();
        loadPage();
    }

    //设置adapter
    private void setupAdapter() {
        adapter = new MessageAdapter(new ArrayList<MessageDto>(), this);
        listView.setAdapter(adapter);
        listView.setmGetMoreDataListener(new MessageLoadMoreListener(this));
        listView.setonRefreshListener(new MessagePullRefreshListener(this));
    }

    //加载页面数据
    protected void loadPage() {
        // The layouts are reset to the list view here; onMessagesLoaded switches to the empty
        // layout if the result leaves nothing to show.
        presenter.loadMessages(currentPage, pageSize);
        emptyLayout.setVisibility(View.GONE); //隐藏空消息布局
        listView.setVisibility(View.VISIBLE); //显示消息列表
        failureLayout.setVisibility(View.GONE); //隐藏失败页面
        // Only a first-page load shows the refresh header and jumps to the top; a load-more keeps
        // the scroll position.
        if (currentPage == 1) {
            listView.startRefresh(); //执行刷新动作
            listView.setSelection(0);
        }
    }

    //消息加载回调函数
    protected void onMessagesLoaded(HttpResult result) {
        listView.onRefreshComplete();
        // New items go into the list that getItems returned, followed by notifyDataSetChanged; if
        // that list is null, a new local list is used instead.
        messages = adapter.getItems();
        if (messages == null) {
            messages = new ArrayList<>();
        }

        // For example, refreshing after pages 1–3 were loaded drops them, leaving only the new
        // page 1.
        if (currentPage == 1) {
            messages.clear();
            adapter.notifyDataSetChanged();
        }

        messages.addAll(result.getList()); //添加新数据
        // The check runs after appending, so the empty layout appears only when the combined list
        // is empty, for example when page 1 returns no items.
        if (messages.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE); //显示空消息布局
            listView.setVisibility(View.GONE); //隐藏消息列表
            failureLayout.setVisibility(View.GONE); //隐藏失败页面
        }
        adapter.notifyDataSetChanged();
        listView.onLoadMoreComplete(); //完成上拉加载更多
        listView.setScrollBarHidden(false);
        // With pageCount 3, pages 1 and 2 keep load-more active, and page 3 (3 <= 3) sets no more
        // data. A pageCount of 0 sets it already on page 1.
        if (result.getPageCount() <= currentPage) {
            listView.setNoMoreData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled after the base class's own teardown.
        dataLoader.cancel(); //请求取消
    }

    @Override
    public void onBackPressed() {
        // Leaving by back returns result code 2, while a type-0 message tap returns RESULT_OK, so
        // the caller can tell the two apart.
        setResult(2);
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        // The item is fetched through the adapter the view reports, not the adapter field, so
        // position is resolved against that adapter.
        MessageDto messageDto = (MessageDto) adapterView.getAdapter().getItem(position);

        Intent intent = null;
        // Types 1 and 2 open the member center and nearby shops. Type 3 opens shop detail with
        // jumpContent as the shop id, and type 4 opens activity detail with jumpContent as its
        // URL.
        switch (messageDto.getType()) {
            case 1:
                intent = IntentFactory.createMemberCenterIntent(this);
                break;
            case 2:
                intent = IntentFactory.createNearbyShopIntent(this);
                break;
            case 3:
                intent = new Intent(this, ShopDetailsActivity.class); //商户详情
                intent.putExtra("shop_rebate_shopid", messageDto.getJumpContent()); //商户id
                break;
            case 4:
                intent = new Intent(this, ActiveDetailActivity.class); //活动详情
                intent.putExtra("intent_key_url", messageDto.getJumpContent());
                break;
            default:
                break;
        }

        if (intent != null) {
            startActivity(intent);
        } else if (messageDto.getType() == 0) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
