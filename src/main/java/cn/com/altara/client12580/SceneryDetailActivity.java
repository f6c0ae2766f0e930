/*
 * Shows one scenery passed in the "SCENERY" intent extra: a swipeable image pager, the name and
 * address, the first ticket with its prices, and buttons that open the ordering, more-tickets,
 * map, detail and route screens. onCreate starts two requests at once, one for traffic and
 * location data and one for images. Each goes through an XMLHttpTask whose int id routes the reply
 * to a branch of onSuccess or onException. The price request is chained behind the traffic request
 * and starts once that request succeeds or fails. imageList is shared by the image reply handler,
 * the per-image download callbacks and the pager adapter, which reads it directly.
 */
package cn.com.altara.client12580;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.Scenery;
import cn.com.altara.client12580.push.CallInstallMap;
import cn.com.altara.client12580.task.DrawableDownloadTask;
import cn.com.altara.client12580.task.XMLHttpTask;
import cn.com.altara.client12580.task.XMLHttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;
import cn.com.altara.client12580.xmlparser.ParserModel;
import cn.com.altara.client12580.xmlparser.SceneryImageParser;
import cn.com.altara.client12580.xmlparser.SceneryPriceParser;
import cn.com.altara.client12580.xmlparser.SceneryTrafficParser;

import java.util.ArrayList;
import java.util.TreeSet;

public class SceneryDetailActivity extends BaseActivity implements
        XMLHttpTaskListener {

    private static final String LOG_TAG = "SceneryDetailActivity";

    // Scenery img loader list
    private ViewPager pager;

    /**
     * Request id for the image query. The ids 1, 2 and 3 must stay distinct, because onSuccess and
     * onException choose a branch by id.
     */
    private static final int GET_SCENERY_IMG = 1;

    /**
     * Pager pages, indexed like the server's image path list: index i holds the view for path i.
     * Each download callback relies on this when it writes its result back.
     */
    private ArrayList<ImageView> imageList;

    // search route
    private int TRAFFIC_SEARCH = 2;

    // search ticket price
    private int GET_PRICE_LIST = 3;

    private Scenery scenery;

    /**
     * Tickets kept from the price reply, holding only those with pMode 0. Index 0 fills the ticket
     * card and is the ticket the order button passes on.
     */
    private ArrayList<Scenery.Price> priceList;

    /**
     * Coordinates from the traffic reply. They stay 0.0 until that reply arrives, and the map
     * button sends them.
     */
    private double lon, lat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenery_detail_msg);
        scenery = (Scenery) getIntent().getSerializableExtra("SCENERY");
        if (scenery != null) {
            setHeadTitle(scenery.name);
        }
        pager = (ViewPager) findViewById(R.id.img);

        searchRT();
        getSceneryImg();
        imageList = new ArrayList<ImageView>();
        priceList = new ArrayList<Scenery.Price>();

        // Placeholder page so the pager is not empty before any image arrives. The image handler
        // reuses this view for path 0, which is why its loop adds new views only for i greater
        // than 0.
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.hot);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setClickable(false);
        imageList.add(imageView);
        // The adapter reads imageList live, so pages added later appear only after
        // notifyDataSetChanged.
        pager.setAdapter(new ImageListAdapter());
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.scenery_detail).setOnClickListener(this);
        findViewById(R.id.scenery_route).setOnClickListener(this);
    }

    /**
     * Requests the image list for this scenery. The request shows no dialog, and a failure is only
     * logged in onException.
     */
    private void getSceneryImg() {
        SceneryImageParser parser = new SceneryImageParser();
        parser.sceneryId = scenery.id;
        XMLHttpTask task = new XMLHttpTask(GET_SCENERY_IMG, this, parser);
        task.execute("http://tcopenapi.17usoft.com/handlers/scenery/queryhandler.ashx");
    }

    /**
     * Requests traffic and location data and shows the loading dialog. Both handlers hide the
     * dialog for any id, so the first reply of either kind closes it.
     */
    private void searchRT() {
        SceneryTrafficParser model = new SceneryTrafficParser();
        model.sceneryId = scenery.id;
        XMLHttpTask task = new XMLHttpTask(TRAFFIC_SEARCH, this, model);
        task.execute("http://tcopenapi.17usoft.com/handlers/scenery/queryhandler.ashx");
        showInfoProgressDialog();
    }

    /**
     * Get ticket price by scenery id
     */
    private void doSearch() {
        // Called from both the success and failure paths of the traffic request, so prices load
        // even when location data fails.
        SceneryPriceParser parser = new SceneryPriceParser();
        parser.sceneryId = scenery.id;
        XMLHttpTask task = new XMLHttpTask(GET_PRICE_LIST, this, parser);
        task.execute("http://tcopenapi.17usoft.com/handlers/scenery/queryhandler.ashx");
    }

    @Override
    public void onSuccess(int id, ParserModel xml) {
        // Replies that arrive after the screen has begun finishing are dropped, so no views are
        // touched.
        if (!isFinishing()) {
            hideInfoProgressDialog();
            if (id == GET_PRICE_LIST && xml instanceof SceneryPriceParser) {
                LogUtil.v(LOG_TAG, "GET_PRICE_LIST");
                SceneryPriceParser parser = (SceneryPriceParser) xml;
                if (parser.priceList != null) {
                    for (Scenery.Price p : parser.priceList) {
                        // Only tickets with pMode 0 are kept; every other mode is dropped.
                        if (p.pMode == 0) {
                            priceList.add(p);
                        }
                    }
                    // The card appears only when at least one ticket is kept. Both prices go
                    // through Util.getNumber and are prefixed with the currency string resource.
                    if (priceList.size() > 0) {
                        findViewById(R.id.ll_ticket).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.scenery_price_name))
                                .setText(priceList.get(0).ticketName);
                        ((TextView) findViewById(R.id.scenery_price_tc))
                                .setText(getResources().getString(R.string.rmb)
                                        + Util.getNumber(priceList.get(0).tcPrice));
                        ((TextView) findViewById(R.id.scenery_price_market))
                                .setText("(原价: "
                                        + getResources().getString(R.string.rmb)
                                        + Util.getNumber(priceList.get(0).price)
                                        + ")");
                        // The order button gets its listener only here, so it does nothing until a
                        // ticket exists. This guarantees that priceList.get(0) in onClick has an
                        // element.
                        findViewById(R.id.btn_team_buy).setOnClickListener(this);

                        // With two or more tickets, the divider and the more-tickets link appear;
                        // a single ticket shows only the card.
                        if (priceList.size() > 1) {
                            findViewById(R.id.v_line).setVisibility(View.VISIBLE);
                            findViewById(R.id.tv_more_ticket).setVisibility(View.VISIBLE);
                            findViewById(R.id.tv_more_ticket).setOnClickListener(this);
                        }
                    }
                }
            } else if (id == TRAFFIC_SEARCH && xml instanceof SceneryTrafficParser) {
                SceneryTrafficParser parser = (SceneryTrafficParser) xml;

                // The name and address come from the scenery in the intent, not from this reply.
                if (scenery.address.length() > 0) {
                    ((TextView) findViewById(R.id.scenery_address)).setText(scenery.address);
                }
                ((TextView) findViewById(R.id.scenery_name)).setText(scenery.name);

                lon = parser.longitude;
                lat = parser.latitude;
                // The map button is wired only after coordinates arrive, so a failed traffic
                // request leaves it inactive.
                findViewById(R.id.take_to).setOnClickListener(this);
                doSearch();

            } else if (id == GET_SCENERY_IMG && xml instanceof SceneryImageParser) {
                SceneryImageParser parser = (SceneryImageParser) xml;
                // Images are handled only when baseUrl is non-empty; otherwise only the
                // placeholder page remains.
                if (!TextUtils.isEmpty(parser.baseUrl)) {
                    int length = parser.imagePathList.size();
                    // getMaxSize picks one size label for every image, based on the screen width.
                    String size = getMaxSize(parser.imageSizeList); // img size
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < length; i++) {
                        if (i != 0) {
                            ImageView imageView = new ImageView(this);
                            imageView.setImageResource(R.drawable.hot);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setClickable(false);
                            imageList.add(imageView);
                        }
                        // An empty path still gets a page, but that page keeps the placeholder
                        // drawable.
                        if (!TextUtils.isEmpty(parser.imagePathList.get(i))) {
                            // The buffer is reused, so it is cleared before each URL is built. For
                            // example, base "B/", size "240_160" and path "p.jpg" give
                            // "B/240_160/p.jpg".
                            if (sb.length() != 0) {
                                sb.delete(0, sb.length());
                            }
                            String imgUrl = sb.append(parser.baseUrl).append(size)
                                    .append('/').append(parser.imagePathList.get(i)).toString();
                            // Copying i into a final local lets each callback update its own page,
                            // whatever order the downloads finish in.
                            final int location = i;
                            DrawableDownloadTask task = new DrawableDownloadTask() {

                                @Override
                                protected void onPostExecute(Drawable result) {
                                    super.onPostExecute(result);
                                    imageList.get(location).setImageDrawable(result);
                                    pager.getAdapter().notifyDataSetChanged();
                                }
                            };
                            task.execute(imgUrl);
                        }
                    }
                    // Tells the pager about the new pages right away, before any download has
                    // finished.
                    pager.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
            // A null or empty terminal id opens the phone-binding dialog instead of the order
            // screen.
            case R.id.btn_team_buy:
                if (AccountInfo.terminalId == null
                        || AccountInfo.terminalId.length() == 0) { // not logged in
                    showDialog(DIALOG_BIND_PHONE);
                } else {
                    Intent intent = new Intent(this, SceneryOrderActivity.class);
                    // Only the first kept ticket is passed to the order screen.
                    intent.putExtra("SCENERY_PRICE", priceList.get(0));
                    intent.putExtra("SCENERY_NAME", scenery.name);
                    intent.putExtra("SCENERY_ID", scenery.id);
                    startActivity(intent);
                }
                break;
            case R.id.tv_more_ticket:
                Intent intent = new Intent(this, SceneryPriceActivity.class);
                // The whole kept ticket list goes to the price screen.
                intent.putExtra("http://tcopenapi.17usoft.com/handlers/scenery/queryhandler.ashx", priceList);
                intent.putExtra("SCENERY_NAME", scenery.name);
                startActivity(intent);
                break;
            case R.id.take_to:
                // The same coordinate pair is passed twice, once for each lon/lat parameter pair.
                CallInstallMap.Locate(this, scenery.address, lon, lat, lon, lat);
                break;
            case R.id.scenery_detail:
                intent = new Intent(this, SceneryDetailMoreActivity.class);
                intent.putExtra("SCENERY", scenery);
                startActivity(intent);
                break;
            case R.id.scenery_route:
                intent = new Intent(this, SceneryTrafficActivity.class);
                intent.putExtra("SCENERY", scenery);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onException(int id) {
        if (!isFinishing()) {
            hideInfoProgressDialog();
            // A failed traffic request still starts the price request, so the ticket card can
            // appear without location data.
            if (id == TRAFFIC_SEARCH) { // Get route info Error
                doSearch();
            } else if (id == GET_SCENERY_IMG) {
                // An image failure is only logged; the placeholder page stays.
                LogUtil.w(LOG_TAG, "Get scenery image list error");
            }
        }
    }

    /**
     * Entries look like "W_H", and the width is the text before '_'. The loop compares widths as
     * numbers and keeps the widest entry whose width is below the screen width. On a 480 px
     * screen, {"240_160","480_320"} gives "240_160". If every width is too wide, the narrowest
     * entry is returned. An empty set makes first() throw, and an entry without '_' makes
     * substring throw.
     */
    private String getMaxSize(TreeSet<String> sizeList) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        String size = sizeList.first();
        String smallest = size;
        // A bestWidth of -1 means no entry narrower than the screen has been found yet, which
        // leads to the fallback below.
        int bestWidth = -1;
        int minWidth = Integer.MAX_VALUE;
        int width;
        // The TreeSet iterates in string order, not numeric order (for example "1000_…" sorts
        // before "240_…"). That is why the minimum and the best width are tracked explicitly
        // rather than taken from the ends of the set.
        for (String s : sizeList) {
            width = Integer.parseInt(s.substring(0, s.indexOf('_')));
            if (width < minWidth) {
                minWidth = width;
                smallest = s;
            }
            if (width < mScreenWidth && width >= bestWidth) {
                bestWidth = width;
                size = s;
            }
        }
        if (bestWidth < 0) {
            size = smallest;
        }
        return size;
    }

    /**
     * Serves imageList entries as pages. Each ImageView is itself the page key, so
     * isViewFromObject compares identity.
     */
    private class ImageListAdapter extends PagerAdapter {

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return (imageList == null) ? 0 : imageList.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageList.get(position));
            return imageList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }
}
