/*
 * Lists favourited posts in a two-column grid, ten per page. onCreate creates the presenter and
 * the list, initUI wires the adapter and grid, then page 1 is requested in display mode;
 * requestServiceList picks the page, requestArticleList sends request code 0, and onSuccess hands
 * the reply to setFavouriteList, which resets or appends to homeIndexModelList and tracks pageNo.
 * onActivityResult applies changes from a detail screen back to one row, dropping it when it is no
 * longer favourited.
 */
package cn.com.dravevio.service.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewActivity;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.home.model.entity.ArticleModel;
import cn.com.dravevio.service.usercenter.adapter.MyFavouriteAdapter;
import cn.com.dravevio.service.usercenter.model.entity.FavouritedOut;
import cn.com.dravevio.service.usercenter.model.vo.InputFavouriteListVo;
import cn.com.dravevio.service.usercenter.model.vo.OutputFavouritedListVo;
import cn.com.dravevio.service.usercenter.presenter.UserCenterPresenter;
import cn.com.dravevio.service.usercenter.presenter.impl.UserCenterPresenterImpl;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏贴
 */

public class MyFavouriteListActivity extends BaseRecyclerViewActivity implements View.OnClickListener {

    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;

    /**
     * This list is passed to the adapter in initUI and is only cleared or appended in place, never
     * reassigned.
     */
    List<BaseRecyclerModel> homeIndexModelList;
    private UserCenterPresenter userCenterPresenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_recyclerview);
        ButterKnife.bind(this);
        // Presenter and list exist before initUI and the first request, which both use them.
        userCenterPresenter = new UserCenterPresenterImpl();
        homeIndexModelList = new ArrayList<>();
        initUI();
        requestServiceList(1, STATE_DISPLAY);
    }

    private void initUI() {
        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("我的收藏贴");
        adapter = new MyFavouriteAdapter(this,
                this,
                homeIndexModelList);
        mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Per-item span sizes are delegated to GridSpanSizeLookUp, which is given both the manager
        // and the adapter.
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp<>(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();
    }

    /**
     * 请求服务器数据
     *
     * @param pageNo
     * @param paramActionType
     */
    @Override
    protected void requestServiceList(int pageNo, int paramActionType) {
        // -1 and 0 always request page 1 and ignore pageNo; -1 also shows the dialog. Only 1
        // uses pageNo, and any other action type sends nothing.
        this.actionType = paramActionType;
        switch (paramActionType) {
            case STATE_DISPLAY:
                showInfoProgressDialog();
                requestArticleList(1);
                break;
            case STATE_REFRESH:
                requestArticleList(1);
                break;
            case STATE_MORE:
                requestArticleList(pageNo);
                break;
        }
    }

    /**
     * 请求收藏列表
     */
    private void requestArticleList(int pageNo) {
        InputFavouriteListVo vo = new InputFavouriteListVo();
        vo.setPage(pageNo);
        vo.setPageSize(10);
        // Request code 0 is the only one onSuccess handles.
        userCenterPresenter.requestFavouriteList(0, vo, this);
    }

    /**
     * 接受数据
     *
     * @param requestCode
     * @param object
     */
    @Override
    public void onSuccess(int requestCode, Object object) {
        switch (requestCode) {
            case 0:
                setFavouriteList(object);
                break;
        }
    }

    /**
     * 设置收藏列表
     *
     * @param object
     */
    private void setFavouriteList(Object object) {
        // The refresh indicator is closed before the reply is read.
        mHandler.sendEmptyMessage(REFRESHCOMPLETE);
        OutputFavouritedListVo outputFavouritedListVo = (OutputFavouritedListVo) object;
        if ("00-00".equals(outputFavouritedListVo.flag)) {
            int size = outputFavouritedListVo.getData().size();
            // Display and refresh clear the list and restart pageNo at 1; an empty reply then
            // leaves only the placeholder with view type 0.
            if (actionType == STATE_DISPLAY ||
                    actionType == STATE_REFRESH) {
                homeIndexModelList.clear();
                if (size == 0) {
                    EmptyModel emptyModel = new EmptyModel();
                    emptyModel.viewType = 0;
                    emptyModel.setEmpty("您暂未收藏任何帖子");
                    homeIndexModelList.add(emptyModel);
                }
                adapter.notifyDataSetChanged();
                pageNo = 1;
            }

            // count is taken before addAll so the inserted range starts at the old end: a display
            // with 10 items inserts 0 to 9 and sets pageNo 2, then load-more with 10 inserts 10 to
            // 19 and sets pageNo 3.
            if (size > 0) {
                pageNo++;
                int count = adapter.getItemCount();
                homeIndexModelList.addAll(outputFavouritedListVo.getData());
                adapter.notifyItemRangeInserted(count, size);
            } else {
                // An empty reply, on any page, stops further load-more.
                mHandler.sendEmptyMessage(NOMOREDATA);
            }
        } else {
            // A failed reply shows the reply's msg and leaves the list as it was.
            showToast(outputFavouritedListVo.msg);
        }
        // Hidden on every path, though only display mode showed it.
        hideInfoProgressDialog();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK and data applies a detail screen's changes to row
        // POSITION.
        if (requestCode == 0x00000001) {
            if (resultCode == RESULT_OK && data != null) {
                int position = data.getIntExtra("POSITION", -1);
                ArticleModel modifyModel = (ArticleModel) data.getSerializableExtra("ARTICLEMODEL");
                if (position != -1 && modifyModel != null) {
                    // isFavourited 0 removes the row; any other value stores the counts as strings
                    // and maps isLiked 1 to true.
                    if (modifyModel.getIsFavourited() == 0) {
                        homeIndexModelList.remove(position);
                        adapter.notifyItemRemoved(position);
                    } else {
                        FavouritedOut favouritedOut = (FavouritedOut) homeIndexModelList.get(position);
                        favouritedOut.setCommNum(String.valueOf(modifyModel.getCommNum()));
                        favouritedOut.setLikeNum(String.valueOf(modifyModel.getLikeNum()));
                        favouritedOut.setLike(modifyModel.getIsLiked() == 1);
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        }
    }
}
