/*
 * Shows a vertical list of medal groups: onCreate binds views, builds a one-column grid over
 * MedalListAdapter and the shared list, then asks MedalPresenter for data under request id 0. The
 * presenter answers through onSuccess or onException. On success the list is replaced by the
 * server groups or by a single empty-state row; on failure an error row is added only when nothing
 * is shown yet. The actionType stored by requestServiceList decides whether a success refreshes
 * the list, so requests must go through that method. initData fills the same list from embedded
 * sample JSON instead of the network.
 */
package cn.com.altara.client12580.medal.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewActivity;
import cn.com.dravevio.service.common.EmptyModel;
import cn.com.dravevio.service.common.GridSpanSizeLookUp;
import cn.com.dravevio.service.model.ErrorCode;
import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.alrirel.lib.util.UtilCommon;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.medal.adapter.MedalListAdapter;
import cn.com.altara.client12580.medal.model.listModel;
import cn.com.altara.client12580.medal.model.medalHorListModel;
import cn.com.altara.client12580.medal.model.reqModel;
import cn.com.altara.client12580.medal.presenter.MedalPresenter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedalListActivity extends BaseRecyclerViewActivity {
    /**
     * Created in onCreate after InitUI, so it stays null until then and no request can be made
     * earlier.
     */
    private MedalPresenter presenter;

    @Bind(R.id.btn_return)
    LinearLayout btnReturn;
    @Bind(R.id.head_title)
    TextView headTitle;
    @Bind(R.id.bar_icon)
    ImageView barIcon;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.linearLayout1)
    FrameLayout linearLayout1;
    /**
     * The same instance is held by MedalListAdapter, so adding or clearing here changes what the
     * adapter shows once it is notified.
     */
    List<BaseRecyclerModel> list;
    List<BaseRecyclerModel> moreModels;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_all_recyclerview);
        ButterKnife.bind(this);
        InitUI();

        presenter = new MedalPresenter();
        // Action type -1 counts as a fresh load, so the first successful response clears the list
        // and then fills it.
        requestServiceList(1, -1);
    }

    private void InitUI () {
        list = new ArrayList<>();
        // The adapter receives the list object itself, which is why the rest of the class mutates
        // list in place instead of replacing it.
        adapter = new MedalListAdapter(this, this, list);
        // A span count of 1 makes every row full width, whatever span size the lookup returns.
        mLayoutManager = new GridLayoutManager(this, 1);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setSpanSizeLookup(new GridSpanSizeLookUp(mLayoutManager, adapter));
        recyclerview.setLayoutManager(mLayoutManager);
        setRecycleViewRefresh();
    }

    private String text;
    public void initData() {
        OutBaseListVo<medalHorListModel> outBaseDataVo = new OutBaseListVo<>();
        // The sample holds two groups, with five and two medals.
        text = "{\"datas\":" +
                "[{\"finshNum\":15,\"finshUrl\":\"http://www.dm123.cn/data/2015/201504/\",\"data\":" +
                "[{\"id\":1,\"uurl\":\"http://www.dm123.cn/data/2015/201504/\",\"num\":5,\"name\":\"初出茅庐\",\"furl\":\"http://www.dm123.cn/data/2015/201504/\"}," +
                "{\"id\":2,\"uurl\":\"http://www.dm123.cn/data/2015/201504/\",\"num\":10,\"name\":\"牛刀小试\",\"furl\":\"http://www.dm123.cn/data/2015/201504/\"}," +
                "{\"id\":3,\"uurl\":\"http://www.dm123.cn/data/2015/201504/\",\"num\":20,\"name\":\"炉火纯青\",\"furl\":\"http://www.dm123.cn/data/2015/201504/\"}," +
                "{\"id\":4,\"uurl\":\"http://www.dm123.cn/data/2015/201504/\",\"num\":100,\"name\":\"炉火纯青\",\"furl\":\"http://www.dm123.cn/data/2015/201504/\"}," +
                "{\"id\":5,\"uurl\":\"http://www.dm123.cn/data/2015/201504/\",\"num\":500,\"name\":\"炉火纯青\",\"furl\":\"http://www.dm123.cn/data/2015/201504/\"}]," +
                "\"type\":1,\"tip\":\"在12580和生活中个人等级升到X级\"},{\"finshNum\":0,\"finshUrl\":\"http://www.dm123.cn/data/2015/201504/\",\"data\":" +
                "[{\"id\":1,\"uurl\":\"http://www.dm123.cn/data/2015/201504/\",\"num\":100,\"name\":\"省钱达人\",\"furl\":\"http://www.dm123.cn/data/2015/201504/\"}," +
                "{\"id\":2,\"uurl\":\"http://www.dm123.cn/data/2015/201504/\",\"num\":1000,\"name\":\"商务精英\",\"furl\":\"http://www.dm123.cn/data/2015/201504/\"}],\"type\":2,\"tip\":\"使用12580和生活充话费累计满X元\"}]}";
        try {
            JSONObject json = new JSONObject(text);
            JSONArray array = json.optJSONArray("datas");
            Gson gson = new Gson();
            // Gson maps the same text into listModel, and its datas entries are appended to
            // whatever list already holds. Only the JSONObject parse can throw the caught
            // JSONException; a Gson parse error is unchecked and propagates.
            listModel medalList = gson.fromJson(text, listModel.class);
            list.addAll(medalList.datas);
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void requestServiceList(int pageNo, int paramActionType) {
        showInfoProgressDialog();
        // actionType is saved before the request so onSuccess can tell a fresh load (-1 or 0) from
        // other actions. Any other value sends no request.
        actionType = paramActionType;
        switch(paramActionType) {
            case -1:
            case 0:
                requestData(1);
                break;
            default:
                break;
        }
    }

    private void requestData(int pageNo) {
        String sid = Util.getVerifyString();
        String uid = PreferenceUtil.getValue(activity, "store_alliance",
                "SID", "");
        // The request carries only the mall user id and terminal id, read from the static
        // AccountInfo fields at call time.
        reqModel vo = new reqModel();
        vo.mallUserId = AccountInfo.mallUserId;
        vo.terminalId = AccountInfo.terminalId;
        // Request id 0 is the id matched in onSuccess and onException, and this activity is passed
        // as the callback.
        presenter.medalList(0, vo,this);
    }

    public void research() {
        // Page 0 with action type -1 still takes the fresh-load branch, so a retry clears the list
        // when it succeeds.
        requestServiceList(0, -1);
    }

    @Override
    public void onException(int requestId) {
        super.onException(requestId);
        // Skips the UI update when the activity is already closing.
        if (!isFinishing()) {
            switch (requestId) {
                case 0:
                    boolean isNetworkConnect = UtilCommon.isNetworkAvailable(getApplicationContext());
                    // The error row is added only to an empty list. Medals already shown stay
                    // visible after a failed refresh, and repeated failures do not stack error
                    // rows, because the list then holds one item.
                    if (list.size() <= 0) {
                        // show the error view when nothing has been loaded yet
                        BaseRecyclerModel model = new BaseRecyclerModel();
                        // View type 2 makes MedalListAdapter build a MedalListEmptyHolder for this
                        // row.
                        model.viewType = 2;
                        list.add(model);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        switch (requestId) {
            case 0:
                OutBaseListVo<medalHorListModel> outBaseDataVo = (OutBaseListVo<medalHorListModel>) object;
                // Only a flag equal to the SUCCESS code is treated as data. Any other flag shows
                // the server message as a toast and leaves the list unchanged.
                if (ErrorCode.SUCCESS.getCode().equals(outBaseDataVo.flag)) {
                    int size = outBaseDataVo.getDatas().size();
                    // Only fresh loads replace the contents; for any other action type a
                    // successful response leaves the list as it is.
                    if (this.actionType == 0 || this.actionType == -1) {
                        list.clear();
                        pageNo = 1;
                        if (size == 0) {
                            EmptyModel emptyModel = new EmptyModel();
                            // View type 1 selects BaseEmptyViewViewHolder. For example, a response
                            // with zero groups leaves exactly one row, which shows the empty text.
                            emptyModel.viewType = 1;
                            emptyModel.setEmpty("对不起，暂无勋章");
                            list.add(emptyModel);
                        } else {
                            list.addAll(outBaseDataVo.getDatas());
                        }
                        // The adapter is not notified directly here; message 11 is posted to the
                        // inherited handler instead.
                        mHandler.sendEmptyMessage(11);
                    }
                } else {
                    activity.showToast(outBaseDataVo.msg);
                }
                // Runs for both a success flag and an error flag, after the list or toast has been
                // handled.
                hideInfoProgressDialog();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_return)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                // Closing the activity is the only action; other ids fall through without effect.
                MedalListActivity.this.finish();
                break;
            default:
                break;
        }
    }
}
