/*
 * Shows one electronic member card and lets the signed-in user claim it. onCreate either renders a
 * card model passed in the intent straight away, or takes a card id and fetches the card detail
 * over HttpTask. The reply arrives in onSuccess or onException, keyed by TASK_CARD_DETAIL, and a
 * good reply is parsed with Gson into mCardDetailModel. initData then fills the badges, discount
 * rows, shop label and distance from that model. Tapping receive checks login, phone binding and
 * membership, then sends a TASK_GET_CARD request; on success it broadcasts updates and opens the
 * card's detail screen.
 */
package cn.com.altara.client12580;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.altara.client12580.adapter.CardOfShopsAdapter;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.MCardDetailModel;
import cn.com.altara.client12580.model.MCardDiscountModel;
import cn.com.altara.client12580.model.MCardShopModel;
import cn.com.altara.client12580.model.MShopCardModel;
import cn.com.altara.client12580.task.HttpTask;
import cn.com.altara.client12580.task.HttpTaskListener;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and as the HttpTaskListener for both requests, so
 * each callback switches on the view id or the task id.
 */
public class GetMemberCardActivity extends BaseActivity implements View.OnClickListener, HttpTaskListener {
    private static final String LOG_TAG = "GetMemberCardActivity";
    private ImageView mRedmember;
    private ImageView mAllianceMembers;
    private ImageView mPreferential;
    private ImageView mDiscount;
    private ImageView mFree;
    private TextView mCardShop;
    private TextView mredmembername;
    private TextView malliancename;
    private TextView mShopName;
    private TextView mCardnum;
    private TextView mRange;
    /**
     * These four lists are filled only by initData from discount items whose delFlag is "0". Types
     * 1, 2 and 3 go to the discount, free and hui lists, and any higher type goes to the custom
     * list. addPreferenceItemLay turns each non-empty list into rows.
     */
    private ArrayList<MCardDiscountModel> mDiscountArrayList;
    private ArrayList<MCardDiscountModel> mFreeArrayList;
    private ArrayList<MCardDiscountModel> mHuiArrayList;
    private ArrayList<MCardDiscountModel> mCustomArrayList;
    /**
     * Taken from the card model. Its size decides whether the shop label opens one store directly
     * or shows a drop-down of several.
     */
    private ArrayList<MCardShopModel> mShopList;
    private PopupWindow mPopupWindow;
    /**
     * Claim request, kept so a second tap cancels the pending one before starting another.
     */
    private HttpTask task;
    private ProgressDialog mProgressDialog;
    private View mContentView;
    private LinearLayout mDistancelay;
    private LinearLayout mPreferenceTableLayout;

    private LinearLayout mNetErrorView;
    private LinearLayout mTopBg;
    private MShopCardModel mShopCardModel;
    /**
     * Raw distance string from the launching intent, read as a number by initData.
     */
    private String mDistance;
    private LinearLayout mImmediatelyReceive;
    /**
     * Detail request, kept so a retry cancels the pending one before starting another.
     */
    private HttpTask mCardDetailTask;
    private String cardId;
    private MCardDetailModel mCardDetailModel;
    private LinearLayout mMcardTopLayout;
    private ImageView mMcardTopLogo;
    /**
     * Task ids passed to HttpTask and handed back to onSuccess and onException, which tell the two
     * requests apart by them.
     */
    private static final int TASK_GET_CARD = 101;
    private static final int TASK_CARD_DETAIL = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is only built for a logged-in user; otherwise login is started and this
        // activity closes at once.
        if (isLogon()) {
            setContentView(R.layout.get_membercard);
            initUi();
            setHeadTitle(R.string.get_membercard);
            mDiscountArrayList = new ArrayList<MCardDiscountModel>();
            mFreeArrayList = new ArrayList<MCardDiscountModel>();
            mHuiArrayList = new ArrayList<MCardDiscountModel>();
            mCustomArrayList = new ArrayList<MCardDiscountModel>();

            // Read before either branch, so both the passed-in model and the fetched model are
            // shown with the same distance.
            mDistance = getIntent().getStringExtra("distance");
            // A full card model passed as "bean" is shown without any network request.
            mCardDetailModel = (MCardDetailModel) getIntent().getSerializableExtra("bean");
            if (mCardDetailModel != null) {
                initData();
            } else {
                // Without a full model, the card id comes from a "model" extra if there is one,
                // else from a plain "cardId" extra.
                mShopCardModel = (MShopCardModel) getIntent().getSerializableExtra("model");
                if (mShopCardModel == null) {
                    cardId = getIntent().getStringExtra("cardId");
                } else {
                    cardId = mShopCardModel.getCardId();
                }
                // With no id there is nothing to fetch, so the activity closes before any request
                // is made.
                if (Util.isEmpty(cardId)) {
                    this.finish();
                    return;
                }

                requestCardDetail();
            }
        } else {
            doLogin();
            finish();
        }
    }

    /**
     * Sends the card-detail request; the result comes back through onSuccess or onException with
     * TASK_CARD_DETAIL. Also called again by the retry button.
     */
    private void requestCardDetail() {
        showInfoProgressDialog();
        // Cancelling the previous task keeps two detail replies from both running initData.
        if (mCardDetailTask != null) {
            mCardDetailTask.cancel(true);
        }
        mCardDetailTask = new HttpTask(TASK_CARD_DETAIL, this);
        JSONObject json = new JSONObject();
        try {
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

            json.put("cardId", cardId);
            json.put("uid", AccountInfo.mallUserId != null ? AccountInfo.mallUserId : "");
            // Before Honeycomb, execute is used. From Honeycomb on, the thread pool executor is
            // chosen so this request can run alongside other AsyncTasks instead of queuing behind
            // them on the serial executor.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                mCardDetailTask.execute("https://api.cardservice.example:8080/client_new/v1/ecard/getCardDetail",
                        json.toString(), kw, sid);
            } else {
                mCardDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "https://api.cardservice.example:8080/client_new/v1/ecard/getCardDetail",
                        json.toString(), kw, sid);
            }
        } catch (JSONException e) {
            LogUtil.e(LOG_TAG, e.toString());
        }
    }

    /**
     * Binds the layout views. This must run before initData or any callback touches them, which
     * onCreate ensures by calling it first.
     */
    private void initUi() {
        mRedmember = (ImageView) findViewById(R.id.redmember);
        mredmembername = (TextView) findViewById(R.id.redmembername);
        mCardnum = (TextView) findViewById(R.id.cardnum);
        mContentView = (LinearLayout) findViewById(R.id.content_view);

        mNetErrorView = (LinearLayout) findViewById(R.id.error_lay);
        // The retry button sits inside the error view; onClick handles it by hiding that view and
        // fetching again.
        mNetErrorView.findViewById(R.id.btn_retry).setOnClickListener(this);
        mTopBg = (LinearLayout) findViewById(R.id.topbg);
        mRange = (TextView) findViewById(R.id.range);
        mDiscount = (ImageView) findViewById(R.id.discount);
        mShopName = (TextView) findViewById(R.id.cardname);
        mFree = (ImageView) findViewById(R.id.free);
        malliancename = (TextView) findViewById(R.id.alliancename);
        mPreferential = (ImageView) findViewById(R.id.preferential);
        mAllianceMembers = (ImageView) findViewById(R.id.alliancemembers);
        mImmediatelyReceive = (LinearLayout) findViewById(R.id.immediatelyreceive);
        // Both the receive view and immediatelyreceive share one case in onClick, but only receive
        // gets this listener here.
        this.findViewById(R.id.receive).setOnClickListener(this);

        mPreferenceTableLayout = (LinearLayout) findViewById(R.id.preference_table);
        mCardShop = (TextView) findViewById(R.id.card_shop);
        mCardShop.setOnClickListener(this);

        mMcardTopLayout = (LinearLayout) findViewById(R.id.mc_card_top_lay);
        mMcardTopLogo = (ImageView) findViewById(R.id.mc_cate_top_logo);
        mDistancelay = (LinearLayout) findViewById(R.id.distance_lay);
    }

    /**
     * Maps the whole reply object onto the card model. A null result shows a failure toast and
     * leaves the screen unfilled.
     */
    private void parseJsonCardDetail(String jsonString) {
        Gson gson = new Gson();
        mCardDetailModel = gson.fromJson(jsonString, MCardDetailModel.class);
        if (mCardDetailModel != null) {
            initData();
        } else {
            Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills every card view from mCardDetailModel, so the model must be set first. It is called
     * from onCreate for a passed-in model and from parseJsonCardDetail after a fetch.
     */
    private void initData() {
        mShopName.setText(mCardDetailModel.getCardName());
        // Each known category id picks a matching background and logo pair; any other id falls
        // through to the default pair.
        switch (mCardDetailModel.getCardCategoryId()) {
        case 5:
            mMcardTopLayout.setBackgroundResource(R.drawable.mc_card_red_bg);
            mMcardTopLogo.setImageResource(R.drawable.mc_food_logo);
            break;
        case 6:
            mMcardTopLayout.setBackgroundResource(R.drawable.mc_card_purple_bg);
            mMcardTopLogo.setImageResource(R.drawable.mc_ktv_logo);
            break;
        case 8:
            mMcardTopLayout.setBackgroundResource(R.drawable.mc_card_blue_bg);
            mMcardTopLogo.setImageResource(R.drawable.mc_hotel_logo);
            break;
        case 9:
            mMcardTopLayout.setBackgroundResource(R.drawable.mc_card_blue_light_bg);
            mMcardTopLogo.setImageResource(R.drawable.mc_lvyou_logo);
            break;
        case 10:
            mMcardTopLayout.setBackgroundResource(R.drawable.mc_card_yellow_bg);
            mMcardTopLogo.setImageResource(R.drawable.mc_book_logo);
            break;
        case 11:
            mMcardTopLayout.setBackgroundResource(R.drawable.mc_card_pink_bg);
            mMcardTopLogo.setImageResource(R.drawable.mc_shoping_logo);
            break;
        default:
            mMcardTopLayout.setBackgroundResource(R.drawable.mc_card_green_bg);
            mMcardTopLogo.setImageResource(R.drawable.mc_default_logo);
            break;
        }
        // A null item list counts as zero items, so no rows or discount icons appear.
        int discountSize = 0;
        if (mCardDetailModel.getEcardDiscountItems() != null) {
            discountSize = mCardDetailModel.getEcardDiscountItems().size();
        }
        for (int i = 0; i < discountSize; i++) {

            MCardDiscountModel cardDiscountModel = mCardDetailModel.getEcardDiscountItems().get(i);
            String typeString = cardDiscountModel.getDiscountType();
            String deleteFlag = cardDiscountModel.getDelFlag();
            // Only items whose delFlag is exactly "0" are kept; any other value, or null, skips
            // the item.
            if ("0".equals(deleteFlag)) {
                // The type string is parsed as a number. Values 1 to 3 also light their icon, and
                // a value of 0 or less passes this check but matches none of the three, so it is
                // dropped. A null or non-numeric type throws here.
                if (Integer.valueOf(typeString) <= 3) {
                    if ("1".equals(typeString)) {
                        mDiscount.setVisibility(View.VISIBLE);
                        mDiscountArrayList.add(cardDiscountModel);
                    }
                    if ("2".equals(typeString)) {
                        mFree.setVisibility(View.VISIBLE);
                        mFreeArrayList.add(cardDiscountModel);
                    }
                    if ("3".equals(typeString)) {
                        mPreferential.setVisibility(View.VISIBLE);
                        mHuiArrayList.add(cardDiscountModel);
                    }
                } else {
                    mCustomArrayList.add(cardDiscountModel);
                }
            }

        }
        // Called only after the loop, so every list is complete before rows are built from it.
        addPreferenceItemLay();
        try {

            if (1 == mCardDetailModel.getRedMember()) {
                mRedmember.setBackgroundResource(R.drawable.red);
                mredmembername.setText("mo购物会员专享");
                mRedmember.setVisibility(View.VISIBLE);
                mredmembername.setVisibility(View.VISIBLE);
            }
            if (1 == mCardDetailModel.getUnionMember()) {
                mAllianceMembers.setBackgroundResource(R.drawable.alliance);
                malliancename.setText("mo生活会员专享");
                mAllianceMembers.setVisibility(View.VISIBLE);
                malliancename.setVisibility(View.VISIBLE);
            }

            // When both member flags are 1, the single-flag labels set above are replaced with
            // shorter ones. Any exception in this block is swallowed, so the rest of initData
            // still runs.
            if ((1 == mCardDetailModel.getRedMember()) && (1 == mCardDetailModel.getUnionMember())) {
                mRedmember.setVisibility(View.VISIBLE);
                mredmembername.setVisibility(View.VISIBLE);
                mAllianceMembers.setVisibility(View.VISIBLE);
                malliancename.setVisibility(View.VISIBLE);
                mAllianceMembers.setBackgroundResource(R.drawable.alliance);
                malliancename.setText("mo生活");
                mRedmember.setBackgroundResource(R.drawable.red);
                mredmembername.setText("mo购物");

            }
        } catch (Exception e) {

        }
        // Shows the card's receive count as plain text.
        String mString = String.valueOf(mCardDetailModel.getReceiveNum());
        mCardnum.setText(mString);

        // With one shop, the label shows that shop's name with a right arrow. With several, it
        // shows a generic label with a down arrow. An empty list leaves the label text as laid
        // out.
        mShopList = mCardDetailModel.getShopIds();
        if (mShopList != null) {
            if (mShopList.size() == 1) {
                mCardShop.setText(mShopList.get(0).getShopName());
                mCardShop.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.b2c_arrow_right, 0);
            } else if (mShopList.size() > 0) {
                mCardShop.setText("适用门店");
                mCardShop.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.b2c_arrow_down, 0);
            }
        }
        // Turns the distance string into a label. For example, "850" becomes "850m", and "1234.5"
        // gives 1.2345 km, cut to "1.23km". Anything above 100000 shows ">100km". A null, empty or
        // non-positive value hides the distance layout. A non-numeric string throws in
        // Float.valueOf.
        String trade = mDistance;
        float temp = 0;
        if (mDistance != null && mDistance.length() > 0) {
            temp = Float.valueOf(mDistance);
        }

        if (temp <= 0) {
            trade = "";
            mDistancelay.setVisibility(View.INVISIBLE);
        } else if (temp < 1000) {
            // The original string is reused, so "850.0" shows as "850.0m".
            trade = trade + "m";
        } else if (temp <= 100000) {
            // Cuts to two decimals rather than rounding: "2.9999" keeps everything up to two
            // digits after the dot and becomes "2.99".
            float distanceKm = temp / 1000;
            String distanceText = String.valueOf(distanceKm);
            // keep at most two decimal places
            if (!Util.isEmpty(distanceText) && distanceText.contains(".")) {
                int index = distanceText.indexOf(".");
                if (distanceText.length() - index > 3) {
                    distanceText = distanceText.substring(0, index + 3);
                }
            }
            trade = distanceText + "km";

        } else {
            trade = ">100km";
        }
        mRange.setText(trade);

    }

    /**
     * Adds a row and a divider to the preference table for each non-empty built-in list, then one
     * row per custom item. Tapping a row opens OfferDescriptionActivity with a "list" extra. Rows
     * are only appended, so each call adds to whatever is already there.
     */
    private void addPreferenceItemLay() {
        if (mDiscountArrayList != null && mDiscountArrayList.size() > 0) {
            View rowView = LayoutInflater.from(this).inflate(R.layout.mc_preference_table_item, null);
            View line = LayoutInflater.from(this).inflate(R.layout.mc_preference_table_item_line, null);
            TextView name = (TextView) rowView.findViewById(R.id.mc_preference_item_name);
            name.setText("折扣专享");
            // Wraps the discount list inside a one-element outer list under the "list" key;
            // OfferDescriptionActivity reads it from there.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GetMemberCardActivity.this, OfferDescriptionActivity.class);
                    Bundle bundle = new Bundle();
                    ArrayList list = new ArrayList();

                    list.add(mDiscountArrayList);

                    bundle.putParcelableArrayList("list", list);

                    intent.putExtras(bundle);

                    startActivity(intent);
                }
            });
            mPreferenceTableLayout.addView(rowView);
            mPreferenceTableLayout.addView(line);
        }
        if (mFreeArrayList != null && mFreeArrayList.size() > 0) {
            View rowView = LayoutInflater.from(this).inflate(R.layout.mc_preference_table_item, null);
            View line = LayoutInflater.from(this).inflate(R.layout.mc_preference_table_item_line, null);
            TextView name = (TextView) rowView.findViewById(R.id.mc_preference_item_name);
            name.setText("免费体验");
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GetMemberCardActivity.this, OfferDescriptionActivity.class);
                    Bundle bundle = new Bundle();
                    ArrayList list = new ArrayList();

                    list.add(mFreeArrayList);

                    bundle.putParcelableArrayList("list", list);

                    intent.putExtras(bundle);

                    startActivity(intent);
                }
            });
            mPreferenceTableLayout.addView(rowView);
            mPreferenceTableLayout.addView(line);
        }
        if (mHuiArrayList != null && mHuiArrayList.size() > 0) {
            View rowView = LayoutInflater.from(this).inflate(R.layout.mc_preference_table_item, null);
            View line = LayoutInflater.from(this).inflate(R.layout.mc_preference_table_item_line, null);

            TextView name = (TextView) rowView.findViewById(R.id.mc_preference_item_name);
            name.setText("满额优惠 ");
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GetMemberCardActivity.this, OfferDescriptionActivity.class);
                    Bundle bundle = new Bundle();
                    ArrayList list = new ArrayList();

                    list.add(mHuiArrayList);

                    bundle.putParcelableArrayList("list", list);

                    intent.putExtras(bundle);

                    startActivity(intent);
                }
            });
            mPreferenceTableLayout.addView(rowView);
            mPreferenceTableLayout.addView(line);
        }
        // Unlike the three built-in types, each custom item gets its own row, titled with its
        // discount property.
        if (mCustomArrayList != null && mCustomArrayList.size() > 0) {

            for (int i = 0; i < mCustomArrayList.size(); i++) {
                MCardDiscountModel cardDiscountModel = mCustomArrayList.get(i);
                View rowView = LayoutInflater.from(this).inflate(R.layout.mc_preference_table_item, null);
                View line = LayoutInflater.from(this).inflate(R.layout.mc_preference_table_item_line, null);
                TextView name = (TextView) rowView.findViewById(R.id.mc_preference_item_name);

                // Each custom row asks for focus in turn, so the last custom row added ends up
                // holding it.
                name.setFocusable(true);
                name.setFocusableInTouchMode(true);
                name.requestFocus();
                name.setText(cardDiscountModel.getDiscountProperty());
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GetMemberCardActivity.this, OfferDescriptionActivity.class);
                        Bundle bundle = new Bundle();
                        ArrayList list = new ArrayList();

                        list.add(mCustomArrayList);

                        bundle.putParcelableArrayList("list", list);

                        intent.putExtras(bundle);

                        startActivity(intent);
                    }
                });
                mPreferenceTableLayout.addView(rowView);
                mPreferenceTableLayout.addView(line);
            }
        }
    }

    /**
     * Handles replies from both tasks. A flag of "00-00" marks success for each; anything else is
     * a failure reply.
     */
    @Override
    public void onSuccess(int id, JSONObject jsonObject) {

        Intent intent = new Intent();
        switch (id) {
        case TASK_CARD_DETAIL:
            mNetErrorView.setVisibility(View.GONE);
            mContentView.setVisibility(View.VISIBLE);
            // The content view is made visible even when the flag is not success, so the error
            // view is only used for transport failures.
            String flag1 = jsonObject.optString("flag");
            if ("00-00".equals(flag1)) {
                parseJsonCardDetail(jsonObject.toString());
            } else {
                // On a failed detail reply, the alliance badge and the receive button are hidden
                // so the card cannot be claimed.
                mAllianceMembers.setVisibility(View.GONE);
                malliancename.setVisibility(View.GONE);
                mImmediatelyReceive.setVisibility(View.GONE);
            }
            hideInfoProgressDialog();
            break;
        // Claim reply. Success confirms with a toast and tells other screens to refresh through
        // two broadcasts. It then opens MemberCardActivity on this card's detail and closes this
        // activity. A failure shows the server's msg.
        case TASK_GET_CARD:
            closeProgressDialog();
            mNetErrorView.setVisibility(View.GONE);
            String flag = jsonObject.optString("flag");
            String msg = jsonObject.optString("msg");
            if ("00-00".equals(flag)) {
                Toast.makeText(this, "领取成功！", Toast.LENGTH_SHORT).show();

                // Both broadcast actions are sent before the new screen starts, so listening
                // screens can refresh their card lists.
                sendBroadcast(new Intent("cn.com.altara.client12580.MCARD_UPDATE"));
                sendBroadcast(new Intent("cn.com.altara.client12580.MCARD_OF_SHOP_LIST_UPDATE"));
                intent.setClass(this, MemberCardActivity.class);
                intent.putExtra("cardId", "" + mCardDetailModel.getCardId());

                intent.putExtra("show", "detail");
                startActivity(intent);
                finish();
            } else {

                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }

            break;
        default:
            break;

        }

    }

    /**
     * Called when a request fails to complete. For the detail task, the content is replaced by the
     * error view with its retry button. For the claim task, only a toast is shown and the screen
     * stays as it is.
     */
    @Override
    public void onException(int id) {
        switch (id) {
        case TASK_CARD_DETAIL:
            hideInfoProgressDialog();
            // Both dialog closers run, because the detail request uses the base info dialog while
            // the claim uses this class's ProgressDialog.
            mContentView.setVisibility(View.GONE);
            closeProgressDialog();
            mNetErrorView.setVisibility(View.VISIBLE);
            break;

        case TASK_GET_CARD:
            hideInfoProgressDialog();
            closeProgressDialog();
            showToast("当前网络不稳定，请稍后再试！");
            break;
        default:
            break;
        }

    }

    /**
     * Sends the claim request for the loaded card, so mCardDetailModel must be set. onClick only
     * calls it after the login, phone binding and membership checks pass.
     */
    public void requsetcardType() {
        showProgressDialog("正在领取请稍后。。。", true);

        // A pending claim is cancelled so only the latest tap gets a reply.
        if (task != null) {
            task.cancel(true);
        }

        task = new HttpTask(TASK_GET_CARD, this);
        JSONObject json = new JSONObject();
        try {
            json.put("cardId", mCardDetailModel.getCardId());
            json.put("uid", AccountInfo.mallUserId != null ? AccountInfo.mallUserId : "");

            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(this, "store_alliance", "SID", "");

            // Unlike the detail request, this uses plain execute on every platform version.
            task.execute("https://api.cardservice.example:8080/client_new/v1/ecard/getCard", json.toString(), kw, sid);
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, e.toString());
        }
    }

    /**
     * Opens a full-width drop-down of the card's shops under the shop label found inside fragView.
     * Picking a row opens that shop's detail.
     */
    private void showDropView(View fragView) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.cardofshops_popwindow, null);
        ListView listview = (ListView) layout.findViewById(R.id.list);
        listview.setAdapter(new CardOfShopsAdapter(this, mShopList));
        mPopupWindow = new PopupWindow(this);
        // Gives the popup a background, which older platform versions need for outside touches to
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setContentView(layout);
        // The list listener is set after the popup is shown; it is in place before any tap can
        // reach it.
        mPopupWindow.showAsDropDown(fragView.findViewById(R.id.card_shop));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GetMemberCardActivity.this, ElectronicStoreDetailActivity.class);
                intent.putExtra("discountBean", (Serializable) mShopList.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Routes clicks by view id: return, retry, the shop label, and the two receive views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_return:
            this.finish();
            break;
        // Hides the error view before fetching again. requestCardDetail shows the loading dialog,
        // and onSuccess or onException then decides which view to show.
        case R.id.btn_retry:
            mNetErrorView.setVisibility(View.GONE);
            requestCardDetail();
            break;
        // One shop opens its detail directly and several open the drop-down. An empty list hides
        // the label, and a null list does nothing.
        case R.id.card_shop:
            if (mShopList != null) {
                if (mShopList.size() == 1) {
                    Intent intent = new Intent(this, ElectronicStoreDetailActivity.class);
                    intent.putExtra("discountBean", (Serializable) mShopList.get(0));
                    startActivity(intent);
                } else if (mShopList.size() > 1) {
                    showDropView(mContentView);
                } else {
                    mCardShop.setVisibility(View.INVISIBLE);
                }
            }
            break;
        case R.id.receive:
        case R.id.immediatelyreceive:

            // Every path below ends with its own break, so control never reaches default from
            // here.
            if (isLogon()) {
                // A user without a terminal id is asked to bind a phone first, and no request is
                // sent.
                if (AccountInfo.terminalId == null || AccountInfo.terminalId.length() == 0) {
                    showDialog(DIALOG_BIND_PHONE);
                    break;
                } else {
                    // Gating by member flags: red only needs isVip, union only needs
                    // isChargeMember, and both flags accept either one. Flags of 0 on both sides
                    // need no membership.
                    if (mCardDetailModel != null) {
                        if (1 == mCardDetailModel.getRedMember() && mCardDetailModel.getUnionMember() == 0) {
                            if (!AccountInfo.isVip) {
                                showToast("您不是mo购物会员不能领取！");
                                break;
                            }
                        } else if (mCardDetailModel.getRedMember() == 0 && 1 == mCardDetailModel.getUnionMember()) {
                            if (!AccountInfo.isChargeMember()) {
                                showToast("您不是mo生活会员不能领取！");
                                break;
                            }
                        } else if (1 == mCardDetailModel.getRedMember() && 1 == mCardDetailModel.getUnionMember()) {
                            if (!AccountInfo.isVip && !AccountInfo.isChargeMember()) {
                                showToast("您不是会员不能领取！");
                                break;
                            }
                        }

                        // Reached only when no membership check stopped the claim; a null card
                        // model sends nothing.
                        requsetcardType();
                    }
                    break;
                }

            } else {
                doLogin();
                break;
            }
        default:
            break;

        }

    }

    /**
     * Reuses one ProgressDialog. An existing one is cancelled before its message and cancel
     * setting are changed, then it is shown again.
     */
    private void showProgressDialog(String msg, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        } else {
            mProgressDialog.cancel();
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    /**
     * Safe to call when no dialog was ever created or it is already closed; both callbacks call it
     * for that reason.
     */
    private void closeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }
}
