/*
 * Renders one saved search-history shop and handles taps on it. bindView shows the shop name and
 * installs a click listener on the row. The listener first moves the tapped shop to the newest
 * place in the local FinalDb history, which is capped at ten rows. It then builds a web URL from
 * the shop's link plus an encrypted account token, the city code, the time and the app version,
 * and opens it in ActionWebViewActivity for a result. The activity passed in serves both as the
 * FinalDb context and as the starter of the web page.
 */
package cn.com.altara.client12580.carSearch.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.dravevio.service.common.BaseRecyclerViewHolder;
import cn.com.altara.client12580.ActionWebViewActivity;
import cn.com.altara.client12580.BaseActivity;
import cn.com.altara.client12580.HandlerEventActivity;
import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.entity.EnterpriseInfo;
import cn.com.altara.client12580.utils.DesUtils;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class ShopHistoryViewHolder extends BaseRecyclerViewHolder {

    @Bind(R.id.search_img)
    ImageView searchImg;
    @Bind(R.id.tvshopName)
    TextView tvshopName;
    @Bind(R.id.to_shop_detail)
    ImageView toShopDetail;
    @Bind(R.id.shop_of_search)
    RelativeLayout shopOfSearch;
    private BaseActivity washCarSearchActivity;
    private FinalDb finalDb;
    private Context context;
    /**
     * This request code is passed to startActivityForResult so the activity's result callback can
     * recognise the return from this page.
     */
    public static final int REQUEST_H5_WASHCAR_CODE = 101;


    public static View getCurrentView(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.carshop_listitem_search_history, parent, false);
        return view;
    }

    public ShopHistoryViewHolder(BaseActivity washCarSearchActivity, Context context, View view) {
        super(context, view);
        this.washCarSearchActivity = washCarSearchActivity;
        ButterKnife.bind(this, view);
        this.context = context;
    }

    @Override
    public void bindView(BaseRecyclerModel model) {
        // A new FinalDb handle is made on every bind, and the click listener below captures it.
        finalDb = FinalDb.create(washCarSearchActivity);
        // The cast is unchecked, so this row needs an EnterpriseInfo model.
        final EnterpriseInfo enterpriseInfo = (EnterpriseInfo) model;
        if (enterpriseInfo != null) {
            tvshopName.setText(enterpriseInfo.entname);
            shopOfSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.uMengLog(context, "10元洗车搜索历史进入" + enterpriseInfo.entname + "详情", "ShopHistoryViewHolder");
                    // Deleting any stored row with the same name first means that a repeat tap
                    // moves the shop to the end instead of storing it twice.
                    finalDb.deleteByWhere(EnterpriseInfo.class, " entname == '" + escapeSql(enterpriseInfo.entname) + "'");
                    // keep at most 10 entries in the search history, dropping the oldest one
                    List<EnterpriseInfo> hitoryList = finalDb.findAll(EnterpriseInfo.class);
                    // For example, with 10 rows and a new name nothing is deleted above and the
                    // size is 10, so the first row from findAll is removed before saving, leaving
                    // 10. If the name was already stored, the size drops to 9 and the save alone
                    // brings it back to 10.
                    if (hitoryList.size() < 10) {
                        finalDb.save(enterpriseInfo);
                    } else {
                        finalDb.deleteByWhere(EnterpriseInfo.class, " entname == '" + escapeSql(hitoryList.get(0).getEntname()) + "'");
                        finalDb.save(enterpriseInfo);
                    }
                    String id = enterpriseInfo.link;
                    try {
                        String TOKEN = AccountInfo.TOKEN;
                        String IMEI = AccountInfo.IMEI;
                        String IMSI = AccountInfo.IMSI;
                        DesUtils desUtils = new DesUtils("DES_KEY_PLACEHOLDER");
                        // Token, IMEI and IMSI are joined with commas and encrypted together into
                        // a single query value.
                        String tokenString = desUtils.encrypt(TOKEN + "," + IMEI + "," + IMSI);
                        String cityCode = PreferenceUtil.getValue(ShopHistoryViewHolder.this.context, "store_alliance", "areacodeMall", "320500");
                        String url = id;
                        Intent intent = new Intent(ShopHistoryViewHolder.this.context, ActionWebViewActivity.class);
                        String URL;
                        // This picks the separator. A link such as 'detail?id=7' gets '&token=…'
                        // appended, and a link with no query gets '?token=…'.
                        if (url.contains("?")) {
                            URL = url + "&token=" + tokenString + "&sys=android&time=" + System.currentTimeMillis() + "&citycode=" + cityCode + "&versioncode=" + cn.com.dravevio.service.util.Util.getVersion();
                        } else {
                            URL = url + "?token=" + tokenString + "&sys=android&time=" + System.currentTimeMillis() + "&citycode=" + cityCode + "&versioncode=" + cn.com.dravevio.service.util.Util.getVersion();
                        }
                        intent.putExtra("URL", URL);
                        washCarSearchActivity.startActivityForResult(intent, REQUEST_H5_WASHCAR_CODE);
                    } catch (Exception ex) {
                        LogUtil.e("ShopHistoryViewHolder", "startActivityForResult", ex);
                    }
                }
            });
        }
    }

    // doubles single quotes so a name can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example, a'b becomes a''b, and null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Forwards the event id and object id to HandlerEventActivity.handlerEvent using this holder's
     * context.
     */
    private void getIntentByEventId(int eventid, String objid) {
        HandlerEventActivity.handlerEvent(context, eventid, objid);
    }
}
