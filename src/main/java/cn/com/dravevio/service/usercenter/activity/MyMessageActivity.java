/*
 * Shows the user's community messages in a list with swipe-to-delete rows and pull-to-refresh,
 * loaded through UserMessagePresenter under request id 0. Replying to a friend request (ids 1 and
 * 2), deleting one message (id 4) and clearing all messages (id 3) go through an HttpPresenter
 * that is created on first use. The activity handles ids 0 and 3 itself, while a per-row
 * ReplyHttpTaskListener handles ids 1, 2 and 4 and updates the row it captured. The list field is
 * shared by the adapter and both listeners, so each change to it is followed by
 * notifyDataSetChanged. Swipe and menu callbacks turn the refresh gesture off while a row is being
 * swiped or its menu is open.
 */
package cn.com.dravevio.service.usercenter.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dravevio.service.home.activity.WeiBoDetailActivity;
import cn.com.dravevio.service.http.HttpPresenter;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.adapter.MessageListAdapter;
import cn.com.dravevio.service.usercenter.model.entity.MessageModel;
import cn.com.dravevio.service.usercenter.model.vo.InputMessagesVo;
import cn.com.altara.client12580.home.model.vo.InputReplyFriendVo;
import cn.com.dravevio.service.usercenter.model.vo.ResponseMessageListVo;
import cn.com.dravevio.service.usercenter.presenter.UserMessagePresenter;
import cn.com.dravevio.service.usercenter.presenter.impl.UserMessagePresenterImpl;
import cn.com.dravevio.service.util.Util;
import cn.com.dravevio.service.widget.ConfimgDialog;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */
public class MyMessageActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, HttpTaskListener,
        SwipeMenuListView.OnMenuItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, SwipeMenuCreator,
        SwipeMenuListView.OnSwipeListener,SwipeMenuListView.OnMenuStateChangeListener {


    private TextView tvEmpty;//列表为空提示
    private LinearLayout llEmpty;
    private HeaderLayout headerLayout;
    private SwipeMenuListView menuList;
    private SwipeRefreshLayout swipeRefresh;
    private HttpPresenter httpPresenter;
    private UserMessagePresenter presenter;
    private MessageListAdapter adapter;
    /**
     * Backing list handed to the adapter in onCreate; it is changed in place with clear, addAll
     * and remove and never replaced, so the adapter keeps reading the same instance.
     */
    private List<MessageModel> list;
    /**
     * Row index saved by onMenuItemClick and read by the delete confirmation later; a second menu
     * click before confirming overwrites it.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SwipeRefreshLayout, SwipeMenuListView and empty views looked up below must all exist
        // in this layout.
        setContentView(R.layout.activity_address_list);
        list = new ArrayList<>();
        presenter = new UserMessagePresenterImpl();
        headerLayout = (HeaderLayout) findViewById(R.id.headerLayout);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.srlAddress);
        menuList = (SwipeMenuListView) findViewById(R.id.smlvAddress);
        menuList.setDivider(null);
        headerLayout.showTitle("社区消息");
        headerLayout.setLeftBtnListener(this);
        headerLayout.setRightTextButton("一键清空", R.color.search_bus_header, this);
        // The clear-all button starts hidden and is shown only after a load returns at least one
        // message.
        headerLayout.setRightBtnHide();
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        tvEmpty.setText("暂无消息");
        llEmpty=(LinearLayout)findViewById(R.id.llEmpty);
        llEmpty.setVisibility(View.GONE);
        // The adapter's tj and hl hooks send reply types 1 and 2 for that row; on success type 1
        // sets the row's friend status to 1 and type 2 sets it to -1.
        adapter = new MessageListAdapter(this, list) {
            @Override
            public void tj(int position) {
                reply(1, position);
            }

            @Override
            public void hl(int position) {
                reply(2, position);
            }
        };
        menuList.setAdapter(adapter);
        menuList.setMenuCreator(this);
        menuList.setOnItemClickListener(this);
        menuList.setOnMenuItemClickListener(this);
        menuList.setOnSwipeListener(this);
        menuList.setOnMenuStateChangeListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // The first load shows a progress dialog; later loads come from onRefresh, which relies on
        // the refresh spinner instead.
        requestServiceList();
    }

    @Override
    public void onClick(View view) {
        // Both header buttons arrive here because onCreate passed this activity to HeaderLayout as
        // their listener; other ids are ignored.
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;

            case R.id.llRightLayout:
                showClearDeialog();
                break;

            default:
                break;
        }
    }


    /**
     * Clearing runs only from the confirm button; cancel just closes the dialog.
     */
    private void showClearDeialog() {

        final ConfimgDialog comfimDialog = new ConfimgDialog(this, "确认清空所有消息？");
        comfimDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfimDialog.dismissDialog();
                clear();
            }
        });
        comfimDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfimDialog.dismissDialog();
            }
        });
        comfimDialog.showDialog();
    }

    public void requestServiceList() {
        showInfoProgressDialog();
        InputMessagesVo inputVo = new InputMessagesVo();
        // Id 0 is what onSuccess matches for the list load; the input object is sent with no
        // fields set.
        presenter.requestUserMessage(0, inputVo, this);
    }

    /**
     * The type is also used as the request id, so the two branches differ only in that id; the
     * listener captures the row at the moment of the call.
     */
    public void reply(int type, int position) {
        if (httpPresenter == null) {
            httpPresenter = new HttpPresenter();
        }
        InputReplyFriendVo inputVo = new InputReplyFriendVo();
        // Position must be a valid index into list, or get throws IndexOutOfBoundsException.
        inputVo.setId(list.get(position).getId());
        inputVo.setType(type);
        if (type == 1) {
            httpPresenter.request(1, "friend/reply", inputVo, new ReplyHttpTaskListener(position));
        } else {
            httpPresenter.request(2, "friend/reply", inputVo, new ReplyHttpTaskListener(position));
        }
    }

    //清空消息
    public void clear() {
        showInfoProgressDialog();
        if (httpPresenter == null) {
            httpPresenter = new HttpPresenter();
        }
        InputReplyFriendVo inputVo = new InputReplyFriendVo();
        // Id 3 is handled in this activity's own onSuccess, not by a per-row listener.
        httpPresenter.request(3, "message/clear", inputVo, this);
    }


    //删除消息
    public void delete(int position) {
        showInfoProgressDialog();
        if (httpPresenter == null) {
            httpPresenter = new HttpPresenter();
        }
        InputReplyFriendVo inputVo = new InputReplyFriendVo();
        inputVo.setId(list.get(position).getId());
        // The result goes to ReplyHttpTaskListener case 4, which removes the index captured here.
        httpPresenter.request(4, "message/del", inputVo, new ReplyHttpTaskListener(position));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Types 1 and 6 open nothing; any other type opens the detail screen with the message's
        // jump id, e.g. a type 3 row opens WeiBoDetailActivity.
        if (list.get(position).getType() != 1 && list.get(position).getType() != 6) {
            startActivity(WeiBoDetailActivity.getIntent(this, list.get(position).getJumpId()));
        }
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        hideInfoProgressDialog();
        // Only ids 0 and 3 reach this listener; any other id falls through without action.
        switch (requestId) {
            case 0:
                ResponseMessageListVo outputVo = (ResponseMessageListVo) data;
                // A flag of "00-00" means success; any other flag shows the server message as a
                // toast and leaves the current rows on screen.
                if ("00-00".equals(outputVo.flag)) {
                    if (outputVo.datas != null && outputVo.datas.size() > 0) {
                        // Replacing the contents rather than appending keeps a refresh from
                        // duplicating rows.
                        list.clear();
                        list.addAll(outputVo.datas);
                        adapter.notifyDataSetChanged();
                        headerLayout.showRightBtn();
                        swipeRefresh.setVisibility(View.VISIBLE);
                        menuList.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                    } else {
                        // On an empty result the old rows stay in list, but the whole refresh
                        // container is hidden and the placeholder shown.
                        headerLayout.setRightBtnHide();
                        swipeRefresh.setVisibility(View.GONE);
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                    // The spinner is active only after a pull, so both outcomes stop it here.
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                } else {
                    UtilCommon.showSToast(this, outputVo.msg);
                    if (swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
                break;

            case 3://清空消息
                OutBaseVo outputVoClear = (OutBaseVo) data;
                if ("00-00".equals(outputVoClear.flag)) {
                    // Local rows are dropped only after the server confirms; the adapter is
                    // notified in both branches below.
                    list.clear();
                    headerLayout.setRightBtnHide();
                    swipeRefresh.setVisibility(View.GONE);
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    UtilCommon.showSToast(this, outputVoClear.msg);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onException(int requestId) {
        // Failures of both the list load and the clear request land here and leave the list
        // unchanged.
        hideInfoProgressDialog();
        UtilCommon.showSToast(this, "网络异常");
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Only one menu item is created per row, so the item index is not checked; returning false
        // lets the swipe menu close after the click.
        this.position = position;
        showDeleteialog();
        return false;
    }


    private void showDeleteialog() {

        final ConfimgDialog comfimDialog = new ConfimgDialog(this, "确认删除该消息吗？");
        comfimDialog.setConfimBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfimDialog.dismissDialog();
                // Reads the position field at confirm time, i.e. the last row whose menu was
                // clicked.
                delete(position);
            }
        });
        comfimDialog.setCancleBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfimDialog.dismissDialog();
            }
        });
        comfimDialog.showDialog();
    }

    @Override
    public void onRefresh() {
        // Same request as requestServiceList but without the progress dialog; onSuccess and
        // onException stop the spinner.
        InputMessagesVo inputVo = new InputMessagesVo();
        presenter.requestUserMessage(0, inputVo, this);
    }

    @Override
    public void create(SwipeMenu menu) {
        // Builds the single delete action added to each row's swipe menu; its width of 90 dp is
        // converted to pixels by Util.dp2px.
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                getApplicationContext());
        deleteItem.setBackground(R.color.friends_confirm);
        deleteItem.setWidth(Util.dp2px(this, 90));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(15);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);
    }

    @Override
    public void onMenuOpen(int position) {
        // Turning refresh off while a row menu is open keeps a vertical drag on the list from
        // starting a reload; onMenuClose turns it back on.
        swipeRefresh.setEnabled(false);
    }

    @Override
    public void onMenuClose(int position) {
        swipeRefresh.setEnabled(true);
    }

    @Override
    public void onSwipeStart(int position) {
        swipeRefresh.setEnabled(false);
    }

    @Override
    public void onSwipeEnd(int position) {
        swipeRefresh.setEnabled(true);
    }

    /**
     * Captures both the index and the MessageModel when a request is sent, so status changes reach
     * the right object, while delete removes by the stored index.
     */
    class ReplyHttpTaskListener implements HttpTaskListener {

        public int pos;
        private MessageModel item;

        public ReplyHttpTaskListener(int pos) {
            this.pos = pos;
            // The row is read when the request is sent, not when its answer arrives.
            this.item = list.get(pos);
        }

        @Override
        public void onSuccess(int requestId, Object data) {
            hideInfoProgressDialog();
            switch (requestId) {
                case 1:
                    OutBaseVo outputVo = (OutBaseVo) data;
                    if ("00-00".equals(outputVo.flag)) {
                        // Friend status values used here: 1 after an accepted reply, -1 after a
                        // refused one, and 0 after any failure.
                        item.setFriendStatus(1);
                    } else {
                        item.setFriendStatus(0);
                        UtilCommon.showSToast(getApplicationContext(), outputVo.msg);
                    }
                    adapter.notifyDataSetChanged();
                    break;

                case 2://不接受
                    OutBaseVo outputVoFail = (OutBaseVo) data;
                    if ("00-00".equals(outputVoFail.flag)) {
                        item.setFriendStatus(-1);
                    } else {
                        item.setFriendStatus(0);
                        UtilCommon.showSToast(getApplicationContext(), outputVoFail.msg);
                    }
                    adapter.notifyDataSetChanged();
                    break;

                case 4://删除消息
                    OutBaseVo outputVoDelete = (OutBaseVo) data;
                    if ("00-00".equals(outputVoDelete.flag)) {
                        // Removes by the index captured when the delete request was sent.
                        list.remove(pos);
                        // When the last row goes, the clear button and list view are hidden and
                        // the placeholder shown; a later non-empty load makes the list visible
                        // again.
                        if (list.size() == 0) {
                            headerLayout.setRightBtnHide();
                            menuList.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        UtilCommon.showSToast(getApplicationContext(), outputVoDelete.msg);
                    }
                    break;
            }
        }

        @Override
        public void onException(int requestId) {
            hideInfoProgressDialog();
            UtilCommon.showSToast(getApplicationContext(), "网络异常");
            // Reply failures reset the row's friend status to 0; a failed delete (id 4) only shows
            // the toast.
            switch (requestId) {
                case 1:
                case 2:
                    item.setFriendStatus(0);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
