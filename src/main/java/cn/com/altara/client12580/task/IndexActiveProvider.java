/*
 * Fetches the first page of activities for the stored city and shows them two per page in a
 * ViewFlipper, rotating only when there is more than one page. The presenter calls back through a
 * listener from another package that hands over an untyped object. Each tap opens the activity
 * push list screen. A FinalDb cache is kept in step: it ends up holding only the last shown item,
 * or nothing when the reply is empty.
 */
package cn.com.altara.client12580.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.indexTeam.activity.IndexActivePushListActivity;
import cn.com.altara.client12580.model.IndexActiveModel;
import cn.com.altara.client12580.model.inputvo.InputActiveVo;
import cn.com.altara.client12580.movie.model.vo.OutBaseListSmallDataVo;
import cn.com.altara.client12580.presenter.IndexActivePresenter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class IndexActiveProvider implements cn.com.dravevio.service.http.listener.HttpTaskListener {
    public static final String TAG = "IndexActiveProvider";
    private Context ctx;

    private IndexActivePresenter indexActivePresenter;
    private ViewFlipper viewFlipper;
    private FinalDb finalDb;

    public IndexActiveProvider(Context ctx, ViewFlipper viewFlipper) {
        this.ctx = ctx;
        this.viewFlipper = viewFlipper;
        indexActivePresenter = new IndexActivePresenter();
        finalDb = FinalDb.create(ctx);
    }

    public void getData() {
        InputActiveVo vo = new InputActiveVo();
        vo.setPageSize("10");
        vo.setPageNum("1");
        // Requests up to ten items from page one; the city falls back to a fixed default code when
        // none is stored.
        vo.setCityCode(PreferenceUtil.getValue(ctx, "store_alliance", "areacodeMall", "320500"));
        indexActivePresenter.activeList(0, vo, this);
    }

    @Override
    public void onSuccess(int requestId, Object object) {
        // Unchecked cast: the presenter must deliver this list type for request id 0, and the id
        // itself is not checked.
        OutBaseListSmallDataVo<IndexActiveModel> data = (OutBaseListSmallDataVo<IndexActiveModel>) object;
        if (data != null && data.getData()!= null && data.getData().size() > 0) {
            List<IndexActiveModel> list = data.getData();
            setUpView(list);
            viewFlipper.setVisibility(View.VISIBLE);
            // Each page holds two items, so more than two means at least two pages. For example, 3
            // items give 2 pages and flip, while 2 items give 1 page and stay still.
            if (list.size() > 2) {
                viewFlipper.startFlipping();
            } else {
                viewFlipper.stopFlipping();
            }
            LogUtil.e("vis", "vis");
        } else {
            // An empty or missing list clears the cache and hides the flipper entirely.
            finalDb.deleteAll(IndexActiveModel.class);
            viewFlipper.stopFlipping();
            viewFlipper.removeAllViews();
            viewFlipper.setVisibility(View.GONE);
            LogUtil.e("vis", "Gone");
        }
    }

    /**
     * A failure leaves the flipper in its previous state.
     */
    @Override
    public void onException(int requestId) {

    }

    private void setUpView(List<IndexActiveModel> list) {
        viewFlipper.removeAllViews();
        int j = 0;
        // The page count rounds up; for example, 5 items give ceil(2.5) = 3 pages, the last with
        // only a top row.
        int totalNum = (int) Math.ceil(list.size() / 2.0);
        for (int i = 0; i < totalNum; i++) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.pop_index_active, null);

            LinearLayout llTop = (LinearLayout) view.findViewById(R.id.llTop);
            View viewDotTop = view.findViewById(R.id.viewDotTop);
            TextView tvThemeTop = (TextView) view.findViewById(R.id.tvThemeTop);
            TextView tvTitleTop = (TextView) view.findViewById(R.id.tvTitleTop);
            IndexActiveModel master = list.get(j);
            setItemData(viewDotTop, tvThemeTop, tvTitleTop, master);
            llTop.setVisibility(View.VISIBLE);
            ItemClick topClick = new ItemClick(master);
            llTop.setOnClickListener(topClick);
            // j advances by two per page, once for the top slot and once for the bottom, even when
            // the bottom is empty.
            j++;


            LinearLayout llBottom = (LinearLayout) view.findViewById(R.id.llBottom);
            if (j < list.size()) {

                View viewDotBottom = view.findViewById(R.id.viewDotBottom);
                TextView tvThemeBottom = (TextView) view.findViewById(R.id.tvThemeBottom);
                TextView tvTitleBottom = (TextView) view.findViewById(R.id.tvTitleBottom);
                IndexActiveModel next = list.get(j);

                setItemData(viewDotBottom, tvThemeBottom, tvTitleBottom, next);
                llBottom.setVisibility(View.VISIBLE);
                ItemClick bottomClick = new ItemClick(next);
                llBottom.setOnClickListener(bottomClick);
            } else {
                llBottom.setVisibility(View.GONE);
            }

            j++;
            viewFlipper.addView(view);

        }

        // After rebuilding, the cache is replaced by just the last item of the list.
        finalDb.deleteAll(IndexActiveModel.class);
        finalDb.save(list.get(list.size()-1));

    }

    private void setItemData(View viewDot, TextView tvTheme, TextView tvTitle, IndexActiveModel model) {
        // A missing theme colour is replaced by a default and written back into the model, so the
        // cached item carries it too.
        if (Util.isEmpty(model.getTheme_color())) {
            model.setTheme_color("#3dbed8");
        }
        // The dot's background must be a GradientDrawable and the colour string must parse, or an
        // exception escapes.
        GradientDrawable drawable = (GradientDrawable) viewDot.getBackground();
        drawable.setColor(Color.parseColor(model.getTheme_color()));
        tvTheme.setTextColor(Color.parseColor(model.getTheme_color()));
        tvTheme.setText(model.getTheme());
        tvTitle.setText(model.getTitle());
    }

    class ItemClick implements View.OnClickListener {
        IndexActiveModel model;
        public ItemClick(IndexActiveModel model) {
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            // Any failure to start the screen is ignored.
            try {
                Intent intent = new Intent();

                intent.setClass(ctx, IndexActivePushListActivity.class);
                ctx.startActivity(intent);
            } catch (Exception e) {

            }
        }
    }
}
