/*
 * Shows a list of health-insurance records in a vertical RecyclerView, fetched through
 * HealthPresenter when the screen is created and again whenever the empty view's retry is tapped.
 * onCreate binds the views, and init builds the shared list, the presenter and the adapter.
 * requestHealthData then shows a progress dialog and starts the request with this activity as
 * listener. The result comes back in onSuccess or onException. Both refill the same list and
 * notify the adapter, and when there is nothing to show the list holds a single EmptyModel
 * carrying the message, image and flag.
 */
package cn.com.altara.client12580.social_fund.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.alrirel.lib.view.HeaderLayout;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.layout.ItemDivider;
import cn.com.altara.client12580.social_fund.adapter.MyBaseListInfoAdapter;
import cn.com.altara.client12580.social_fund.holder.RecyclerEmptyViewHolder;
import cn.com.altara.client12580.social_fund.model.RecyclerItemModel;
import cn.com.altara.client12580.social_fund.model.vo.InputHealthVo;
import cn.com.altara.client12580.social_fund.presenter.HealthPresenter;

import java.util.ArrayList;
import java.util.List;

public class HealthInfosActivity extends BaseActivity implements HttpTaskListener {
    @Bind(R.id.headerLayout)
    HeaderLayout headerLayout;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    public static final String TAG = "HealthInfosActivity";

    private List<BaseRecyclerModel> list;
    private HealthPresenter presenter;
    private MyBaseListInfoAdapter adapter;

    /**
     * Request code sent to the presenter and passed back to the callbacks; onSuccess handles only
     * this value.
     */
    private static final int TASK_SEARCH = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_infos);
        // Views must be bound first, because init uses headerLayout and recyclerView straight
        // away.
        ButterKnife.bind(this);
        // init has to run before the request, since the request needs the presenter and the
        // callbacks need list and adapter.
        init();
        requestHealthData();
    }

    private void requestHealthData() {
        showInfoProgressDialog();
        InputHealthVo inputHealthVo = new InputHealthVo();
        // The returned subscription is kept in the inherited subscriptionList, and the outcome is
        // delivered to onSuccess or onException with TASK_SEARCH.
        subscriptionList.add(presenter.requestHealthList(TASK_SEARCH,
                inputHealthVo, this));

    }

    private void init() {
        headerLayout.setLeftBtnListener(this);
        headerLayout.showTitle("医保信息");
        // The adapter gets this exact list instance, so the callbacks change it in place (clear,
        // then add) and call notifyDataSetChanged rather than replacing it.
        list = new ArrayList<>();
        presenter = new HealthPresenter();
        ItemDivider itemDivider = new ItemDivider(this, R.drawable.list_divider_ddd);
        itemDivider.setDividerLeftMargin(14);
        LinearLayoutManager llManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llManager);
        recyclerView.addItemDecoration(itemDivider);
        adapter = new MyBaseListInfoAdapter(this, list);
        recyclerView.setAdapter(adapter);
        // Retry simply reruns the whole request, so the progress dialog shows again and another
        // subscription is added each time.
        adapter.setOnTryClickListener(new RecyclerEmptyViewHolder.OnTryClickListener() {
            @Override
            public void onTry() {
                requestHealthData();
            }
        });
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        OutBaseListVo<RecyclerItemModel> out;
        switch (requestCode) {
            case TASK_SEARCH:
                try {
                    // The raw cast takes the element type on trust. Any exception in this block,
                    // such as a ClassCastException or a null response, is caught, leaving the list
                    // as it was, and control still reaches hideInfoProgressDialog.
                    out = (OutBaseListVo) response;
                    // A flag of "00-00" is treated as success. Any other flag, null included,
                    // shows the empty placeholder and also toasts the message from the response.
                    if ("00-00".equals(out.getFlag())) {
                        // Null data and an empty list are handled alike. Both show one EmptyModel
                        // with setFlag(false) and the empty-list image, the same placeholder as
                        // the non-success branch, except that no toast is shown.
                        if (out.getDatas() != null && out.getDatas().size() > 0) {
                            list.clear();
                            list.addAll(out.getDatas());
                            adapter.notifyDataSetChanged();
                        } else {
                            EmptyModel emptyModel = new EmptyModel();
                            emptyModel.viewType = 0;
                            emptyModel.setEmpty("暂未查询到该栏目信息~");
                            emptyModel.setEmptyImg(R.drawable.empty_recyc_view);
                            emptyModel.setFlag(false);
                            list.clear();
                            list.add(emptyModel);
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        EmptyModel emptyModel = new EmptyModel();
                        emptyModel.viewType = 0;
                        emptyModel
                                .setEmpty("暂未查询到该栏目信息~");
                        emptyModel.setEmptyImg(R.drawable.empty_recyc_view);
                        emptyModel.setFlag(false);
                        list.clear();
                        list.add(emptyModel);
                        adapter.notifyDataSetChanged();
                        showToast(out.getMsg());

                    }
                } catch (Exception e) {

                }
                // Sits after the try block, so for TASK_SEARCH the dialog is hidden whether or not
                // parsing threw.
                hideInfoProgressDialog();
                break;

        }

    }

    @Override
    public void onException(int requestCode) {
        // Nothing is done once the activity is finishing, so a late failure does not touch the
        // dialog, the list or the toasts.
        if (!this.isFinishing()) {
            hideInfoProgressDialog();
            // The placeholder is added to the list before its text and image are set. This works
            // because the list holds this same object and the adapter reads it only after
            // notifyDataSetChanged.
            EmptyModel emptyModel = new EmptyModel();
            emptyModel.viewType = 0;
            list.clear();
            list.add(emptyModel);

            boolean isNetworkAvailable = UtilCommon
                    .isNetworkAvailable(getApplicationContext());
            // The toast text depends on whether the device has a network connection, but the
            // placeholder shown below is the same either way.
            if (!isNetworkAvailable) {
                showToast("巧妇难为\"无网\"之炊，请连接网络！");
            } else {
                showToast("喝杯茶稍作休息，马上回来");
            }
            emptyModel.setEmpty("喝杯茶，歇歇脚~");
            // Unlike the no-data placeholders, which use false and the empty-list image, a failure
            // uses setFlag(true) and the tea image.
            emptyModel.setFlag(true);
            emptyModel.setEmptyImg(R.drawable.empty_recy_tea);
            adapter.notifyDataSetChanged();
        }
    }

}
