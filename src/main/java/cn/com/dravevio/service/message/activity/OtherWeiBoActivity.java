/*
 * Shows a two-column list of posts for one board, picked by the typeId intent extra, with refresh,
 * load-more paging and a filter popup. Each request goes through WeiboListPresenter with request
 * id 0. onSuccess passes the reply to setWeiboList, which rebuilds or extends homeIndexModelList
 * and keeps the last item in houTaiCommunityInfo as the paging cursor. The popup edits the flags
 * isLookDistrict and isLookFriends. Its submit button commits them into the old copies and
 * reloads, while any other way of closing it restores the committed values.
 */
package cn.com.dravevio.service.message.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewActivity;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.home.model.entity.ArticleModel;
import cn.com.dravevio.service.home.model.entity.HouTaiCommunityInfo;
import cn.com.dravevio.service.home.model.vo.InputInteractVo;
import cn.com.dravevio.service.home.presenter.WeiboListPresenter;
import cn.com.dravevio.service.home.presenter.impl.WeiboListPresenterImpl;
import cn.com.dravevio.service.login.model.entity.User;
import cn.com.dravevio.service.message.adapter.OtherWeiboRecycleViewAdapter;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.dravevio.service.util.UserUtil;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b>其他栏目 <br/>
 */
public class OtherWeiBoActivity extends BaseRecyclerViewActivity implements View.OnClickListener {

    @Bind(R.id.tvLeft)
    TextView tvLeft;
    @Bind(R.id.titleView)
    TextView titleView;
    @Bind(R.id.tvRight)
    TextView tvRight;
    /**
     * Backing list handed to the adapter; setWeiboList changes it and then notifies the adapter of
     * the change.
     */
    List<BaseRecyclerModel> homeIndexModelList;
    WeiboListPresenter weiboListPresenter;
    private TextView tvLookDistrict;
    private LinearLayout llLookDistrict;
    private TextView tvLookFriends;
    private LinearLayout llLookFriends;
    private PopupWindow pop;
    /**
     * Working filter flags, toggled while the popup is open and read by requestData when building
     * a request.
     */
    private boolean isLookFriends = false;
    private boolean isLookDistrict = false;

    //点击“确定”时保存的筛选选择，未确定就关闭弹窗时用它们恢复之前的选择
    public boolean oldLookDistrict;
    public boolean oldLookFriends;
    private ImageView ivSelectSign1;
    private ImageView ivSelectSign2;
    /**
     * Board id from the intent; when the extra is absent it is 100108L, which matches no named
     * board and gets the fallback title.
     */
    private long typeId;
    /**
     * Last loaded item, used as the paging cursor; null means the next request carries no cursor
     * and starts over.
     */
    private HouTaiCommunityInfo houTaiCommunityInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_weibo);
        ButterKnife.bind(this);
        // The presenter and list must exist before initUI, because the adapter built there wraps
        // homeIndexModelList.
        weiboListPresenter = new WeiboListPresenterImpl();
        homeIndexModelList = new ArrayList<>();
        initUI();

        requestServiceList(STATE_DISPLAY);
    }

    private void initUI() {
        typeId = getIntent().getLongExtra("typeId", 100108L);
        if (typeId == 100103L) {
            titleView.setText("二手市场");
        } else if (typeId == 100104L) {
            titleView.setText("小区拼车");
        } else if (typeId == 100105L) {
            titleView.setText("房屋租售");
        } else if (typeId == 100106L) {
            titleView.setText("小区爆料");
        } else if (typeId == 100107L) {
            titleView.setText("育儿亲子");
        } else {
            titleView.setText("其他");
        }
        // This activity is passed twice: as the context and as a second argument of the adapter's
        // constructor.
        adapter = new OtherWeiboRecycleViewAdapter(this, this, homeIndexModelList);

        mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setOrientation(
                GridLayoutManager.VERTICAL);
        // GridSpanSizeLookUp gets both the layout manager and the adapter to work out per-position
        // span sizes within the two columns.
        mLayoutManager.setSpanSizeLookup(
                new GridSpanSizeLookUp(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();
        initPopupWindow();
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pw_home_filter, null);
        tvLookDistrict = (TextView) contentView.findViewById(R.id.tvLookDistrict);
        llLookDistrict = (LinearLayout) contentView.findViewById(R.id.llLookDistrict);
        // Tag "1" makes a listener toggle the district option; any other tag, here "2", takes the
        // friends branch.
        llLookDistrict.setOnClickListener(new OnClickListener("1"));
        ivSelectSign1 = (ImageView) contentView.findViewById(R.id.ivSelectSign1);

        tvLookFriends = (TextView) contentView.findViewById(R.id.tvLookFriends);
        llLookFriends = (LinearLayout) contentView.findViewById(R.id.llLookFriends);
        llLookFriends.setOnClickListener(new OnClickListener("2"));
        ivSelectSign2 = (ImageView) contentView.findViewById(R.id.ivSelectSign2);

        contentView.findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The working flags must be committed before dismiss. The dismiss listener copies
                // the old values back, so reversing these steps would undo the user's choice.
                oldLookDistrict = isLookDistrict;
                oldLookFriends = isLookFriends;

                pop.dismiss();
                requestServiceList(STATE_DISPLAY);
            }
        });
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from submit, an outside tap, the back key or
                // the login redirect, and drops any toggles that were not committed.
                isLookFriends = oldLookFriends;

                isLookDistrict = oldLookDistrict;
            }
        });
        // Setting a background drawable with outside-touchable and focusable lets taps outside the
        // popup and the back key close it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
    }

    /**
     * Opens LoginActivity when AccountInfo.isLogon is false; the caller in OnClickListener does
     * not look at the returned value.
     */
    private boolean checkLogin() {
        if (!AccountInfo.isLogon) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Always passes page 1; paging goes by the houTaiCommunityInfo cursor rather than a page
     * number.
     */
    private void requestServiceList(int paramActionType) {
        requestServiceList(1, paramActionType);
    }

    @Override
    protected void requestServiceList(int pageNo, int paramActionType) {
        // setWeiboList reads actionType later to decide between replacing the list and appending
        // to it.
        actionType = paramActionType;
        switch (paramActionType) {
            case STATE_DISPLAY:// 首次加载，显示进度框后继续执行刷新逻辑
                showInfoProgressDialog();
            case STATE_REFRESH:// 下拉刷新
                // Display and refresh drop the cursor so the request starts over; load-more keeps
                // it so the request continues after the last item shown.
                houTaiCommunityInfo = null;
                requestData();
                break;
            case STATE_MORE:// 上拉加载更多
                requestData();
                break;
        }
    }

    /**
     * Static two-argument overload; the no-argument getIntent() that initUI calls is still the
     * Activity's own.
     */
    public static Intent getIntent(Context content, long typeId) {
        Intent intent = new Intent(content, OtherWeiBoActivity.class);
        intent.putExtra("typeId", typeId);
        return intent;
    }

    private void requestData() {
        InputInteractVo vo = new InputInteractVo();
        // The return value is not kept; the district id comes from the static
        // User.selectDistrictId.
        UserUtil.getUser();
        vo.setDistrictId(User.selectDistrictId);
        vo.setTypeId(typeId);
        // Atype is set to 1 only while the district filter is off; with the filter on it keeps
        // InputInteractVo's default.
        if (!isLookDistrict) {
            vo.setAtype(1);
        }
        vo.setFriendType(isLookFriends ? 1 : 0);
        // Cursor fields are sent only on load-more, since display and refresh cleared
        // houTaiCommunityInfo first.
        if (houTaiCommunityInfo != null) {
            vo.setCreateTime(houTaiCommunityInfo.getCreateTime());
            vo.setId(houTaiCommunityInfo.getId());
            vo.setcType(houTaiCommunityInfo.getcType());
        }
        // Request id 0 is what onSuccess matches to send the reply to setWeiboList.
        weiboListPresenter.requestWeiboList(0, vo, this);

    }

    @Override
    public void onSuccess(int requestId, Object o) {
        switch (requestId) {
            case 0:
                setWeiboList(o);
                break;
        }


    }

    private void setWeiboList(Object o) {
        // Tells the base handler to end the refresh state before the reply is checked, so this
        // happens for error flags too.
        mHandler.sendEmptyMessage(REFRESHCOMPLETE);
        OutBaseListVo<HouTaiCommunityInfo> outBaseListVo = (OutBaseListVo<HouTaiCommunityInfo>) o;
        if ("00-00".equals(outBaseListVo.flag)) {
            // getDatas() is used directly, so a success reply must carry a non-null list.
            int listSize = outBaseListVo.getDatas().size();
            // On display or refresh the list is rebuilt. It is cleared, given one empty
            // placeholder when the page has no items, and redrawn in full.
            if (actionType == STATE_REFRESH || actionType == STATE_DISPLAY) {//首次加载初始化和刷新加载初始化
                homeIndexModelList.clear();
                if (listSize == 0) {
                    EmptyModel emptyModel = new EmptyModel();
                    emptyModel.viewType = OtherWeiboRecycleViewAdapter.VIEW_TYPE_EMPTY;
                    emptyModel.setEmpty("该板块暂无任何帖子");
                    homeIndexModelList.add(emptyModel);
                }
                adapter.notifyDataSetChanged();
            }
            // Example: if the adapter reports 10 items and 10 more arrive, rows 10 to 19 are
            // inserted and the 20th item becomes the next cursor.
            if (listSize > 0) {
                int itemCount = adapter.getItemCount();
                homeIndexModelList.addAll(outBaseListVo.getDatas());
                adapter.notifyItemRangeInserted(itemCount, listSize);
                houTaiCommunityInfo = (HouTaiCommunityInfo) homeIndexModelList.get(homeIndexModelList.size() - 1);

            } else {
                // An empty page signals the end of data; on a first load this comes together with
                // the placeholder.
                mHandler.sendEmptyMessage(NOMOREDATA);
            }
        } else {
            // A non-success flag only shows the server message; the list and the cursor stay as
            // they were.
            showToast(outBaseListVo.msg);
        }
        hideInfoProgressDialog();
    }

    @Override
    @OnClick({R.id.btn_return, R.id.llRightLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            // Both option views are repainted from the working flags before the popup drops down
            // below the clicked layout.
            case R.id.llRightLayout:
                setDistrictView();
                setFriendsView();
                pop.showAsDropDown(view);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 0x01 carry a list position and an updated ArticleModel. The
        // item at that position is cast to HouTaiCommunityInfo, given the new comment count, like
        // count and liked state, and only its row is redrawn.
        if (requestCode == 0x01 && resultCode == RESULT_OK && data != null) {
            int position = data.getIntExtra("POSITION", -1);
            ArticleModel articleModel = (ArticleModel) data.getSerializableExtra("ARTICLEMODEL");
            if (position != -1 && articleModel != null) {
                HouTaiCommunityInfo weiboModel = (HouTaiCommunityInfo) homeIndexModelList.get(position);
                weiboModel.setCommNum(articleModel.getCommNum());
                weiboModel.setLikeNum(articleModel.getLikeNum());
                // An isLiked value of 1 sets the flag; any other value clears it.
                weiboModel.setLikeType(articleModel.getIsLiked() == 1);
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Click handler for the two filter options. The district option always toggles. The friends
     * option needs a login to be switched on, but switching it off is always allowed.
     */
    class OnClickListener implements View.OnClickListener {

        private String filterType;

        public OnClickListener(String filterType) {
            this.filterType = filterType;
        }

        @Override
        public void onClick(View view) {
            if ("1".equals(filterType)) {
                isLookDistrict = !isLookDistrict;
                setDistrictView();
            } else if (!AccountInfo.isLogon && !isLookFriends) {
                // Closing the popup first runs the dismiss listener, which restores the committed
                // flags before LoginActivity opens.
                pop.dismiss();
                checkLogin();
            } else {
                isLookFriends = !isLookFriends;
                setFriendsView();
            }
        }
    }

    /**
     * Shows whether the friends option is on through its background, the visibility of its check
     * mark and its text color.
     */
    private void setFriendsView() {
        llLookFriends.setBackgroundResource(isLookFriends ? R.drawable.bg_home_filter_selected : R.drawable.bg_home_filter_unselected);
        ivSelectSign2.setVisibility(isLookFriends ? View.VISIBLE : View.INVISIBLE);
        tvLookFriends.setTextColor(getResources().getColor(isLookFriends ? R.color.search_bus_header : R.color.integral_text_color));
    }

    /**
     * Same styling as setFriendsView, driven by isLookDistrict.
     */
    private void setDistrictView() {
        llLookDistrict.setBackgroundResource(isLookDistrict ? R.drawable.bg_home_filter_selected : R.drawable.bg_home_filter_unselected);
        ivSelectSign1.setVisibility(isLookDistrict ? View.VISIBLE : View.INVISIBLE);
        tvLookDistrict.setTextColor(getResources().getColor(isLookDistrict ? R.color.search_bus_header : R.color.integral_text_color));
    }
}
