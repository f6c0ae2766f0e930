/*
 * Shows a community home feed in a two-column grid: an optional banner row, a filter row, then
 * paged posts, with a placeholder row when a page is empty. onCreateView binds the views and
 * registers a receiver for "filter" broadcasts. It then either loads the feed for the saved
 * district or opens the district picker, whose result stores the choice on the user and reloads.
 * requestServiceList picks, by action type, between a full reload, paging, and a filter reload
 * that keeps the banner; replies come back through onSuccess, keyed by request id. The filter
 * popup edits working flags that survive only when submitted, and topCount tracks where the filter
 * row sits.
 */
package cn.com.dravevio.service.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.com.dravevio.service.common.BaseRecyclerViewFragment;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.common.OnFlippingLitener;
import cn.com.dravevio.service.home.activity.DistrictListActivity;
import cn.com.dravevio.service.home.adapter.HomeRecycleViewAdapter;
import cn.com.dravevio.service.home.holder.HomeTopViewHolder;
import cn.com.dravevio.service.home.model.entity.ArticleModel;
import cn.com.dravevio.service.home.model.entity.DistrictInfo;
import cn.com.dravevio.service.home.model.entity.HomeFilterModel;
import cn.com.dravevio.service.home.model.entity.HomeTopModel;
import cn.com.dravevio.service.home.model.entity.HouTaiCommunityInfo;
import cn.com.dravevio.service.home.model.vo.InNoticeBannerVo;
import cn.com.dravevio.service.home.model.vo.InputAddAddressVo;
import cn.com.dravevio.service.home.model.vo.InputInteractVo;
import cn.com.dravevio.service.home.model.vo.OutNoticeBannerVo;
import cn.com.dravevio.service.home.presenter.WeiboListPresenter;
import cn.com.dravevio.service.home.presenter.impl.WeiboListPresenterImpl;
import cn.com.dravevio.service.login.model.entity.User;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.presenter.AddressListPresenter;
import cn.com.dravevio.service.usercenter.presenter.impl.AddressListPresenterImpl;
import cn.com.dravevio.service.util.UserUtil;
import cn.com.dravevio.service.util.Util;
import cn.com.alrirel.lib.util.LogUtil;
import cn.com.altara.client12580.LoginActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.location.BaiduLocationBackListener;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.PreferenceUtil;

import com.baidu.location.BDLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * touch and cancel switch pull-to-refresh off and on, baiduLocationBack stores the device
 * position, and onClick handles the bound header views.
 */
public class HomeFragment extends BaseRecyclerViewFragment implements
        HomeTopViewHolder.TouchLis, BaiduLocationBackListener, View.OnClickListener {

    private WeiboListPresenter weiboListPresenter;
    private AddressListPresenter addressListPresenter;

    /**
     * Last post of the loaded list, sent by requestData as the paging cursor (createTime, id,
     * cType); null means start from the first post.
     */
    private HouTaiCommunityInfo houTaiCommunityInfo;

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.llFilterNews)
    LinearLayout llFilterNews;

    private LinearLayout llLookDistrict;
    private LinearLayout llLookFriends;

    private ImageView ivSelectSign1;
    private ImageView ivSelectSign2;

    private TextView tvLookDistrict;
    private TextView tvLookFriends;

    private PopupWindow pop;

    /**
     * Set once a post-list reply succeeds; the scroll listener shows the pinned filter bar only
     * while this is true.
     */
    private boolean isHaveWeibo;
    /**
     * Working filter flags read by requestData; the popup toggles them directly, and its dismiss
     * listener resets them from the old* fields.
     */
    private boolean isLookFriends = false;
    private boolean isLookDistrict = false;
    /**
     * Filter-reload action type, handled by requestServiceList alongside STATE_DISPLAY,
     * STATE_REFRESH and STATE_MORE.
     */
    public static final int STATE_FILTER = 2;

    /**
     * Last submitted filter values; submit copies the working flags here before dismissing, so
     * only a submitted choice survives the dismiss listener's rollback.
     */
    public boolean oldLookDistrict;
    public boolean oldLookFriends;

    /**
     * Number of rows above the filter row: 0, or 1 once a banner row is inserted at index 0, so it
     * is also the filter row's position.
     */
    private int topCount = 0;
    /**
     * Backing list shared with the adapter; rows are changed here first and the adapter is
     * notified after.
     */
    List<BaseRecyclerModel> homeIndexModelList;

    private OnFlippingLitener onFlippingLitener;
    private MyBroadcastReceiver broadcastReceiver;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);

        weiboListPresenter = new WeiboListPresenterImpl();
        addressListPresenter = new AddressListPresenterImpl();

        startLocationService(this);

        homeIndexModelList = new ArrayList<>();

        // Drops a receiver left from an earlier view of this fragment instance, so only one stays
        // registered.
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = new MyBroadcastReceiver();
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter("filter"));

        initUI();

        // A logged-in user without a home district must pick one first; otherwise the title shows
        // the saved district and community and the first page loads.
        if (AccountInfo.isLogon) {
            UserUtil.getUser();
            if (User.districtId == 0) {
                toDistrictListActivity();
            } else {
                UserUtil.getUser();
                String districtName = User.districtName;
                UserUtil.getUser();
                Util.setTitleText(tvTitle, districtName, User.communityName);
                Util.selectToDefault(false);
                // initial load
                requestServiceList(STATE_DISPLAY);
            }
        } else {
            // A logged-out session clears the user and always opens the district picker; the feed
            // then loads from its result.
            UserUtil.logout();
            toDistrictListActivity();
        }

        return rootView;
    }

    private void initUI() {
        tvTitle.setText(R.string.loading);
        tvTitle.setOnClickListener(this);

        // The pinned filter bar starts hidden; only the scroll listener shows it.
        llFilterNews.setVisibility(View.GONE);
        adapter = new HomeRecycleViewAdapter(this, getActivity(), homeIndexModelList,this);
        // Two spans; the span size of each row comes from GridSpanSizeLookUp, which is given the
        // adapter.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The pinned bar shows once the first visible position reaches the filter row. For
                // example, with a banner (topCount 1), position 1 shows the bar and position 0
                // hides it.
                int position = mLayoutManager.findFirstVisibleItemPosition();
                if(position >= topCount && isHaveWeibo){
                    llFilterNews.setVisibility(View.VISIBLE);
                } else {
                    llFilterNews.setVisibility(View.GONE);
                }
            }
        });

        initPopupWindow();
    }

    private void initPopupWindow() {
        // Inflated without a parent because it becomes the popup's content.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pw_home_filter, null);

        tvLookDistrict = (TextView) view.findViewById(R.id.tvLookDistrict);
        llLookDistrict = (LinearLayout) view.findViewById(R.id.llLookDistrict);
        // Type "1" toggles the district filter; any other type toggles the friends filter.
        llLookDistrict.setOnClickListener(new HomeFragment.OnClickListener("1"));
        ivSelectSign1 = (ImageView) view.findViewById(R.id.ivSelectSign1);

        tvLookFriends = (TextView) view.findViewById(R.id.tvLookFriends);
        llLookFriends = (LinearLayout) view.findViewById(R.id.llLookFriends);
        llLookFriends.setOnClickListener(new HomeFragment.OnClickListener("2"));
        ivSelectSign2 = (ImageView) view.findViewById(R.id.ivSelectSign2);

        view.findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the working flags to old* before dismissing, because dismissing runs the
                // rollback listener, which then restores these same values.
                oldLookDistrict = isLookDistrict;
                oldLookFriends = isLookFriends;
                pop.dismiss();
                changeSelectState(isLookDistrict, isLookFriends);
            }
        });

        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isLookFriends = oldLookFriends;
                isLookDistrict = oldLookDistrict;
            }
        });

        // A background drawable is set together with outside-touchable so that a touch outside
        // closes the popup, which also triggers the rollback listener.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
    }


    /**
     * Styles the friends option from the working flag: selected background, visible check mark and
     * highlight colour when on.
     */
    private void setFriendsView(){
        llLookFriends.setBackgroundResource(isLookFriends == true ? R.drawable.bg_home_filter_selected : R.drawable.bg_home_filter_unselected);
        ivSelectSign2.setVisibility(isLookFriends == true ? View.VISIBLE : View.INVISIBLE);
        tvLookFriends.setTextColor(getResources().getColor(isLookFriends == true ? R.color.search_bus_header : R.color.integral_text_color));
    }

    private void setDistrictView(){
        llLookDistrict.setBackgroundResource(isLookDistrict == true ? R.drawable.bg_home_filter_selected : R.drawable.bg_home_filter_unselected);
        ivSelectSign1.setVisibility(isLookDistrict == true ? View.VISIBLE : View.INVISIBLE);
        tvLookDistrict.setTextColor(getResources().getColor(isLookDistrict == true ? R.color.search_bus_header : R.color.integral_text_color));
    }

    /**
     * Opens the login screen when not logged in and returns false; returns true otherwise.
     */
    private boolean checkLogin(){
        boolean isLogined = true;
        if (!AccountInfo.isLogon) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);
            isLogined = false;
        }
        return isLogined;
    }

    /**
     * Always starts at page 1; paging itself is driven by the houTaiCommunityInfo cursor.
     */
    private void requestServiceList(int paramActionType) {
        requestServiceList(1, paramActionType);
    }

    @Override
    protected void requestServiceList(int pageNo, int paramActionType) {
        actionType = paramActionType;
        // Only the first load and a filter reload show the blocking progress dialog; setWeiboList
        // hides it after every list reply.
        if (actionType == STATE_DISPLAY || actionType == STATE_FILTER) {
            activity.showInfoProgressDialog();
        }
        switch (actionType) {
            // initial load / refresh
            case STATE_DISPLAY:
            case STATE_REFRESH:
                // Full reload: resets the cursor, banner count and list flag, removes all row
                // types, then requests the banner and posts again.
                isHaveWeibo = false;
                topCount = 0;
                houTaiCommunityInfo = null;
                clearAllData();
                adapter.notifyDataSetChanged();

                requestAllData();

                break;
            // load more
            case STATE_MORE:
                // Paging keeps houTaiCommunityInfo, so the request continues after the last loaded
                // post.
                requestData();

                break;

            case STATE_FILTER:
                // Filter reload keeps the banner and filter rows, because clearListData leaves
                // VIEW_TYPE_TOP and VIEW_TYPE_FILTER, and topCount is left unchanged; the post
                // list restarts from its first post.
                houTaiCommunityInfo = null;
                isHaveWeibo = false;
                clearListData();
                adapter.notifyDataSetChanged();
                requestData();

                break;
        }
    }


    /**
     * Both requests go out back to back and their replies can arrive in either order, which is why
     * the banner row is inserted at index 0 rather than appended.
     */
    private void requestAllData(){
        requestTop();
        requestData();
    }

    private void requestData(){

        // The query uses the selected district, not the user's home district.
        InputInteractVo inputInteractVo = new InputInteractVo();
        UserUtil.getUser();
        inputInteractVo.setDistrictId(User.selectDistrictId);

        // With both filters off, the request sends type "3", atype 1 and friendType 0; with both
        // on, it sends only friendType 1.
        if(!isLookFriends)
            inputInteractVo.setType("3");
        if(!isLookDistrict)
            inputInteractVo.setAtype(1L);
        inputInteractVo.setFriendType(isLookFriends ? 1 : 0);

        // Paging cursor from the last loaded post; left out on a first page.
        if (houTaiCommunityInfo != null) {
            inputInteractVo.setCreateTime(houTaiCommunityInfo.getCreateTime());
            inputInteractVo.setId(houTaiCommunityInfo.getId());
            inputInteractVo.setcType(houTaiCommunityInfo.getcType());
        }

        // Request id 0 sends the reply to setWeiboList via onSuccess.
        weiboListPresenter.requestWeiboList(0, inputInteractVo, this);
    }

    private void requestTop(){
        InNoticeBannerVo inNoticeBannerVo = new InNoticeBannerVo();
        UserUtil.getUser();
        inNoticeBannerVo.setDistrictId(User.selectDistrictId);

        // Request id 1 sends the reply to setNoticeBanner via onSuccess.
        weiboListPresenter.requestNoticeBanner(1, inNoticeBannerVo, this);
    }

    private void toDistrictListActivity(){
        Intent intent = new Intent(getActivity(), DistrictListActivity.class);
        // Passes the area code stored in preferences as regionCode; request code 0 brings the
        // choice back to onActivityResult.
        intent.putExtra("regionCode", PreferenceUtil.getValue(getActivity(), "store_alliance", "areacodeMall", ""));
        startActivityForResult(intent, 0);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if ((getActivity()).RESULT_OK == resultCode && data != null) {
                    final DistrictInfo districtInfo = (DistrictInfo) data.getSerializableExtra("districtInfo");
                    // A district with a non-zero id becomes the selected district on the saved
                    // user and in the title. A logged-in user without a home district also gets it
                    // added as a default address.
                    if( districtInfo != null && districtInfo.getId() != 0l) {
                        Util.setTitleText(tvTitle, districtInfo.getDistrictName(),districtInfo.getCommunityName());
                        User user = UserUtil.getUser();
                        user.selectDistrictId = districtInfo.getId();
                        user.selectDistrictName = districtInfo.getDistrictName();
                        user.selectCommunityName  = districtInfo.getCommunityName();
                        UserUtil.saveUser(user);
                        if(AccountInfo.isLogon){
                            User user1 = UserUtil.getUser();
                            if(user1.districtId == 0)
                                setDefaultAddress();
                        }
                        // A new district resets both working and submitted filter flags before the
                        // full reload.
                        isLookDistrict = false;
                        isLookFriends = false;
                        oldLookDistrict = false;
                        oldLookFriends = false;
                        requestServiceList(STATE_DISPLAY);
                    } else {
                        // With no usable district returned, the host activity closes only if no
                        // district was ever selected, since there would be nothing to query.
                        User user = UserUtil.getUser();
                        if (user.selectDistrictId == 0) {
                            getActivity().finish();
                        }
                    }
                }else {
                    // The same rule applies when the picker is cancelled or returns no data.
                    User user = UserUtil.getUser();
                    if(user.selectDistrictId == 0){
                        getActivity().finish();
                    }
                }
                break;
            case 1 : {
                if ((getActivity()).RESULT_OK == resultCode && data != null) {
                    // POSITION is an index into homeIndexModelList, and the cast requires that row
                    // to be a post. Only the comment count, like count and liked state are copied
                    // back, and only that row is redrawn.
                    int index = data.getIntExtra("POSITION", -1);
                    ArticleModel articleModel= (ArticleModel) data.getSerializableExtra("ARTICLEMODEL");
                    if (index != -1 && articleModel != null) {
                        HouTaiCommunityInfo rowInfo = (HouTaiCommunityInfo) homeIndexModelList.get(index);
                        rowInfo.setCommNum(articleModel.getCommNum());
                        rowInfo.setLikeNum(articleModel.getLikeNum());
                        rowInfo.setLikeType(articleModel.getIsLiked() == 1);
                        adapter.notifyItemChanged(index);
                    }
                }
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the selected district as a type "7" address under request id 3; the reply goes to
     * setDefaultAddress(Object).
     */
    public void setDefaultAddress(){
        InputAddAddressVo inputAddAddressVo = new InputAddAddressVo();
        UserUtil.getUser();
        inputAddAddressVo.setDistrictId(User.selectDistrictId);
        inputAddAddressVo.setType("7");
        addressListPresenter.addAddress(3, inputAddAddressVo, this);
    }

    /**
     * Adds removal of the filter row to what clearListData and clearNoticeBannerData remove.
     */
    private void clearAllData() {
        adapter.removeByViewType(HomeRecycleViewAdapter.VIEW_TYPE_FILTER);
        clearListData();
        clearNoticeBannerData();
    }

    private void clearListData() {
        adapter.removeByViewType(HomeRecycleViewAdapter.VIEW_TYPE_WEIBO);
        adapter.removeByViewType(HomeRecycleViewAdapter.VIEW_TYPE_NOTICE);
        adapter.removeByViewType(HomeRecycleViewAdapter.VIEW_TYPE_QUESTIONNAIRE);
        adapter.removeByViewType(HomeRecycleViewAdapter.VIEW_TYPE_EMPTY);
    }

    private void clearNoticeBannerData() {
        adapter.removeByViewType(HomeRecycleViewAdapter.VIEW_TYPE_TOP);
        LogUtil.getInstance().e("=======clearNoticeBannerData=======");
    }

    /**
     * Dispatches by the id given when each request was made: 0 for the post list, 1 for the
     * banner, 3 for the default address; any other id is ignored.
     */
    @Override
    public void onSuccess(int requestId, Object object) {
        switch (requestId) {
            case 0:
                setWeiboList(object);

                break;
            case 1:
                setNoticeBanner(object);
                break;
            case 3:
                setDefaultAddress(object);
                break;
        }
    }


    private void setDefaultAddress(Object object) {
        OutBaseVo outBaseVo = (OutBaseVo) object;

        // A null reply is reported as exception id -1; a reply whose flag is not "00-00" shows its
        // message.
        if (outBaseVo != null) {
            if ("00-00".equals(outBaseVo.flag)) {
                Util.selectToDefault(true);
            } else {
                Util.showToast(getActivity(), outBaseVo.msg);
            }
        } else {
            HomeFragment.this.onException(-1);
        }
    }

    private void setNoticeBanner(Object object) {
        OutNoticeBannerVo my_order_outNoticeBannerVo = (OutNoticeBannerVo) object;
        if ("00-00".equals(my_order_outNoticeBannerVo.flag)) {
            LogUtil.getInstance().e("=======setNoticeBanner=======");
            HomeTopModel homeTopModel = new HomeTopModel();
            // The top row is added only when the reply has at least one banner or one notice;
            // otherwise topCount stays 0.
            if((my_order_outNoticeBannerVo.getBanners()!=null && my_order_outNoticeBannerVo.getBanners().size()>0) || (my_order_outNoticeBannerVo.getNotices()!=null &&my_order_outNoticeBannerVo.getNotices().size()>0)){
                homeTopModel.viewType = HomeRecycleViewAdapter.VIEW_TYPE_TOP;
                homeTopModel.indexBanners = my_order_outNoticeBannerVo.getBanners();
                homeTopModel.indexNotices = my_order_outNoticeBannerVo.getNotices();
                LogUtil.getInstance().e("homeTopModel.indexNotices == " + (homeTopModel.indexNotices == null ? 0 : homeTopModel.indexNotices.size()));
                // Inserted at index 0 so it lands above the filter row even when the post reply
                // came first; with topCount 1, the filter row is at index 1.
                homeIndexModelList.add(0, homeTopModel);
                adapter.notifyDataSetChanged();

                topCount = 1;
            }
        }else{
            Util.showToast(getActivity(), my_order_outNoticeBannerVo.msg);
        }
    }

    private void setWeiboList(Object object) {
        // Stops the refresh indicator for every reply, whatever its flag.
        mHandler.sendEmptyMessage(REFRESHCOMPLETE);
        OutBaseListVo<HouTaiCommunityInfo> ouOutBaseListVo = (OutBaseListVo<HouTaiCommunityInfo>) object;

        if ("00-00".equals(ouOutBaseListVo.flag)) {
            isHaveWeibo = true;

            // Only a full load or refresh adds the filter row; filter and paging replies reuse the
            // existing one. Appending puts it at index topCount once any banner is in place.
            if (actionType == STATE_DISPLAY || actionType == STATE_REFRESH) {

                HomeFilterModel homeFilterModel = new HomeFilterModel();
                homeFilterModel.viewType = HomeRecycleViewAdapter.VIEW_TYPE_FILTER;
                homeFilterModel.isLookFriends = isLookFriends;
                homeFilterModel.isLookDistrict = isLookDistrict;
                homeIndexModelList.add(homeFilterModel);
                adapter.notifyDataSetChanged();

            }

            int weiboListSize = ouOutBaseListVo.getDatas().size();
            if(weiboListSize > 0){
                // The count before adding is the first new position, so only new rows are
                // inserted. For example, a count of 12 with 10 new posts inserts positions 12 to
                // 21.
                int positonStart = adapter.getItemCount();
                homeIndexModelList.addAll(ouOutBaseListVo.getDatas());
                adapter.notifyItemRangeInserted(positonStart,weiboListSize);
                // The last row becomes the cursor for the next STATE_MORE request.
                houTaiCommunityInfo = (HouTaiCommunityInfo) homeIndexModelList.get(homeIndexModelList.size() - 1);
            } else{
                // An empty first, refreshed or filtered page gets a placeholder row, while an
                // empty page during paging adds nothing; either way, no more data is signalled.
                if(actionType == STATE_DISPLAY || actionType == STATE_REFRESH || actionType == STATE_FILTER){
                    homeIndexModelList.add(getEmptyModel());
                    adapter.notifyDataSetChanged();
                }
                mHandler.sendEmptyMessage(NOMOREDATA);
            }
        }else{
            Util.showToast(getActivity(), ouOutBaseListVo.msg);
        }
        activity.hideInfoProgressDialog();
    }

    private EmptyModel getEmptyModel(){
        EmptyModel emptyModel = new EmptyModel();
        emptyModel.viewType = HomeRecycleViewAdapter.VIEW_TYPE_EMPTY;
        // The placeholder text depends on whether either filter is on, so an unfiltered empty feed
        // and a filtered one read differently.
        emptyModel.setEmpty((!isLookFriends && !isLookDistrict) ? "暂无任何帖子" : "未筛选到相关帖子");
        return emptyModel;
    }

    @Override
    public void touch() {
        // Pull-to-refresh stays off from touch until cancel, so a gesture on that holder is not
        // taken as a pull.
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void cancel() {
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void baiduLocationBack(BDLocation location) {
        // Stores latitude and longitude as strings in preferences; a null location leaves the last
        // saved values in place.
        if (location != null) {
            PreferenceUtil.saveValue(activity, "store_alliance", "MAP_DIM", String.valueOf(location.getLatitude()));
            PreferenceUtil.saveValue(activity, "store_alliance", "MAP_LONG", String.valueOf(location.getLongitude()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Shared by popup submit and the broadcast: sets the working flags, updates the filter row at
     * topCount, then reloads posts with STATE_FILTER. The row at topCount must be a
     * HomeFilterModel, which holds only after a full load has added it.
     */
    private void changeSelectState(boolean isLookDistrict,boolean isLookFriends){
        this.isLookDistrict = isLookDistrict;
        this.isLookFriends = isLookFriends;

        HomeFilterModel homeFilterModel = (HomeFilterModel) homeIndexModelList.get(topCount);
        homeFilterModel.isLookDistrict = isLookDistrict;
        homeFilterModel.isLookFriends = isLookFriends;

        adapter.notifyItemChanged(topCount);

        requestServiceList(STATE_FILTER);
    }

    @Override
    @OnClick({R.id.tvTitle,R.id.tvFilter,R.id.llBackView,R.id.flRightLayout})
    public void onClick(View v) {
        // tvTitle reopens the district picker, and llBackView closes the host activity. tvFilter
        // restyles both options from the working flags, then shows the popup below the clicked
        // view.
        switch (v.getId()) {
            case R.id.tvTitle:
                toDistrictListActivity();
                break;
            case R.id.llBackView:
                activity.finish();
                break;
            case R.id.tvFilter:
                setDistrictView();
                setFriendsView();
                pop.showAsDropDown(v);
                break;
        }
    }

    /**
     * Handles the two popup options, picked by the type string given at construction.
     */
    class OnClickListener implements View.OnClickListener {
        private String type;

        public OnClickListener(String type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if ("1".equals(type)) {
                // Only toggles the working flag and its styling; nothing is requested until
                // submit.
                isLookDistrict = (isLookDistrict == false) ? true : false;
                setDistrictView();
            } else {
                // Turning the friends filter on requires login: when logged out, the popup closes,
                // rolling back pending toggles, and the login screen opens. Turning it off needs
                // no check.
                if (!AccountInfo.isLogon && !isLookFriends){
                    pop.dismiss();
                    checkLogin();
                }else{
                    isLookFriends = (isLookFriends == false) ? true : false;
                    setFriendsView();
                }
            }
        }
    }

    /**
     * Until a listener is set, onResume, onPause, startFlipping and stopFlipping do nothing.
     */
    public void setOnFlippingLitener(OnFlippingLitener onFlippingLitener) {
        this.onFlippingLitener = onFlippingLitener;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(onFlippingLitener != null)
            onFlippingLitener.start();
    }

    public void startFlipping(){
        if(onFlippingLitener != null)
            onFlippingLitener.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(onFlippingLitener != null)
            onFlippingLitener.stop();
    }

    public void stopFlipping(){
        if(onFlippingLitener != null)
            onFlippingLitener.stop();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that onCreateView registered, before the base teardown runs.
        getActivity().unregisterReceiver(broadcastReceiver);

        super.onDestroy();
    }

    /**
     * Applies a filter from an "filter" broadcast using the boolean extras isLookDistrict and
     * isLookFriends; a missing extra reads as false.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("filter".equals(intent.getAction())) {
                boolean isDistrict = intent.getBooleanExtra("isLookDistrict", false);
                boolean isFriends = intent.getBooleanExtra("isLookFriends", false);

                changeSelectState(isDistrict, isFriends);
            }
        }
    }
}
