/*
 * Shows a pull-to-refresh list of team rows (name, level, captain mark, contribute value) with a
 * loading footer for further pages. onCreate binds the views and calls initView, which wires the
 * refresh listener, adapter and scroll listener and then loads page 1 through requestService.
 * requestService parses a team JSON string into a FightingModel and either replaces
 * fightingTeamModelList (page 1) or appends to it (later pages) before notifying the adapter.
 * FightingListAdapter reads that shared field on every call, so both paths show up. onSuccess and
 * onException are the HttpTask callbacks: they parse a server reply into the same list or report a
 * network or server problem.
 */
package cn.com.altara.client12580;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.altara.client12580.model.FightingModel;
import cn.com.altara.client12580.model.FightingTeamModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JoinFightingActivity extends BaseActivity  implements SwipeRefreshLayout.OnRefreshListener, HttpTaskListener {

    @Bind(R.id.fighting_list) ListView fightingList;
    @Bind(R.id.tv_join) TextView tvJoin;
    @Bind(R.id.loading_img) ImageView img;
    @Bind(R.id.tv_member) TextView tvMember;
    @Bind(R.id.tv_captain) TextView tvCaptain;
    @Bind(R.id.srl_team) SwipeRefreshLayout srlTeam;
    @Bind(R.id.ll_footview) LinearLayout ll_footview;

    /**
     * Rows behind the adapter. requestService and onSuccess may replace this reference rather than
     * fill it, which works because the adapter reads the field anew on each call.
     */
    private List<FightingTeamModel> fightingTeamModelList;
    private FightingListAdapter fightingListAdapter;
    private FightingModel fightingModel;
    private Context ctx;
    private HttpTask fightingTask;
    /**
     * Page last requested: it starts at 1 and grows by one each time the list comes to rest at its
     * bottom; onRefresh asks for page 1 without changing it.
     */
    private int page=1;
    public static final int TASK_GET_FIGHTING_TEAM = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_fighting);
        // Views must be bound before initView, since it uses the bound fields straight away.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        this.setHeadTitle("天天向上");

        ctx = this;

        // The list must exist before the adapter is attached, because getCount reads its size as
        // soon as the ListView asks.
        fightingTeamModelList = new ArrayList<FightingTeamModel>();

        srlTeam.setOnRefreshListener(this);
        srlTeam.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        fightingListAdapter = new FightingListAdapter();
        fightingList.setAdapter(fightingListAdapter);
        // Loads page 1 after the adapter is attached, so the notify inside requestService reaches
        // it.
        requestService(page);

        fightingList.setOnScrollListener(new AbsListView.OnScrollListener(){
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checks only when scrolling comes to rest, so one fling to the bottom asks for
                // one page rather than one per scroll event.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                {// 判断滚动到底部
                    // At the bottom when the last visible position is the last index, e.g. 10 rows
                    // loaded and row 9 visible.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1))
                    {
                        ll_footview.setVisibility(View.VISIBLE);

                        img.setImageResource(R.drawable.loading);
                        // The cast holds only if R.drawable.loading is an animation drawable;
                        // starting it animates the footer image.
                        AnimationDrawable animationDrawable = (AnimationDrawable) img.getDrawable();
                        animationDrawable.start();

                        // Example: after the first load page is 1; reaching the bottom makes it 2
                        // and appends the next parsed rows, giving 20 rows at 10 per page.
                        page++;
                        requestService(page);
                        LogUtil.e("JoinFighting", "加载下一页");
                    }
                    else
                    {
                        // INVISIBLE hides the footer but keeps its space in the layout.
                        ll_footview.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void requestService(int startIndex){



        // Stops the pull-to-refresh spinner at once, since this path finishes without waiting on a
        // reply.
        srlTeam.setRefreshing(false);
        if(startIndex == 1){
            fightingTeamModelList.clear();
        }

        JSONObject param = new JSONObject();
        String data = "{\"data\":[{\"team\":\"张三\",\"level\":\"0\",\"isCaptain\":\"0\",\"contribute\":\"31\"},{\"team\":\"张三\",\"level\":\"0\",\"isCaptain\":\"0\",\"contribute\":\"31\"},{\"team\":\"张三\",\"level\":\"0\",\"isCaptain\":\"0\",\"contribute\":\"31\"},{\"team\":\"张\",\"level\":\"1\",\"isCaptain\":\"1\",\"contribute\":\"31\"},{\"team\":\"张三\",\"level\":\"0\",\"isCaptain\":\"0\",\"contribute\":\"31\"},{\"team\":\"张三\",\"level\":\"0\",\"isCaptain\":\"0\",\"contribute\":\"31\"},{\"team\":\"张三\",\"level\":\"0\",\"isCaptain\":\"0\",\"contribute\":\"31\"},{\"team\":\"张三\",\"level\":\"0\",\"isCaptain\":\"0\",\"contribute\":\"31\"},{\"team\":\"张三\",\"level\":\"0\",\"isCaptain\":\"0\",\"contribute\":\"31\"},{\"team\":\"张三\",\"level\":\"0\",\"isCaptain\":\"0\",\"contribute\":\"31\"}],\"energy\":\"878\",\"fighting\":\"天天向上\",\"captain\":“天天向下”,\"flag\":\"00-00\",\"msg\":\"操作成功\"}";
        fightingModel = new Gson().fromJson(data, FightingModel.class);
        // Page 1 takes the parsed list as the new backing list; later pages add the parsed rows to
        // the end, so repeated bottom scrolls keep growing it.
        if(startIndex == 1){
            fightingTeamModelList = fightingModel.data;
            fightingListAdapter.notifyDataSetChanged();
        }else{
            fightingTeamModelList.addAll(fightingModel.data);
            fightingListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSuccess(int id, JSONObject t) {
        LogUtil.e("JoinFighting", t.toString());
        try{
            fightingModel = new Gson().fromJson(t.toString(), FightingModel.class);
            // Only the flag "00-00" replaces the rows; any other flag leaves the list as it was.
            if("00-00".equals(fightingModel.flag)){
                fightingTeamModelList.clear();
                fightingTeamModelList = fightingModel.data;
                fightingListAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            // A reply that cannot be parsed hides the list.
            LogUtil.e("JoinFighting", e.toString());
            fightingList.setVisibility(View.INVISIBLE);
        }

        // The dialog and spinner are cleared on both the parsed and the failed path.
        hideInfoProgressDialog();
        srlTeam.setRefreshing(false);
    }

    @Override
    public void onException(int id) {
        srlTeam.setRefreshing(false);
        // Skips the dialog and toast if the activity is already closing.
        if (!isFinishing()) {
            hideInfoProgressDialog();
            boolean isNetwork = Util.isNetworkAvailable(getApplicationContext());

            // Picks the message by connectivity: with no network the offline toast is shown,
            // otherwise the failure is reported as a busy server.
            if (!isNetwork) {
                showToast("无网络连接，请检查网络");
            } else {
                showToast("服务器忙，请稍后再来");
            }
        }
    }

    @Override
    public void onRefresh() {
        // Cancels a pending task so its reply cannot overwrite the refreshed list.
        if (fightingTask != null) {
            fightingTask.cancel(true);
        }
        requestService(1);
    }

    class FightingListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fightingTeamModelList.size();
        }

        @Override
        public Object getItem(int position) {
            return fightingTeamModelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh holder is filled only for newly inflated rows; recycled rows swap it for the
            // one stored in their tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.fighting_join_list, parent, false);
                holder.tvTeam = (TextView) convertView.findViewById(R.id.tv_team);
                holder.tvLevel = (TextView) convertView.findViewById(R.id.tv_level);
                holder.tvContribute = (TextView) convertView.findViewById(R.id.tv_contribute);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final FightingTeamModel fightingTeamModel = fightingTeamModelList.get(position);
            holder.tvTeam.setText(fightingTeamModel.team);
            holder.tvLevel.setText("(lv"+fightingTeamModel.level+")");
            // Captain rows ("1") get an icon right of the level text with 10 dp padding; other
            // rows have their drawables cleared, because a recycled row may still carry the icon.
            if("1".equals(fightingTeamModel.isCaptain)){
                holder.tvLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.capture_icon_return, 0);
                holder.tvLevel.setCompoundDrawablePadding(cn.com.dravevio.service.util.Util.dip2px(ctx, 10.0F));
            }else{
                holder.tvLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            holder.tvContribute.setText(fightingTeamModel.contribute);

            return convertView;
        }
    }

    /**
     * Caches the three row text views so getView skips findViewById on recycled rows.
     */
    class ViewHolder{
        TextView tvTeam;
        TextView tvLevel;
        TextView tvContribute;
    }
}
