/*
 * Lists saved ticket passengers, each row showing a selection checkbox, the name, a masked ID
 * number, and edit and delete buttons. The list starts empty in a public field, and nothing in
 * this class adds to it, so entries come from outside. Tapping a row's select area flips that
 * model's selected flag and redraws. Edit and delete pass the row position back to the hosting
 * screen, so the context must be a TicketAddPassengerActivity, and a BaseActivity for the
 * confirmation dialog, or the casts in the click handlers throw. A from value of "center" hides
 * the checkbox.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.TicketAddPassengerActivity;
import cn.com.altara.client12580.model.TicketPassengerModel;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;

public class TicketAddPassengerListAdapter extends BaseAdapter {
    public static final String LOG_TAG = "TicketAddPassengerListAdapter";
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Created empty in the constructor. getCount reads its size directly, so it must not be set to
     * null from outside.
     */
    public ArrayList<TicketPassengerModel> list;
    /**
     * Shared across getView calls. Each call overwrites it before use, so it only refers to the
     * most recently bound row's holder.
     */
    private ViewHolder holder;
    /**
     * Only compared against "center". Any other value, including null, leaves the checkbox as the
     * layout sets it.
     */
    private String from;// 用来标示是从中心过来的还是从选择乘客过来的
    private BaseActivity activity;

    public TicketAddPassengerListAdapter(Context context, String from) {
        this.context = context;
        this.from = from;
        layoutInflater = LayoutInflater.from(context);
        list = new ArrayList<TicketPassengerModel>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the passenger. Use list.get(position) to reach the
        // model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(
                    R.layout.ticket_add_passenger_list_item, null);
            holder = new TicketAddPassengerListAdapter.ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.IDNumber = (TextView) convertView.findViewById(R.id.id);
            holder.isSelect = (ImageView) convertView
                    .findViewById(R.id.isSelect);
            holder.btnEdit = (ImageView) convertView.findViewById(R.id.btnEdit);
            holder.btnDelete = (ImageView) convertView
                    .findViewById(R.id.btnDelete);
            holder.selectLayout = (LinearLayout) convertView
                    .findViewById(R.id.selectLayout);
            convertView.setTag(holder);
        } else {
            holder = (TicketAddPassengerListAdapter.ViewHolder) convertView
                    .getTag();
        }
        try {
            final TicketPassengerModel model = list.get(position);
            if (model != null) {
                holder.name.setText(model.getName());
                // The ID number goes through Util.hindeIDentity before display, after a fixed
                // label.
                holder.IDNumber.setText("身份证 "
                        + Util.hindeIDentity(model.getIDNumber()));
                // The checkbox is only ever set to GONE here and never back to VISIBLE. This holds
                // because from is fixed for the adapter's life, so every row is treated alike.
                if ("center".equals(from)) {
                    holder.isSelect.setVisibility(View.GONE);
                }
                if (model.isSelect()) {// 如果选中把图片变成选中的
                    // The background is set on every bind so that a recycled row reflects this
                    // model's selected state, not the previous one's.
                    holder.isSelect
                            .setBackgroundResource(R.drawable.checkbox_checked_focus);
                } else {
                    holder.isSelect
                            .setBackgroundResource(R.drawable.checkbox_unchecked);
                }
                // Listeners are replaced on every bind so a recycled row acts on its current
                // position rather than the one it was created for.
                holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TicketAddPassengerActivity) context)
                                .editPassenger(position);
                    }
                });
                holder.btnDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        deleteDialog(position);
                    }
                });
                // Toggling changes the model held in the list. notifyDataSetChanged then rebinds
                // the rows, which swaps the checkbox image.
                holder.selectLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (model.isSelect()) {// 如果已经选中
                            model.setSelect(false);
                            notifyDataSetChanged();
                        } else {
                            model.setSelect(true);
                            notifyDataSetChanged();
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Any failure while binding is logged, for example a position past the list's end, and
            // the row is returned with whatever it already showed.
            LogUtil.e(LOG_TAG, "getView()", e);
        }
        return convertView;
    }

    public class ViewHolder {
        private LinearLayout selectLayout;
        private TextView name;
        private TextView IDNumber;
        private ImageView isSelect;
        private ImageView btnEdit;
        private ImageView btnDelete;
    }

    /**
     * Asks for confirmation through BaseActivity.dialogShow with two listeners. One only dismisses
     * the dialog; the other dismisses it and then calls deletePassenger with the same position.
     * Removing the entry from the list is left to the activity.
     */
    public void deleteDialog(final int position) {
        ((BaseActivity) context).dialogShow(context, "取消", "确认", "", "提示",
                "确定删除该乘客？", null, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) context).dialogDismis();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((BaseActivity) context).dialogDismis();
                        ((TicketAddPassengerActivity) context)
                                .deletePassenger(position);

                    }
                }, null, 0, R.drawable.btn_version_selector,
                R.drawable.btn_blue_selector, R.drawable.btn_version_selector,
                -1);
    }

}
