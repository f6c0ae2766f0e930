/*
 * Shows one row of a winning record list: the award time reformatted by formatDateTime, the prize
 * name and the activity name, all read from an ActionListModel. The row view comes from
 * getCurView, and the constructor binds the three text views before bindView fills them.
 */
package cn.com.altara.client12580.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.ActionListModel;
import cn.com.altara.client12580.utils.Util;

public class WinningRecordViewHolder extends BaseRecyclerViewHolder {

    public static final String TAG = "WinningRecordViewHolder";
    @Bind(R.id.tv_win_time)
    TextView tvWinTime;
    @Bind(R.id.tv_win_content)
    TextView tvWinContent;
    @Bind(R.id.tv_win_method)
    TextView tvWinMethod;

    public WinningRecordViewHolder(Context context, View itemView) {
        super(context, itemView);
        ButterKnife.bind(this, itemView);
    }

    public static View getCurView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.action_record_list, parent, false);
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // The cast assumes every model handed to this holder is an ActionListModel.
        ActionListModel recordItem = (ActionListModel) model;
        // An empty awardTime clears tvWinTime.
        if (Util.isNotEmpty(recordItem.awardTime)) {
            String dateTime = formatDateTime(recordItem.awardTime);
            tvWinTime.setText(dateTime);
        } else {
            tvWinTime.setText("");
        }
        // Prize name and activity name are set on every bind, so recycled rows never keep stale
        // values in these two views.
        tvWinContent.setText(recordItem.prizeName);
        tvWinMethod.setText(recordItem.actName);
    }

    /**
     * Takes the first eight characters in groups of 4, 2 and 2 joined by dots, so "12345678xyz"
     * becomes "1234.56.78" and anything after the eighth character is dropped. Null input, or
     * input shorter than 8 characters such as "1234567", is returned unchanged.
     */
    public String formatDateTime(String str) {

        if (str != null) {
            if (str.length() >= 8) {
                StringBuffer sb = new StringBuffer();
                sb.append(str.substring(0, 4)).append('.');
                sb.append(str.substring(4, 6)).append('.');
                sb.append(str.substring(6, 8));
                if (str.length() < 14) {
                    str = sb.toString();
                } else {
                    str = sb.toString();
                }
            }
        }
        return str;
    }
}
