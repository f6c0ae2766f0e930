/*
 * Fills list rows of search keywords and their counts for the AsyncListAdapter base, which
 * supplies the holder from getViewHolder, wires it in bindView and fills it in setViewContent.
 */
package cn.com.altara.client12580.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.KeyWord;

public class KeyWordAdapter extends AsyncListAdapter<KeyWord, KeyWordAdapter.KeyWordHolder> {


    public KeyWordAdapter(Context context, ListView listView,
                            int layoutResource, RetryCallback retry) {
        super(context, listView, layoutResource, retry);

    }

    @Override
    public void bindView(KeyWordHolder viewHolder, View convertView) {
        // When the context is itself a View.OnClickListener, both text views send their clicks to
        // it, so the hosting screen handles taps.
        viewHolder.keyword = (TextView) convertView.findViewById(R.id.keyword);
        viewHolder.count = (TextView) convertView.findViewById(R.id.count);
        if (context instanceof View.OnClickListener) {
            View.OnClickListener listener = (View.OnClickListener) context;
            viewHolder.keyword.setOnClickListener(listener);
            viewHolder.count.setOnClickListener(listener);
        }
    }

    @Override
    public KeyWordHolder getViewHolder() {
        return new KeyWordHolder();
    }

    @Override
    public void setViewContent(KeyWordHolder viewHolder, KeyWord record) {
        viewHolder.keyword.setText(record.keyword);
        viewHolder.count.setText(record.count);
        // Both views are tagged with the keyword, not the count, so the click listener reads the
        // same keyword from whichever view was tapped.
        viewHolder.keyword.setTag(record.keyword);
        viewHolder.count.setTag(record.keyword);
    }

    public class KeyWordHolder {

        TextView count;
        TextView keyword;

    }

}
