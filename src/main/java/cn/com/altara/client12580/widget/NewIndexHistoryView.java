/*
 * Shows the home page's browsing history. getCurView inflates the layout, then getInstanceView
 * loads the click history from CityDbAdapter into list and shows up to five names as clickable
 * TextViews in mContainer. A receiver for the "click.refresh" broadcast reloads the list from the
 * database and rebuilds the row when that broadcast arrives. The receiver is unregistered when the
 * view leaves its window. It is registered again, with a fresh reload, when the view is attached
 * again. Tapping the clear icon empties the list, the container and the database history, then
 * shows the empty-state text.
 */
package cn.com.altara.client12580.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页历史浏览记录
 *
 */
public class NewIndexHistoryView implements View.OnClickListener {

    public final static String TAG = NewIndexHistoryView.class.getSimpleName();

    private Context ctx;

    private View curView;

    private CityDbAdapter dbAdapter;

    private List<ADModel> list;

    private LinearLayout mContainer;

    private MyBroadcastReceiver receiver;

    public NewIndexHistoryView(Context ctx) {
        this.ctx = ctx;
    }

    public View getCurView(ViewGroup vg) {
        curView = LayoutInflater.from(ctx).inflate(R.layout.view_history, vg, false);
        return curView;
    }

    /**
     * Registers a receiver and an attach listener on each call, so it is meant to be called once
     * per content view.
     */
    public void getInstanceView(View contentView) {
        this.curView = contentView;
        dbAdapter = new CityDbAdapter(ctx);
        mContainer = (LinearLayout) curView.findViewById(R.id.llHistoryContainer);

        curView.findViewById(R.id.imgClearIcon).setOnClickListener(this);
        // The empty ArrayList is replaced at once by the database result; setUpHistory and the
        // clear handler need that result to be non-null.
        list = new ArrayList<ADModel>();
        list = dbAdapter.getClickHistory();
        receiver = new MyBroadcastReceiver();
        // Registered right away. The attach listener below registers only when receiver is null,
        // so the first attach does not add a second registration.
        ctx.registerReceiver(receiver, new IntentFilter("click.refresh"));
        curView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // A null receiver means the view was detached earlier. The history is reloaded
                // here because broadcasts sent while unregistered were never received.
                if (receiver == null) {
                    receiver = new MyBroadcastReceiver();
                    ctx.registerReceiver(receiver, new IntentFilter("click.refresh"));
                    list = dbAdapter.getClickHistory();
                    setUpHistory();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Setting receiver to null after unregistering lets a later attach know it must
                // register again, and it keeps a second detach from unregistering twice.
                if (receiver != null) {
                    ctx.unregisterReceiver(receiver);
                    receiver = null;
                }
            }
        });
        setUpHistory();

    }

    /**
     * 初始化热门点击广告控件
     */
    private void setUpHistory() {
        // 移除已存在view
        mContainer.removeAllViews();
        // Empty state: a single centered grey text. The clear handler builds the same text.
        if (list.size() == 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.rightMargin = Util.dip2px(ctx, 5.0f);

            TextView textView = new TextView(ctx);
            textView.setText("暂无足迹");
            textView.setTextColor(Color.parseColor("#999999"));
            // The sp20 dimension, in pixels, is converted back to a dip number, which
            // setTextSize(float) reads as sp.
            textView.setTextSize(Util.px2dip(ctx, ctx.getResources().getDimension(R.dimen.sp20)));
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(lp);
            mContainer.addView(textView);
        } else {
            // 统计文字个数
            int tag = list.size();
            // 最多显示5条
            if (tag > 5) {
                tag = 5;
            }

            // One LayoutParams instance is shared by every history TextView.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.rightMargin = Util.dip2px(ctx, 5.0f);
            TextView tv_costom;

            // 有几个显示几个，超过5条显示5条
            for (int i = 0; i < tag; i++) {
                ADModel model = list.get(i);
                // 依次循环添加textview

                tv_costom = new TextView(ctx);
                // Adds a comma after every shown name except the last, e.g. three entries display
                // as "A," "B," "C".
                if (i < tag - 1) {
                    tv_costom.setText(model.getName() + ",");
                } else {
                    tv_costom.setText(model.getName());
                }

                tv_costom.setTextColor(Color.parseColor("#999999"));
                tv_costom.setTextSize(Util.px2dip(ctx, ctx.getResources().getDimension(R.dimen.sp20)));

                tv_costom.setGravity(Gravity.CENTER);
                tv_costom.setSingleLine(true);

                tv_costom.setLayoutParams(lp);
                // The index is always 0 here, so every entry's position string is "0".
                ClickLis clickLis = new ClickLis(model.getEvent_id(), model.getId(), 0);
                tv_costom.setOnClickListener(clickLis);
                mContainer.addView(tv_costom);

            }

        }
    }

    /**
     * Holds the event id and id of one history entry. On click, the event id is parsed as an int
     * and dispatched through HandlerEventActivity.handlerEvent, with the id as the link and "1" as
     * the last argument. A non-numeric event id throws NumberFormatException, which is caught and
     * logged.
     */
    class ClickLis implements View.OnClickListener {

        String eventId;

        String id;

        String position;

        public ClickLis(String eventId, String id, int index) {
            this.eventId = eventId;
            this.id = id;
            this.position = String.valueOf(index);
        }

        @Override
        public void onClick(View v) {
            try {
                getIntentByEventId(Integer.parseInt(eventId), id);
                StringBuffer umengStr = new StringBuffer();
                umengStr.append("newHot");
                umengStr.append(position);
            } catch (Exception e) {
                LogUtil.e(TAG, "onClick", e);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The list and views are cleared before the database rows are deleted. The empty-state
        // text is then built directly instead of by calling setUpHistory.
        if (v.getId() == R.id.imgClearIcon) {
            // 清空List数据源
            list.clear();
            // 移除所有控件
            mContainer.removeAllViews();
            // 清除数据库中所有数据
            dbAdapter.deleteClickHistory();

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.rightMargin = Util.dip2px(ctx, 5.0f);

            TextView textView = new TextView(ctx);
            textView.setText("暂无足迹");
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setTextSize(Util.px2dip(ctx, ctx.getResources().getDimension(R.dimen.sp20)));
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(lp);
            mContainer.addView(textView);
        }

    }

    private void getIntentByEventId(int eventId, String link) {
        HandlerEventActivity.handlerEvent(ctx, eventId, link, null, "1");
    }

    /**
     * 接收点击eventId改变广播，刷新足迹
     *
     */
    protected class MyBroadcastReceiver extends BroadcastReceiver {

        /**
         * Clears the old list and then replaces it with a new database read before rebuilding the
         * row.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 判断是否是自己注册的Action
            if ("click.refresh".equals(intent.getAction())) {
                // 清空数据源
                list.clear();
                // 获取新的数据源，重新配置界面
                list = dbAdapter.getClickHistory();
                setUpHistory();
            }
        }

    }

}
