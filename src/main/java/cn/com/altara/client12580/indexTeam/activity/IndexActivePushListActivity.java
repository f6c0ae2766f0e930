/*
 * Loads a paged list of activity items for the city stored in preferences through
 * IndexActivePresenter and shows it in a one-column RecyclerView. actionType controls the flow: -1
 * is the first load and shows a progress dialog, -1 and 0 replace the list, and any other value
 * appends. Each non-empty page moves pageNo forward and keeps only the newest loaded item in the
 * FinalDb table. Empty results add a placeholder model instead: a full empty view on refresh, or a
 * "no more data" footer after the last page.
 */
package cn.com.altara.client12580.indexTeam.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewActivity;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.indexTeam.adapter.IndexActivePushRecycleViewAdapter;
import cn.com.altara.client12580.model.IndexActiveModel;
import cn.com.altara.client12580.model.inputvo.InputActiveVo;
import cn.com.altara.client12580.movie.model.vo.OutBaseListSmallDataVo;
import cn.com.altara.client12580.presenter.IndexActivePresenter;
import cn.com.altara.client12580.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class IndexActivePushListActivity extends BaseRecyclerViewActivity {

    public static final String TAG = IndexActivePushListActivity.class.getSimpleName();

    private List<BaseRecyclerModel> list;

    private   IndexActivePresenter indexActivePresenter;

    private FinalDb finalDb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_active_push_list);
        ButterKnife.bind(this);

        setHeadTitle("发现");
        // The local database in which at most one IndexActiveModel row is kept; see onSuccess.
        finalDb = FinalDb.create(this);
        indexActivePresenter = new IndexActivePresenter();
        initUI();
        // First page with actionType -1, so the request shows the progress dialog and the result
        // replaces the list.
        requestServiceList(1, -1);
    }

    private void initUI() {

        list = new ArrayList<>();
        adapter = new IndexActivePushRecycleViewAdapter(this, list);

        // A span count of 1 gives a single vertical column; GridSpanSizeLookUp asks the adapter
        // for each row's span.
        mLayoutManager = new GridLayoutManager(this, 1);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager, adapter));

        recyclerview.setLayoutManager(mLayoutManager);

        isSupportAlertString = false;
        setRecycleViewRefresh();

    }

    @Override
    protected void requestServiceList(int pageNo, int paramActionType) {
        // Both values are stored on the instance because onSuccess and onException read them later
        // to choose their branch.
        this.actionType = paramActionType;
        this.pageNo = pageNo;

        if(this.actionType ==-1){
            showInfoProgressDialog();
        }

        InputActiveVo vo = new InputActiveVo();
        // Falls back to "320500" when no area code is saved under that preference.
        vo.setCityCode(PreferenceUtil.getValue(this, "store_alliance", "areacodeMall", "320500"));
        vo.setPageNum(String.valueOf(pageNo));
        // Page size is fixed at 10 items.
        vo.setPageSize(10 + "");

        // Request id 0; onSuccess does not check the id it gets back.
        indexActivePresenter.activeList(0, vo, this);

    }

    @Override
    public void onSuccess(int requestId, Object object) {

        OutBaseListSmallDataVo<IndexActiveModel> vo = (OutBaseListSmallDataVo<IndexActiveModel>) object;

        // A null response, null data or an empty page all go to the else branch.
        if (null != vo && null != vo.getData() && vo.getData().size() > 0) {
            // Refresh (-1 or 0) drops the old rows; any other actionType appends to them.
            if (this.actionType == -1 || this.actionType == 0) {
                //更新
                list.clear();
            }
            list.addAll(vo.getData());

            // Moves forward only when a page came back with data. For example, a first load with
            // pageNo 1 that returns 10 items leaves pageNo at 2 for the next request.
            pageNo = pageNo + 1;
            // Delete followed by save keeps exactly one cached row: the last item of the list as
            // it stands after this page.
            finalDb.deleteAll(IndexActiveModel.class);
            finalDb.save(list.get(list.size() - 1));
            mHandler.sendEmptyMessage(10);

        } else {
            // On a refresh with no data the cache is emptied and the whole list becomes a single
            // empty-view model with viewType 1.
            if (this.actionType == -1 || this.actionType == 0) {
                finalDb.deleteAll(IndexActiveModel.class);
                mHandler.sendEmptyMessage(10);
                list.clear();

                EmptyModel model = new EmptyModel();
                model.setEmptyImg(R.drawable.index_active_empty);
                model.setEmpty("小编没有发布任何内容");
                model.viewType = 1;

                list.add(model);
            } else {
                // When loading more finds nothing, a viewType 3 footer is appended below the rows
                // already shown; a colour value goes into the image slot here.
                EmptyModel noM = new EmptyModel();
                noM.viewType = 3;
                noM.setEmpty("别滑了，没有更多数据了！");
                noM.setEmptyImg(Color.parseColor("#f2f2f2"));
                list.add(noM);

            }
            // Message 11 is sent for every empty result, while message 10 is sent whenever the
            // cache is rewritten or cleared.
            mHandler.sendEmptyMessage(11);
        }

        hideInfoProgressDialog();
    }


    @Override
    public void onException(int id) {
        super.onException(id);
        hideInfoProgressDialog();
        // Only a failed first load clears the cache; a failed refresh (0) or a failed next page
        // keeps it.
        if (this.actionType == -1) {
            finalDb.deleteAll(IndexActiveModel.class);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Unbinds after the superclass teardown has run.
        ButterKnife.unbind(this);
    }
}
