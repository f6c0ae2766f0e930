/*
 * Builds a paged grid of local-life tool buttons in the same way as MainLocalLifeGridView, but
 * over the activity_main_local_area_small layout and MainLocalSmallAdapter. Items are cut into
 * pages of eight, each a four-column GridView inside a ViewPager, and up to six dots mark the
 * current page. initChildViews binds the pager to an empty GridView list, and setUpLocalLife fills
 * that list, sizes the pager from dimension resources and refreshes it. Setup runs through
 * getCurView plus getLocalView(list, view), or through the two-argument constructor plus
 * getLocalView(). A click opens the item's event, saves it to click history and broadcasts a
 * refresh.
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
import cn.com.altara.client12580.adapter.MainLocalSmallAdapter;
import cn.com.altara.client12580.model.LocalLifeModel;
import cn.com.altara.client12580.utils.CityDbAdapter;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MainLocalLifeGridViewSmall {

    private Context mContext;
    private View mLocalLifeView;
    private LayoutInflater mInflater;
    /**
     * Float page size, so Math.ceil sees the fraction; for example, 4 items give 0.5, which rounds
     * up to 1 page.
     */
    public static final float APP_PAGE_SIZE = 8.0f;
    private List<LocalLifeModel> mLocalLifeList;
    private ViewPager mLocalLifeViewPager;
    private List<GridView> mLocalLifeGridViewList;
    private TextView mLocalLifeLbl;
    private CityDbAdapter dbAdpter;
    /**
     * Number of pages from the last setUpLocalLife, read by initDot.
     */
    private int mLocalPageCount;

	private final String VIEW_KEY = "lifeLocalSmall";
	private final String VIEW_VALUE = "新首页-本地生活工具";
    /**
     * Leaves mInflater and mLocalLifeList null, so only getCurView and getLocalView(list, view)
     * work on an instance made this way.
     */
    public MainLocalLifeGridViewSmall(Context context){
        mContext = context;

    }
    public MainLocalLifeGridViewSmall(Context ctx, List<LocalLifeModel> list){
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
        mLocalLifeList = list;

    }



    /**
     * Returns an unpopulated view; the pager and grids are built only when it is passed to
     * getLocalView(list, view).
     */
    public View getCurView(ViewGroup viewGroup) {
        mLocalLifeView = LayoutInflater.from(mContext).inflate(R.layout.activity_main_local_area_small, viewGroup, false);

        return mLocalLifeView;
    }

    /**
     * Creates dbAdpter, which onItemClick needs.
     */
    public void getLocalView(List<LocalLifeModel> listT, View view){
        mLocalLifeList = listT;
        mLocalLifeView = view;
        dbAdpter = new CityDbAdapter(mContext);
        initChildViews(mLocalLifeView);
        setUpLocalLife();
    }


    /**
     * Builds once; if mLocalLifeView is already set, including by getCurView, it is returned as is
     * with no setup.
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
        mLocalLifeView = mInflater.inflate(R.layout.activity_main_local_area_small,null);
        dbAdpter = new CityDbAdapter(mContext);
        initChildViews(mLocalLifeView);
        setUpLocalLife();
    }

    private void initChildViews(View view) {
        mLocalLifeLbl = (TextView) view.findViewById(R.id.activity_main_local_title);

        mLocalLifeViewPager = (ViewPager) view.findViewById(R.id.local_life_vp);

        // The adapter holds this same list, which setUpLocalLife fills afterwards.
        mLocalLifeGridViewList = new ArrayList<GridView>();

        mLocalLifeViewPager.setAdapter(new LocalLifeViewPagerAdapter(mContext, mLocalLifeGridViewList));
        mLocalLifeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Focuses the dot for the selected page; pages past index 5 have no dot of their
                // own.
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
        // Clearing first keeps a repeated setup from doubling the pages.
        mLocalLifeGridViewList.clear();
        AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_grid_inverse_fade);
        mLocalPageCount = (int) Math.ceil(mLocalLifeList.size() / APP_PAGE_SIZE);
        for (int i = 0; i < mLocalPageCount; i++) {
            GridView gridview = new GridView(mContext);
            gridview.setSelector(R.drawable.activity_main_function_bg);

            // Each adapter gets the full list and its page index; unlike the other grid there is
            // no icon-size hook here.
            MainLocalSmallAdapter madapter = new MainLocalSmallAdapter(mContext, mLocalLifeList,
                    i);
            gridview.setAdapter(madapter);
            gridview.setNumColumns(4);
            gridview.setOnItemClickListener(localLifeListener);
            mLocalLifeGridViewList.add(gridview);

        }


        // getDimension returns pixels as a float and the cast drops the fraction; four or fewer
        // items fill only one row, so the shorter px_home112 height is used.
        int viewHeight = (int )mContext.getResources().getDimension(R.dimen.px_home225);;
        if(mLocalLifeList.size() <=4){
            viewHeight = (int )mContext.getResources().getDimension(R.dimen.px_home112);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
        mLocalLifeViewPager.setLayoutParams(params);
        // Must follow the page count computed above, because initDot reads mLocalPageCount.
        initDot(mLocalLifeView);
        mLocalLifeViewPager.getAdapter().notifyDataSetChanged();


    }


    /**
     * Requires a prior getLocalView setup so mLocalLifeLbl is set; an empty name hides the title.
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
            LocalLifeModel btnInfo = (LocalLifeModel) parent.getItemAtPosition(position);

            // Throws NumberFormatException for an event id that is not a decimal integer.
            int eventId = Integer.parseInt(btnInfo.getBtnEventId());
            String idStr = btnInfo.getBtnId();
            String btnName = btnInfo.getTypeName();
            // Logs the section event first and then the slot event, with the slot keyed 1-based,
            // for example "lifeLocalSmall1" for the first cell.
            Util.uMengLog(VIEW_KEY, mContext, VIEW_VALUE);
            Util.uMengLog(VIEW_KEY+(position+1), mContext, btnInfo.getBtnName());
            // Passes no image here, though the image still goes into click history below.
            HandlerEventActivity.handlerEvent(mContext, eventId, idStr, btnName, "1");
            dbAdpter.updateClickHistory(btnInfo.getBtnName(), btnInfo.getBtnEventId(), btnInfo.getBtnId(), btnInfo.getBtnImg());
            Intent intent = new Intent("click.refresh");
            mContext.sendBroadcast(intent);
        }
    };


    private void initDot(View v) {

        String dotName = null;
        int size;
        // One page gives size 0 and hides every dot; otherwise one dot is shown per page, up to
        // the six dots the loop covers.
        if (mLocalPageCount == 1) {
            size = mLocalPageCount - 1;
        } else {
            size = mLocalPageCount;
        }
        dotName = "local_dot";

        for (int i = 0; i < 6; i++) {
            String s = dotName + i;

            int dotId = Util.getIdByString(mContext, s);
            if (i >= size) {

                v.findViewById(dotId).setVisibility(View.GONE);
            } else {
                v.findViewById(dotId).setVisibility(View.VISIBLE);
            }
        }

    }

}
