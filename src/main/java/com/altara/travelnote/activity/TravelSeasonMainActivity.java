/*
 * Builds the travel-season home screen. On create it binds the views and attaches click and text
 * listeners, then starts an AsyncTask that fetches index JSON for the current city id. Gson parses
 * that JSON into an IndexDataBean, which fills five sections: an auto-advancing advert carousel
 * with dot indicators, two horizontal spot lists, two tour-note cards and four charm tiles. The
 * carousel shares state between several parts: circleImages holds the pages MyPagerAdapter shows,
 * currentItem tracks the page, and mHandler re-posts a delayed message every 2000 ms to advance it
 * and recolor the dots through changeViewColor. initComponent runs before listen and before the
 * task starts, since both dereference the bound fields, and onDestroy clears pending handler
 * messages to end the loop.
 */
package com.altara.travelnote.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.altara.R;
import com.altara.common.activity.BaseActivity;
import com.altara.common.utils.ConstantParameters;
import com.altara.common.utils.ScreenUtils;
import com.altara.common.utils.TravelHttpData;
import com.altara.common.view.CircleTextView;
import com.altara.common.view.HorizontalListView;
import com.altara.travelnote.bean.IndexAdvertBean;
import com.altara.travelnote.bean.IndexCharmBean;
import com.altara.travelnote.bean.IndexDataBean;
import com.altara.travelnote.bean.IndexSpotBean;
import com.altara.travelnote.bean.IndexTourBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 旅游季首页
 */
public class TravelSeasonMainActivity extends BaseActivity {
    /**
     * Obtained in onCreate from mContext; HorizontalAdapter.getView uses it to create row views,
     * so it is set before any adapter is attached.
     */
    private LayoutInflater mInflater;
    private static final String TAG = TravelSeasonMainActivity.class.getSimpleName();
    /**
     * Message code for one carousel step; the handler re-posts it after each step, so a single
     * send keeps the loop running until onDestroy clears the queue.
     */
    private static final int WHAT_SEND_MESSAGE_DELAY = 51;
    /**
     * Handled by an empty case in handleMessage, so sending it changes nothing.
     */
    private static final int WHAT_REMOVE_MESSAGE = 52;

    /**
     * Mirrors the search box text and is overwritten on every edit by the TextWatcher registered
     * in listen.
     */
    private String inputString = "";
    private TextView tLocation;
    private EditText eInput;
    private ImageView iSearch;

    private ViewPager vCircle;
    private MyPagerAdapter mCircleAdapter;
    /**
     * One ImageView per advert, filled in advert order by createcircle; the pager adapter's count
     * and the handler's wrap point both come from its size.
     */
    private List<ImageView> circleImages = new ArrayList<ImageView>();

    private LinearLayout dotContainer;
    private List<TextView> dots = new ArrayList<TextView>();

    /**
     * Index of the carousel page last set by the handler, starting at 0; only the handler changes
     * it, so the next automatic step starts from this value even after a manual swipe.
     */
    private int currentItem = 0;

    private ImageView iBroadcast;
    private HorizontalListView broadcastHorizontalListView;

    private ImageView iVoiceGuide;
    private HorizontalListView voiceHorizontalListView;

    private ImageView iGuide;
    private RelativeLayout guideFirstRelativeLayout;
    private ImageView guideFirstPic;
    private TextView guideFirstName, guideFirstBrowserNum, guideFirstTagOne, guideFirstTagTwo, guideFirstTagThird;
    private RelativeLayout guideSecondRelativeLayout;
    private ImageView guideSecondPic;
    private TextView guideSecondName, guideSecondBrowserNum, guideSecondTagOne, guideSecondTagTwo, guideSecondTagThird;

    private ImageView iNiceChina;
    private LinearLayout niceFirstLinearLayout, niceSecondLinearLayout, niceThirdLinearLayout, niceForthLinearLayout;
    private ImageView niceFirstImg, niceSecondImg, niceThirdImg, niceForthImg;
    private TextView niceFirstText, niceSecondText, niceThirdText, niceForthText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before any adapter exists, because HorizontalAdapter inflates rows with it.
        mInflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.umessage_activity_travel_season_main);

        // Views are bound first because listen registers listeners on these fields and the task
        // later writes into them.
        initComponent();   //初始化
        listen();
        // Started last so that onPostExecute finds every view already bound.
        new IndexDataTask().execute();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, which stops the self-re-posting
        // carousel loop from touching views after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 改变选中的view的背景颜色
     *
     * @param def 选中的位置
     */
    public void changeViewColor(int def) {
        // Walks every child of dotContainer, painting index def blue (0xff0090ff) and the rest
        // gray (0xffbbbbbb); e.g. def 2 with four dots gives gray, gray, blue, gray. A def outside
        // 0..size-1 leaves all dots gray. The casts hold because createcircle adds only
        // CircleTextView children.
        int size = dotContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            if (def == i) {
                CircleTextView v = (CircleTextView) dotContainer.getChildAt(i);
                v.setBackgroundColor(0xff0090ff);
                // Requests a redraw so the new background shows.
                v.postInvalidate();
            } else {
                CircleTextView v = (CircleTextView) dotContainer.getChildAt(i);
                v.setBackgroundColor(0xffbbbbbb);
                v.postInvalidate();
            }
        }
    }

    /**
     * 初始化控件
     */
    public void initComponent() {
        // Binds every view field used later by listen and IndexDataTask; findViewById returns null
        // for an id missing from the layout set in onCreate.
        initTitle();
        tvTitle.setText("游季");   //游季
        tLocation = (TextView) findViewById(R.id.tv_location_travel_season_main);
        eInput = (EditText) findViewById(R.id.et_search_travel_season_main);
        iSearch = (ImageView) findViewById(R.id.iv_search_travel_season_main);

        vCircle = (ViewPager) findViewById(R.id.viewpager_travel_season_main);
        dotContainer = (LinearLayout) findViewById(R.id.dot_container_travel_season_main);


        iBroadcast = (ImageView) findViewById(R.id.iv_broadcast_travel_season_main);
        broadcastHorizontalListView = (HorizontalListView) findViewById(R.id.listview_broadcast_travel_season_main);

        iVoiceGuide = (ImageView) findViewById(R.id.iv_voice_guide_travel_season_main);
        voiceHorizontalListView = (HorizontalListView) findViewById(R.id.listview_voice_guide_travel_season_main);


        iGuide = (ImageView) findViewById(R.id.iv_guide_travel_season_main);
        guideFirstRelativeLayout = (RelativeLayout) findViewById(R.id.item1_rl3_guide_travel_season_main);
        guideFirstPic = (ImageView) findViewById(R.id.iv1_guide_travel_season_main);
        guideFirstName = (TextView) findViewById(R.id.name_guide_travel_season_main);
        guideFirstBrowserNum = (TextView) findViewById(R.id.browser_guide_travel_season_main);
        guideFirstTagOne = (TextView) findViewById(R.id.tag1_guide_travel_season_main);
        guideFirstTagTwo = (TextView) findViewById(R.id.tag2_guide_travel_season_main);
        guideFirstTagThird = (TextView) findViewById(R.id.tag3_guide_travel_season_main);

        guideSecondRelativeLayout = (RelativeLayout) findViewById(R.id.item1_rl22_guide_travel_season_main);
        guideSecondPic = (ImageView) findViewById(R.id.iv4_guide_travel_season_main);
        guideSecondName = (TextView) findViewById(R.id.name2_guide_travel_season_main);
        guideSecondBrowserNum = (TextView) findViewById(R.id.browser2_guide_travel_season_main);
        guideSecondTagOne = (TextView) findViewById(R.id.tag4_guide_travel_season_main);
        guideSecondTagTwo = (TextView) findViewById(R.id.tag5_guide_travel_season_main);
        guideSecondTagThird = (TextView) findViewById(R.id.tag6_guide_travel_season_main);

        iNiceChina = (ImageView) findViewById(R.id.iv_nice_china_travel_season_main);

        niceFirstLinearLayout = (LinearLayout) findViewById(R.id.ll_ne_travel_season_main);
        niceFirstImg = (ImageView) findViewById(R.id.iv1_nice_china_travel_season_main);
        niceFirstText = (TextView) findViewById(R.id.tx1_nice_china_travel_season_main);

        niceSecondLinearLayout = (LinearLayout) findViewById(R.id.ll_nc_travel_season_main);
        niceSecondImg = (ImageView) findViewById(R.id.iv2_nice_china_travel_season_main);
        niceSecondText = (TextView) findViewById(R.id.tx2_nice_china_travel_season_main);

        niceThirdLinearLayout = (LinearLayout) findViewById(R.id.ll_jzh_travel_season_main);
        niceThirdImg = (ImageView) findViewById(R.id.iv3_nice_china_travel_season_main);
        niceThirdText = (TextView) findViewById(R.id.tx3_nice_china_travel_season_main);

        niceForthLinearLayout = (LinearLayout) findViewById(R.id.ll_bnw_travel_season_main);
        niceForthImg = (ImageView) findViewById(R.id.iv4_nice_china_travel_season_main);
        niceForthText = (TextView) findViewById(R.id.tx4_nice_china_travel_season_main);
    }

    /**
     * 生成circle页面
     */
    private void createcircle(List<IndexAdvertBean> circleAdverts) {
        // Each dot is a 5.62dp square with a 2.81dp left margin, converted to pixels by
        // ScreenUtils.dp2px; one params object is shared by every dot.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(this, 5.62f), ScreenUtils.dp2px(this, 5.62f));
        mLayoutParams.setMargins(ScreenUtils.dp2px(this, 2.81f), 0, 0, 0);
        // Builds one ImageView page and one dot per advert, so the page count and the dot count
        // always match; only the first dot starts blue, matching page 0.
        for (int n = 0; n < circleAdverts.size(); n++) {
            ImageView iv = new ImageView(mContext);
            String imagePicName = circleAdverts.get(n).getPicName();
            // The picture name is appended to a fixed base prefix, so this field is treated as a
            // path fragment; the other sections pass their picture fields to ImageLoader
            // unchanged.
            ImageLoader.getInstance().displayImage("http://lyou.example" + imagePicName, iv, imageOptions);
            circleImages.add(iv);
            CircleTextView t1 = new CircleTextView(this);
            if (n == 0) {
                t1.setBackgroundColor(0xff0090ff);
            } else {
                t1.setBackgroundColor(0xffbbbbbb);
            }
            t1.setLayoutParams(mLayoutParams);
            dotContainer.addView(t1);
        }
        // Created after circleImages is filled, because getCount reads the list size.
        mCircleAdapter = new MyPagerAdapter();
        vCircle.setAdapter(mCircleAdapter);

        //发送ViewPager翻页的message
        Message message = mHandler.obtainMessage();
        message.what = WHAT_SEND_MESSAGE_DELAY;
        // Schedules the first carousel step 2000 ms from now; each later step is re-posted from
        // handleMessage.
        mHandler.sendEmptyMessageDelayed(WHAT_SEND_MESSAGE_DELAY, 2000);
    }

    /**
     * A Handler created with no arguments binds to the creating thread's Looper, here the main
     * thread, so handleMessage may update views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_SEND_MESSAGE_DELAY:
                    // Steps currentItem through each advert position and then wraps to 0, so the
                    // cycle covers exactly circleImages.size() positions.
                    if (currentItem < circleImages.size() - 1) {
                        // Trace with three adverts: currentItem goes 0, 1, 2, then the else branch
                        // sets 0, each step 2000 ms apart. With an empty list size - 1 is -1, so
                        // every step takes the else branch.
                        currentItem++;
                        vCircle.setCurrentItem(currentItem);
                        // Keeps the dot highlight in step with the page just shown.
                        changeViewColor(currentItem);

                        Message m = mHandler.obtainMessage();
                        m.what = WHAT_SEND_MESSAGE_DELAY;
                        // Re-posting from inside the step keeps exactly one step pending, as long
                        // as createcircle is the only place that starts the loop.
                        mHandler.sendEmptyMessageDelayed(WHAT_SEND_MESSAGE_DELAY, 2000);
                    } else {
                        // Wrapping resets both the pager position and the dot highlight to the
                        // first advert.
                        currentItem = 0;
                        vCircle.setCurrentItem(currentItem);
                        changeViewColor(currentItem);

                        Message m = mHandler.obtainMessage();
                        m.what = WHAT_SEND_MESSAGE_DELAY;
                        mHandler.sendEmptyMessageDelayed(WHAT_SEND_MESSAGE_DELAY, 2000);
                    }
                    break;
                // No action is taken for this code.
                case WHAT_REMOVE_MESSAGE:
                    break;
            }

        }
    };

    /**
     * 设置ViewPager数据适配器
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per advert; a null list counts as 0.
            return circleImages == null ? 0 : circleImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is the ImageView itself, as returned by instantiateItem.
            return view == o;
        }


        /**
         * 对ViewPager中的项进行实例化,该函数在每次根据坐标instantiate条目的时候都会进行条目View的刷新
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Folds the position into 0..size-1 and fixes negative remainders; e.g. with size 3,
            // position 4 gives 1, and -1 gives -1 % 3 = -1, then 3 + -1 = 2.
            position %= circleImages.size();
            if (position < 0) {
                position = circleImages.size() + position;
            }
            ImageView iv = circleImages.get(position);
            // A View can have only one parent and addView throws IllegalStateException otherwise,
            // so a cached ImageView is detached from any earlier container before being re-added.
            ViewParent vp = iv.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(iv);
            }
            container.addView(iv);
            return iv;
        }

        /**
         * Views are not removed here; because instantiateItem detaches a view before adding it, a
         * page re-created later reuses the same ImageView.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    /**
     * 设置监听
     */
    public void listen() {
        // Shows a toast, then opens ChooseCityActivity with no extras.
        tLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TravelSeasonMainActivity.this, "clicked tLocation", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(TravelSeasonMainActivity.this, ChooseCityActivity.class));//切换城市
            }
        });

        // Only onTextChanged does work; s holds the full current text, not just the changed range.
        eInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                inputString = s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Shows a toast, then opens SearchSpotActivity without passing inputString.
        iSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TravelSeasonMainActivity.this, "clicked iSearch", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(TravelSeasonMainActivity.this, SearchSpotActivity.class));
            }
        });

        // Opens ListActivity; this button and the voice-guide button differ only in the value of
        // the from_activity extra.
        iBroadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ListActivity.class);
                intent.putExtra("from_activity", "to_spot_live");
                startActivity(intent);
            }
        });

        // Same target as the broadcast button, with a different from_activity value.
        iVoiceGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ListActivity.class);
                intent.putExtra("from_activity", "to_spot_voice");
                startActivity(intent);
            }
        });

        // Opens ListTourNoteActivity with no extras.
        iGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ListTourNoteActivity.class);
                startActivity(intent);
            }
        });

        // Passes a fixed id in from_area_query, the same extra key the charm tiles fill with their
        // server-provided type ids.
        iNiceChina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ListActivity.class);
                intent.putExtra("from_area_query", "00000000515ce86b01515ce86b920003");
                startActivity(intent);
            }
        });
    }

    /**
     * Backs both horizontal lists; it keeps the caller's list reference, and a null list yields
     * zero rows.
     */
    private class HorizontalAdapter extends BaseAdapter {
        private List<IndexSpotBean> spotBeanList;

        public HorizontalAdapter(List<IndexSpotBean> beanList) {
            spotBeanList = beanList;
        }

        @Override
        public int getCount() {
            return spotBeanList == null ? 0 : spotBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            // The item click listeners call this to read the bean whose ID goes into the detail
            // intent.
            return spotBeanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row id is the position.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Inflates a row and caches its child views in a holder only when no recycled view is
            // offered; a recycled view reuses the holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                // With a null parent the item root's layout_ attributes are not applied by a
                // parent at inflate time.
                convertView = mInflater.inflate(R.layout.umessage_index_horizontal_list_item, null);//加载进这个view
                holder.spotImage = (ImageView) convertView.findViewById(R.id.xq_index_horizontal_image);
                holder.spotTitle = (TextView) convertView.findViewById(R.id.xq_index_horizontal_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            IndexSpotBean spotBean = spotBeanList.get(position);

            holder.spotTitle.setText(spotBean.getName());
            // bigPic is passed to ImageLoader unchanged, as a complete image address.
            ImageLoader.getInstance().displayImage(spotBean.getBigPic(), holder.spotImage, imageOptions);

            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs once per inflated row.
         */
        private class ViewHolder {
            ImageView spotImage;
            TextView spotTitle;
        }

    }

    /**
     * Fetches index JSON off the UI thread; onPreExecute and onPostExecute run on the main thread,
     * so the progress dialog and every view update happen there.
     */
    private class IndexDataTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            showCustomProgrssDialog(null);
        }

        @Override
        protected String doInBackground(String... strings) {
            // The city id is read when the background work runs, so the request uses the city
            // selected at that moment.
            return TravelHttpData.getInstance().getHttpIndexInfo(ConstantParameters.getCityId());
        }

        @Override
        protected void onPostExecute(String objectStr) {
            // A null response counts as failure: the dialog is hidden, a message is shown and no
            // section is filled.
            if (objectStr == null) {
                hideCustomProgressDialog();
                showMsg(R.string.xq_lyou_get_data_fail);
            } else {
                Gson gson = new Gson();
                // TypeToken yields the Type to parse into; for this non-generic bean it is the
                // same as IndexDataBean.class.
                Type gsonType = new TypeToken<IndexDataBean>() {
                }.getType();

                IndexDataBean resultMap = gson.fromJson(objectStr, gsonType);
                //轮播图
                List<IndexAdvertBean> circleAdverts = resultMap.getAdverts();
                // Builds the carousel pages and dots and starts the 2000 ms auto-advance loop.
                createcircle(circleAdverts);
                //正在直播
                List<IndexSpotBean> spotAdverts = resultMap.getSpotVideos();
                // The adapter is final so the click listener can read the bean at the tapped
                // position and send its ID as to_detail.
                final HorizontalAdapter spotAdapter = new HorizontalAdapter(spotAdverts);
                broadcastHorizontalListView.setAdapter(spotAdapter);
                broadcastHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                        Intent intent = new Intent(mContext, ListDetailActivity.class);
                        String spotId = ((IndexSpotBean) spotAdapter.getItem(position)).getID();
                        intent.putExtra("to_detail", spotId);
                        startActivity(intent);
                    }
                });
                //语音导览
                List<IndexSpotBean> voiceAdverts = resultMap.getSpotVoices();
                // The voice list mirrors the broadcast list: its own adapter, with the same detail
                // target and extra key.
                final HorizontalAdapter voiceAdapter = new HorizontalAdapter(voiceAdverts);
                voiceHorizontalListView.setAdapter(voiceAdapter);
                voiceHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                        Intent intent = new Intent(mContext, ListDetailActivity.class);
                        String spotId = ((IndexSpotBean) voiceAdapter.getItem(position)).getID();
                        intent.putExtra("to_detail", spotId);
                        startActivity(intent);
                    }
                });
                //游记
                List<IndexTourBean> tourAdverts = resultMap.getTourNotes();
                // Needs at least two notes, and only the first two are shown. With fewer, the
                // guide cards keep their layout defaults and get no click handler. Each note's
                // tour path must hold at least one entry, since get(0) is read; without a second
                // entry the third tag is left empty.
                if (tourAdverts.size() > 1) {
                    final IndexTourBean indexTourBean1 = tourAdverts.get(0);//第一个
                    ImageLoader.getInstance().displayImage(indexTourBean1.getPicName(), guideFirstPic, imageOptions);
                    guideFirstName.setText(indexTourBean1.getNoteTitle());
                    // Fills the browse-count format resource with the note's page views.
                    String tourFirstViewNum = String.format(getResources().getString(R.string.xq_lyou_index_brower_num), indexTourBean1.getPageView());
                    guideFirstBrowserNum.setText(tourFirstViewNum);
                    // Fills the day-count format resource with the note's tour days; the result
                    // becomes the first tag.
                    String tourFirstDayNum = String.format(getResources().getString(R.string.xq_lyou_index_day_num), indexTourBean1.getTourDays());
                    guideFirstTagOne.setText(tourFirstDayNum);
                    guideFirstTagTwo.setText(indexTourBean1.getTourPath().get(0));
                    guideFirstTagThird.setText(indexTourBean1.getTourPath().size() > 1 ? indexTourBean1.getTourPath().get(1) : "");
                    // Captured in a final local so the click listener sends this note's id as
                    // to_guide_detail.
                    final String firstNoteId = indexTourBean1.getNoteId();
                    guideFirstRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {  //列表详情
                            Intent intent = new Intent(mContext, TourNoteDetailActivity.class);
                            intent.putExtra("to_guide_detail", firstNoteId);
                            startActivity(intent);
                        }
                    });

                    // The second card is filled the same way from the second note.
                    final IndexTourBean indexTourBean2 = tourAdverts.get(1);//第二个
                    ImageLoader.getInstance().displayImage(indexTourBean2.getPicName(), guideSecondPic, imageOptions);
                    guideSecondName.setText(indexTourBean2.getNoteTitle());
                    String tourSecondViewNum = String.format(getResources().getString(R.string.xq_lyou_index_brower_num), indexTourBean2.getPageView());
                    guideSecondBrowserNum.setText(tourSecondViewNum);
                    String tourSecondDayNum = String.format(getResources().getString(R.string.xq_lyou_index_day_num), indexTourBean2.getTourDays());
                    guideSecondTagOne.setText(tourSecondDayNum);
                    guideSecondTagTwo.setText(indexTourBean2.getTourPath().get(0));
                    guideSecondTagThird.setText(indexTourBean2.getTourPath().size() > 1 ? indexTourBean2.getTourPath().get(1) : "");
                    final String secondNoteId = indexTourBean2.getNoteId();
                    guideSecondRelativeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {  //列表详情
                            Intent intent = new Intent(mContext, TourNoteDetailActivity.class);
                            intent.putExtra("to_guide_detail", secondNoteId);
                            startActivity(intent);
                        }
                    });
                }
                //魅力中国
                List<IndexCharmBean> charmAdverts = resultMap.getCharmChina();
                // The charm section needs at least four entries and shows only the first four;
                // with fewer, the tiles keep their layout defaults and get no click handler.
                if (charmAdverts.size() >= 4) {
                    final IndexCharmBean charmBean1 = charmAdverts.get(0);
                    ImageLoader.getInstance().displayImage(charmBean1.getPic(), niceFirstImg, imageOptions);
                    niceFirstText.setText(charmBean1.getAdvert_name());
                    niceFirstLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ListActivity.class);
                            // Each tile sends its own advert type id through from_area_query to
                            // ListActivity.
                            intent.putExtra("from_area_query", charmBean1.getAdvert_type_Id());
                            startActivity(intent);
                        }
                    });

                    final IndexCharmBean charmBean2 = charmAdverts.get(1);
                    ImageLoader.getInstance().displayImage(charmBean2.getPic(), niceSecondImg, imageOptions);
                    niceSecondText.setText(charmBean2.getAdvert_name());
                    niceSecondLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ListActivity.class);
                            intent.putExtra("from_area_query", charmBean2.getAdvert_type_Id());
                            startActivity(intent);
                        }
                    });

                    final IndexCharmBean charmBean3 = charmAdverts.get(2);
                    ImageLoader.getInstance().displayImage(charmBean3.getPic(), niceThirdImg, imageOptions);
                    niceThirdText.setText(charmBean3.getAdvert_name());
                    niceThirdLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ListActivity.class);
                            intent.putExtra("from_area_query", charmBean3.getAdvert_type_Id());
                            startActivity(intent);
                        }
                    });

                    final IndexCharmBean charmBean4 = charmAdverts.get(3);
                    ImageLoader.getInstance().displayImage(charmBean4.getPic(), niceForthImg, imageOptions);
                    niceForthText.setText(charmBean4.getAdvert_name());
                    niceForthLinearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ListActivity.class);
                            intent.putExtra("from_area_query", charmBean4.getAdvert_type_Id());
                            startActivity(intent);
                        }
                    });
                }
                // The dialog is hidden only after every section is filled, closing the loading
                // state opened in onPreExecute.
                hideCustomProgressDialog();
            }
        }
    }
}
