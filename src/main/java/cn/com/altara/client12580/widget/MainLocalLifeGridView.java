/*
 * Builds a paged grid of local-life buttons. The item list is cut into pages of eight, each page
 * is a four-column GridView inside a ViewPager, and up to six dot views track the current page.
 * Setup runs initChildViews, which gives the pager an adapter over an empty GridView list, and
 * then setUpLocalLife, which fills that same list, sizes the pager and refreshes it. There are two
 * entry paths: getCurView inflates an empty layout for a later getLocalView(list, view), while the
 * two-argument constructor plus getLocalView() inflates and fills the view lazily. A click opens
 * the item's event, records it in click history and broadcasts a refresh.
 */
package cn.com.altara.client12580.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.adapter.LocalLifeViewPagerAdapter;
import cn.com.altara.client12580.adapter.MainLocalAdapter;
import cn.com.altara.client12580.model.LocalLifeModel;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MainLocalLifeGridView {

    private Context mContext;
    private View mLocalLifeView;
    private LayoutInflater mInflater;
    /**
     * Items per page, kept as a float so the division in setUpLocalLife is not truncated before
     * Math.ceil; for example, 11 items give 11 / 8.0 = 1.375, which rounds up to 2 pages.
     */
    public static final float APP_PAGE_SIZE = 8.0f;
    private List<LocalLifeModel> mLocalLifeList;
    private ViewPager mLocalLifeViewPager;
    private List<GridView> mLocalLifeGridViewList;
    private TextView mLocalLifeLbl;
    private CityDbAdapter dbAdpter;
    /**
     * Number of pages built by the last setUpLocalLife; initDot reads it to decide how many dots
     * to show.
     */
    private int mLocalPageCount;
    /**
     * Icon size from setIconSize; both values stay 0 until it is called, and 0 in either one
     * leaves the adapters at their own size.
     */
    private float w;
    private float h;


	private final String VIEW_KEY = "lifeLocal";
	private final String VIEW_VALUE = "新首页-本地生活";
    /**
     * Leaves mInflater and mLocalLifeList null, so an instance made this way must go through
     * getCurView and getLocalView(list, view), not getLocalView().
     */
    public MainLocalLifeGridView(Context context){
        mContext = context;

    }
    public MainLocalLifeGridView(Context ctx, List<LocalLifeModel> list){
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
        mLocalLifeList = list;

    }

    /*
        设置单个图标的宽高
     */
    public void setIconSize(float w, float h) {
        // Only grids built after this call use the size, because setUpLocalLife reads w and h when
        // it creates each adapter.
        this.w = w;
        this.h = h;
    }
    /**
     * Inflates against the parent only for layout params, without attaching, and does not populate
     * anything; pass the result to getLocalView(list, view) to build the pages. Because it sets
     * mLocalLifeView, a later getLocalView() returns this bare view.
     */
    public View getCurView(ViewGroup viewGroup) {
        mLocalLifeView = LayoutInflater.from(mContext).inflate(R.layout.activity_main_local_area, viewGroup, false);

        return mLocalLifeView;
    }

    /**
     * Binds into an existing layout. Creates dbAdpter, which the item click handler uses.
     */
    public void getLocalView(List<LocalLifeModel> listT, View view){
        mLocalLifeList = listT;
        mLocalLifeView = view;
        dbAdpter = new CityDbAdapter(mContext);
        initChildViews(mLocalLifeView);
        setUpLocalLife();
    }


    /**
     * Builds only on the first call and returns the same view afterwards without rebuilding, so a
     * changed list needs getLocalView(list, view).
     */
    public View getLocalView(){
        if(mLocalLifeView != null){
            return mLocalLifeView;
        }else{
            initLocalView();
            return mLocalLifeView;
        }
    }

    private void initLocalView(){
        // Inflated with no parent, so the root's layout params come from whoever adds it.
        mLocalLifeView = mInflater.inflate(R.layout.activity_main_local_area,null);
        dbAdpter = new CityDbAdapter(mContext);
        initChildViews(mLocalLifeView);
        setUpLocalLife();
    }

    private void initChildViews(View view) {
        mLocalLifeLbl = (TextView) view.findViewById(R.id.activity_main_local_title);

        mLocalLifeViewPager = (ViewPager) view.findViewById(R.id.local_life_vp);

        // A fresh list on each call; the pager adapter keeps this reference and setUpLocalLife
        // fills it later, so the adapter sees the pages only after notifyDataSetChanged.
        mLocalLifeGridViewList = new ArrayList<GridView>();

        mLocalLifeViewPager.setAdapter(new LocalLifeViewPagerAdapter(mContext, mLocalLifeGridViewList));
        mLocalLifeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Focuses the dot that matches the selected page and resets the other five; a page
                // past index 5 leaves every dot unfocused.
                view.findViewById(R.id.local_dot0).setBackgroundResource(position == 0 ? R.drawable.dot_focused : R.drawable.dot_normal);
                view.findViewById(R.id.local_dot1).setBackgroundResource(position == 1 ? R.drawable.dot_focused : R.drawable.dot_normal);
                view.findViewById(R.id.local_dot2).setBackgroundResource(position == 2 ? R.drawable.dot_focused : R.drawable.dot_normal);
                view.findViewById(R.id.local_dot3).setBackgroundResource(position == 3 ? R.drawable.dot_focused : R.drawable.dot_normal);
                view.findViewById(R.id.local_dot4).setBackgroundResource(position == 4 ? R.drawable.dot_focused : R.drawable.dot_normal);
                view.findViewById(R.id.local_dot5).setBackgroundResource(position == 5 ? R.drawable.dot_focused : R.drawable.dot_normal);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    private void setUpLocalLife() {
        // Clearing first stops repeated setups from appending a second set of pages to the list
        // the adapter holds.
        mLocalLifeGridViewList.clear();
        AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_grid_inverse_fade);
        mLocalPageCount = (int) Math.ceil(mLocalLifeList.size() / APP_PAGE_SIZE);
        for (int i = 0; i < mLocalPageCount; i++) {
            GridView gridview = new GridView(mContext);
            gridview.setSelector(R.drawable.activity_main_function_bg);

            // Each adapter gets the whole list plus its page index i, not a sliced sub-list.
            MainLocalAdapter madapter = new MainLocalAdapter(mContext, mLocalLifeList,
                    i);
            // Skipped while either dimension is still the default 0.
            if(w != 0 && h != 0){
                madapter.setIconSize(w, h);
            }
            gridview.setAdapter(madapter);
            gridview.setNumColumns(4);
            gridview.setOnItemClickListener(localLifeListener);
            gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridview.setVerticalScrollBarEnabled(false);
            mLocalLifeGridViewList.add(gridview);

        }


        // A page holds up to 8 items in 4 columns, which is at most two rows, and gets 179dp; with
        // four or fewer items there is only one row, so the pager shrinks to 90dp.
        int viewHeight = Util.dip2px(mContext, 179);
        if(mLocalLifeList.size() <=4){
            viewHeight = Util.dip2px(mContext, 90);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
        mLocalLifeViewPager.setLayoutParams(params);
        // Must run after mLocalPageCount is set above, because initDot reads it.
        initDot(mLocalLifeView);
        // Tells the pager that the GridView list it shares now holds new pages.
        mLocalLifeViewPager.getAdapter().notifyDataSetChanged();


    }


    /**
     * Needs mLocalLifeLbl, so call it only after a getLocalView variant has run; a name that
     * Util.isEmpty reports empty hides the title.
     */
    public void setTitleVisable(String name){
        if(Util.isEmpty(name)){
            mLocalLifeLbl.setVisibility(View.GONE);
        }else{
            mLocalLifeLbl.setVisibility(View.VISIBLE);
            mLocalLifeLbl.setText(name);
        }

    }

    public AdapterView.OnItemClickListener localLifeListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item comes from the clicked page's own adapter, so position counts within that
            // page.
            LocalLifeModel btnInfo = (LocalLifeModel) parent.getItemAtPosition(position);

            // Integer.parseInt throws NumberFormatException if the event id is not a decimal
            // integer.
            int eventId = Integer.parseInt(btnInfo.getBtnEventId());
            String idStr = btnInfo.getBtnId();
            String btnName = btnInfo.getTypeName();
            String img = btnInfo.getBtnImg();
            // Logs a per-slot event keyed by the 1-based position, so a click on the first cell
            // uses key "lifeLocal1", then logs a general event for the section.
            Util.uMengLog(VIEW_KEY + (position +1 ), mContext, btnInfo.getBtnName());
            Util.uMengLog(VIEW_KEY , mContext, VIEW_VALUE);
            HandlerEventActivity.handlerEvent(mContext, eventId, idStr, btnName, img,"1");
            // dbAdpter exists only after one of the getLocalView setup paths has run.
            dbAdpter.updateClickHistory(btnInfo.getBtnName(), btnInfo.getBtnEventId(), btnInfo.getBtnId(), btnInfo.getBtnImg());
            // Sent after the history update, with only the "click.refresh" action and no extras.
            Intent intent = new Intent("click.refresh");
            mContext.sendBroadcast(intent);
        }
    };


    private void initDot(View v) {

        String dotName = null;
        int size;
        // A single page gets size 0, so no dots show; otherwise there is one dot per page. With 3
        // pages, dots 0 to 2 are visible and dots 3 to 5 are GONE, and zero pages also hides them
        // all.
        if (mLocalPageCount == 1) {
            size = mLocalPageCount - 1;
        } else {
            size = mLocalPageCount;
        }
        dotName = "local_dot";

        for (int i = 0; i < 6; i++) {
            String s = dotName + i;

            // Looks up each dot's id from its name through Util rather than from R.id.
            int dotId = Util.getIdByString(mContext, s);
            if (i >= size) {

                v.findViewById(dotId).setVisibility(View.GONE);
            } else {
                v.findViewById(dotId).setVisibility(View.VISIBLE);
            }
        }

    }

}
