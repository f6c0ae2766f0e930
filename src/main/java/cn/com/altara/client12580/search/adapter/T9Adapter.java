/*
 * Backs a call-log style list with rows built from maps that use the keys "number", "name" and
 * "id". Each row shows the number and a name. When the name is missing, a placeholder is shown and
 * AsynContactNameLoader is asked to fill it in from the number. A contact image is requested from
 * AsyncContactsImageLoader by number and id. Tapping a row broadcasts
 * CallLogListView.ACTION_T9ITEM_CLICK carrying that row's number and id. The whole data list is
 * replaced through setItems rather than edited in place.
 */
package cn.com.altara.client12580.search.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.RecordEntity;
import cn.com.altara.client12580.utils.AsynContactNameLoader;
import cn.com.altara.client12580.utils.AsyncContactsImageLoader;
import cn.com.altara.client12580.widget.CallLogListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class T9Adapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Starts empty, so getCount returns 0 until setItems is called.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private Activity context;

    public T9Adapter(Activity context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public synchronized int getCount() {
        return list.size();
    }

    /**
     * Keeps the caller's list object itself, not a copy, so later changes the caller makes to it
     * show up in the rows.
     */
    public synchronized void setItems(List<Map<String, Object>> calllog) {
        this.list = calllog;
    }

    @Override
    public Map<String, Object> getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the child views only for a new row; a recycled row reuses the
        // ViewHolder stored in its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.calls_calllog_adapter_item, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String number = (String) list.get(position).get("number");
        String name = (String) list.get(position).get("name");
        String id = (String) list.get(position).get("id");
        // String concatenation turns a null number into the text "null" instead of throwing.
        holder.numbers.setText("" + number);
        // Only the number is set on this entity, and it is what the name loader is given to look
        // up.
        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setNumber(number);
        // Both null and empty names take the placeholder path, and the loader then fills in the
        // name for the number.
        if (TextUtils.isEmpty(name)) {
            holder.names.setText("未知");
            AsynContactNameLoader.getInstance(context).loadContactName(
                    holder.names, recordEntity);
        } else {
            // The name is parsed as HTML, so any markup in it is rendered as styled text rather
            // than shown literally.
            holder.names.setText(Html.fromHtml(name));
        }
        // With a null number, the image view is neither tagged nor given a load request.
        if (number != null) {
            holder.tipic.setTag(number);
            AsyncContactsImageLoader.getInstance(context).loadImage(
                    holder.tipic, number,id);
        }
        // A new listener is attached on every bind. It captures the position and reads the list at
        // click time, so after setItems it reads from the new list at that index.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (list.get(position) != null) {
                    // Receivers of this action read the extras "number" and "id", both as strings.
                    Intent intent = new Intent(CallLogListView.ACTION_T9ITEM_CLICK);
                    intent.putExtra("number",
                            (String) list.get(position).get("number"));
                    intent.putExtra("id", (String) list.get(position).get("id"));
                    context.sendBroadcast(intent);
                }

            }
        });
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row; getView here only uses names, numbers and
     * tipic.
     */
    public class ViewHolder {
        public TextView names;
        public TextView numbers;
        public ImageView tipic;
        LinearLayout detail;
        ImageButton tel;
        ImageButton news;
        ImageButton add;
        ImageButton de;

        public ViewHolder(View conVertView) {
            names = (TextView) conVertView.findViewById(R.id.names);
            numbers = (TextView) conVertView.findViewById(R.id.numbers);
            tipic = (ImageView) conVertView.findViewById(R.id.tipic);
            detail = (LinearLayout) conVertView.findViewById(R.id.detail);
            tel = (ImageButton) conVertView.findViewById(R.id.tel);
            news = (ImageButton) conVertView.findViewById(R.id.news);
            add = (ImageButton) conVertView.findViewById(R.id.add);
            de = (ImageButton) conVertView.findViewById(R.id.de);
        }
    }
}
