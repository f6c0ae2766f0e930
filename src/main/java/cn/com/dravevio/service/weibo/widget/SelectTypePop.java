/*
 * Wraps a popup list of module entries and reports the tapped entry to a listener. The constructor
 * builds the popup, its list and its adapter at once, so setDatas can be called right after.
 * setDatas copies the given entries into the adapter's own list and refreshes it. A tap passes the
 * entry to the listener and closes the popup.
 */
package cn.com.dravevio.service.weibo.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.dravevio.service.weibo.adapter.CateModelListAdapter;
import cn.com.dravevio.service.weibo.listener.OnItemSelectListener;
import cn.com.dravevio.service.weibo.model.entity.CateModel;
import cn.com.altara.client12580.R;

import java.util.ArrayList;
import java.util.List;

public class SelectTypePop {

    private Context context;
    private OnItemSelectListener listener;
    private List<CateModel> list;
    private CateModelListAdapter cateModelListAdapter;
    private PopupWindow pop;

    public SelectTypePop(Context context, OnItemSelectListener listener) {
        this.context = context;
        this.listener = listener;
        initPopView();
    }

    public void setDatas(List<CateModel> datas){
        // The adapter holds this same list object, so it is cleared and refilled rather than
        // replaced, and datas must be non-null.
        list.clear();
        list.addAll(datas);
        cateModelListAdapter.notifyDataSetChanged();
    }



    private void initPopView() {
        View view = LayoutInflater.from(context).inflate(R.layout.popview_black, null);
        ListView listview = (ListView) view.findViewById(cn.com.alrirel.lib.R.id.listview);
        list = new ArrayList<>();
        cateModelListAdapter = new CateModelListAdapter(context ,list);
        listview.setAdapter(cateModelListAdapter);

        pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(list.get(position));
                pop.dismiss();
            }
        });
        // A background drawable with outside touch enabled lets a touch outside the popup close
        // it, and focus lets it take key input such as back.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
    }

    public void dismiss(){
        pop.dismiss();
    }

    public PopupWindow getPop() {
        return pop;
    }
}
