/*
 * Wraps a life-tools section. On the first request it inflates a layout holding a title and a
 * LifeToolsGridView, binds a LifeToolsAdapter over the given list, and sends item clicks to the
 * listener the caller supplied. Later requests return the same view.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.LifeToolsAdapter;
import cn.com.altara.client12580.model.LifeToolsModel;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

public class MainToolsView {
    private TextView mLifeToolsLbl;
    private LifeToolsGridView mLifeToolsView;
    private View mToolsView;
    private LayoutInflater mInflater;


    private List<LifeToolsModel> mToolsList;
    private Context mContext;
    private LifeToolsAdapter mLifeToolsAdapter;
    private AdapterView.OnItemClickListener mToolsClick;


    /**
     * The listener is only stored here and is attached when the view is first built.
     */
    public MainToolsView(Context ctx, AdapterView.OnItemClickListener click, List<LifeToolsModel> list){
        mContext = ctx;
        mToolsList = list;
        mToolsClick = click;
        mInflater = LayoutInflater.from(mContext);
    }

    public View getToolsView(){
        if(mToolsView == null){
            initView();
        }

        return mToolsView;
    }

    private void initView(){
        // Inflated with no parent, so the caller supplies the layout params when adding it.
        mToolsView = mInflater.inflate(R.layout.activity_main_life_tools_gridview,null);
        mLifeToolsView = (LifeToolsGridView) mToolsView.findViewById(R.id.life_tools_gridview);
        mLifeToolsLbl = (TextView)mToolsView.findViewById(R.id.life_tools_title);

        initTools();
    }

    private void initTools(){

        mLifeToolsAdapter = new LifeToolsAdapter(mContext,mToolsList);
        mLifeToolsView.setAdapter(mLifeToolsAdapter);
        mLifeToolsView.setOnItemClickListener(mToolsClick);


    }


    /**
     * Requires getToolsView to have run first, because mLifeToolsLbl is set only in initView; an
     * empty name hides the title.
     */
    public void setTitleVisable(String name){
        if(Util.isEmpty(name)){
            mLifeToolsLbl.setVisibility(View.GONE);
        }else{
            mLifeToolsLbl.setVisibility(View.VISIBLE);
            mLifeToolsLbl.setText(name);
        }

    }


}
