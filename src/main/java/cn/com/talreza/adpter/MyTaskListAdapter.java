/*
 * Binds a list of level tasks to rows showing the task name, its reward text and an action button.
 * A task counts as done once its value reaches its max value; done rows grey out and disable the
 * button. Open rows get a click handler that logs the tap and hands the task's event id and task
 * id to HandlerEventActivity. The context must be a MyLevelTaskActivity, because the click handler
 * casts it to set the share flag.
 */
package cn.com.talreza.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.talreza.MyLevelTaskActivity;
import cn.com.talreza.model.MyTaskModel;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import org.json.JSONObject;

/**
 * 任务adapter
 *
 */
public class MyTaskListAdapter extends BaseAdapter {
    public static final String TAG = "MyTaskListAdapter";
    private Context context;
    /**
     * Kept as given by the caller; a null list shows zero rows, but getItem would then throw.
     */
    private List<MyTaskModel> taskModelList;

    public MyTaskListAdapter(Context ctx, List<MyTaskModel> list) {
        context = ctx;
        taskModelList = list;
    }

    public int getCount() {
        return taskModelList == null ? 0 : taskModelList.size();
    }

    /**
     * 获取某一位置的数据
     */
    public MyTaskModel getItem(int position) {
        // No null or range check here, unlike getCount.
        return taskModelList.get(position);
    }

    /**
     * 获取唯一标识
     */
    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_task, null);
            viewHolder = new ItemViewHolder();
            viewHolder.tvCount = (TextView) convertView
                    .findViewById(R.id.tvTaskCount);
            viewHolder.tvName = (TextView) convertView
                    .findViewById(R.id.tvTaskName);
            viewHolder.tvOperate = (TextView) convertView
                    .findViewById(R.id.tvTaskBtn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        final MyTaskModel model = taskModelList.get(position);
        viewHolder.tvName.setText(model.getTaskName());
        // Done when value reaches or passes maxValue, e.g. 5 of 5 or 6 of 5.
        if (model.getValue() >= model.getMaxValue()) {
            //任务完成
            if (model.isOnce()) {//当任务是一次性任务的时候
                viewHolder.tvCount.setText("+" + model.getMaxValue() + "活力值");
            } else {
                viewHolder.tvCount.setText("+" + model.getValue() + "/" + model.getMaxValue() + "活力值");
            }
            viewHolder.tvCount.setTextColor(Color.parseColor("#bbbbbb"));
            viewHolder.tvOperate.setText("已完成");
            viewHolder.tvOperate.setTextColor(Color.parseColor("#999999"));
            // The listener is cleared as well as the view disabled, because a recycled row may
            // still hold the handler of an open task.
            viewHolder.tvOperate.setEnabled(false);
            viewHolder.tvOperate.setOnClickListener(null);
        } else {
            //未完成
            if (model.isOnce()) {
                viewHolder.tvCount.setText("+" + model.getMaxValue() + "活力值");
            } else {
                viewHolder.tvCount.setText("+" + model.getValue() + "/" + model.getMaxValue() + "活力值");
            }
            viewHolder.tvCount.setTextColor(Color.parseColor("#fc5c2c"));
            viewHolder.tvOperate.setText("前往");
            viewHolder.tvOperate.setTextColor(Color.parseColor("#ffffff"));
            // Re-enabled on each bind because the recycled view may come from a done row.
            viewHolder.tvOperate.setEnabled(true);
            viewHolder.tvOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the tap with the task name as the event and MyTaskListFragment as the
                    // screen tag.
                    Util.uMengLog(context, model.getTaskName(), "MyTaskListFragment");
                    // Event id 170 marks a share task: the share flag is set on the activity and
                    // handlerEvent gets two extra arguments, an empty string and "1".
                    if (170 == model.getEventId()) {//分享任务，需要分享内容

                        ((MyLevelTaskActivity) context).setIsShare(true);
                        HandlerEventActivity.handlerEvent(context, model.getEventId(), model.getId(), "", "1");
                    } else {
                        ((MyLevelTaskActivity) context).setIsShare(false);
                        HandlerEventActivity.handlerEvent(context, model.getEventId(), model.getId());
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 网络请求
     */
    private void doBack(String url, String json) {
        // Sends a request with task id 0 and a listener that ignores both success and failure; the
        // arguments are the url, the json body and two empty strings.
        HttpTask httpTask = new HttpTask(0, new HttpTaskListener() {

            @Override
            public void onSuccess(int currentTaskIID, JSONObject json) {
            }

            @Override
            public void onException(int currentTaskIID) {
            }
        });

        httpTask.execute(new String[]{url, json, "", ""});
    }

    class ItemViewHolder {
        TextView tvName;
        TextView tvCount;
        TextView tvOperate;
    }

}
