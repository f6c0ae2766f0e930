/*
 * Builds and sends the user-centre exchange-mall requests, and turns their JSON results into
 * ExchangeMallBean items for display. Each request method reads the verify string from Util and
 * the SID stored under the "store_alliance" preferences. It builds a JSONObject body and starts an
 * HttpTask with the URL, the body, kw and sid, which reports to the caller's HttpTaskListener
 * under the caller's request id. One integer, currentVP or currentPager, picks the payment mode
 * everywhere: 0 for phone fee, 1 for mall coin and 2 for score. The mode decides the price filters
 * sent in requests, and the price text and PayType that setShowPrice puts on beans built from
 * responses. A value outside 0 to 2 adds no price filter and leaves the show price unset.
 */
package cn.com.altara.client12580.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ExchangeMallBean;
import cn.com.altara.client12580.model.Good;
import cn.com.altara.client12580.model.TeamBuyNew;
import cn.com.altara.client12580.model.VoucherNew;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.ModelUtil;
import cn.com.altara.client12580.utils.PreferenceUtil;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONObject;

public class UserCenterExchangeProvider {
    private static final String LOG_TAG = "UserCenterExchangeProvider";

    /**
     * Used for preferences, the version name and string resources for as long as the provider
     * lives.
     */
    private Context context;

    public UserCenterExchangeProvider(Context ctx) {
        context = ctx;
    }

    private static final int LIMIT = 6;

    /**
     * Requests the user's score and coin balance. The body carries the app version, the verify
     * string, the SID and AccountInfo.terminalId, and kw and sid are passed again as task
     * arguments after the URL and body.
     */
    public void getScCoin(int id, HttpTaskListener listener) {
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(context, "store_alliance", "SID", "");
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("VERSION", Util.getVersionName(context));
            jobj.put("KW", kw);
            jobj.put("SID", sid);
            jobj.put("TERMINAL_ID", AccountInfo.terminalId);
        } catch (Exception e) {
            // A failed put is only logged, so the request still goes out with whatever keys were
            // added before the failure.
            LogUtil.w("msg", e.toString());
        }
        // AsyncTask.executeOnExecutor only exists from Honeycomb on, where plain execute runs
        // tasks one at a time; the thread pool lets this request run alongside the others started
        // by this class.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            new HttpTask(id, listener).execute("https://service.example:8080/client/getUserScoreCoin",
                    jobj.toString(), kw, sid);
        } else {
            new HttpTask(id, listener).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://service.example:8080/client/getUserScoreCoin", jobj.toString(), kw,
                    sid);
        }
    }

    /**
     * Follows the getScCoin pattern but names the terminal U_TERMINAL_ID, adds the host IP from
     * Util.GetHostIp and a fixed TYPE of "1", and posts to the flowInfo endpoint over plain http.
     */
    public void getPhoneFare(int requestId, HttpTaskListener listener) {
        String kwDigest = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(context, "store_alliance", "SID", "");
        JSONObject reqJson = new JSONObject();
        try {
            reqJson.put("VERSION", Util.getVersionName(context));
            reqJson.put("U_TERMINAL_ID", AccountInfo.terminalId);
            reqJson.put("KW", kwDigest);
            reqJson.put("SID", sid);
            reqJson.put("U_IP", Util.GetHostIp());
            reqJson.put("TYPE", "1");
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            new HttpTask(requestId, listener).execute(
                    "http://service.example:8080/client/flowInfo", reqJson.toString(),
                    kwDigest, sid);
        } else {
            new HttpTask(requestId, listener).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    "http://service.example:8080/client/flowInfo",
                    reqJson.toString(), kwDigest, sid);
        }
    }

    /**
     * Fetches recommended exchange goods for the selected pay mode, sent as a paytype word. For
     * example, currentVP 1 gives paytype "sccoin", and an unknown mode sends an empty paytype.
     */
    public void requestRecommendData(int requestId, HttpTaskListener listener,
                                     int currentVP) {
        String paytype = "";
        try {
            switch (currentVP) {
                case 0:
                    paytype = "fee";
                    break;
                case 1:
                    paytype = "sccoin";
                    break;
                case 2:
                    paytype = "score";
                    break;
                default:
                    break;
            }

            HttpTask task = new HttpTask(requestId, listener);
            JSONObject jsonObject = new JSONObject();
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(context, "store_alliance",
                    "SID", "");
            jsonObject.put("VERSION", Util.getVersionName(context));
            // The area code falls back to "320500" when none is stored.
            jsonObject.put("areaCode", PreferenceUtil.getValue(context,
                    "store_alliance", "areacodeMall", "320500"));
            jsonObject.put("paytype", paytype);
            // A null kw or sid becomes an empty string in the body, while the raw values still go
            // to the task as arguments.
            jsonObject.put("CHECK_KW", kw == null ? "" : kw);
            jsonObject.put("CHECK_SID", sid == null ? "" : sid);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                task.execute("http://service.example:8080/client_new/v1/exchange/getExchangeGoods",
                        jsonObject.toString(), kw, sid);
            } else {
                task.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://service.example:8080/client_new/v1/exchange/getExchangeGoods",
                        jsonObject.toString(), kw, sid);
            }
        } catch (Exception e) {
            // An exception here is only logged; if it happens before the task starts, no callback
            // ever reaches the listener.
            LogUtil.w(LOG_TAG, e);
        }
    }

    /**
     * Returns a fixed lottery item only when the balance for the selected mode reaches its
     * threshold: payFee of at least 2.0, money of at least 2.0, or mScore of at least 133.
     * Otherwise, and for any other currentVP, it returns null, which callers must handle. For
     * example, mScore 120 with currentVP 2 gives null.
     */
    public ExchangeMallBean requsetLotteryData(int currentVP) {
        ExchangeMallBean exchangeMallBean = null;
        switch (currentVP) {
            case 0:
                if (AccountInfo.payFee >= 2.0) {
                    exchangeMallBean = getLotteryBean();
                    setShowPrice(exchangeMallBean, currentVP, 2.0);
                }
                break;
            case 1:
                if (AccountInfo.money >= 2.0) {
                    exchangeMallBean = getLotteryBean();
                    setShowPrice(exchangeMallBean, currentVP, 2);
                }
                break;
            case 2:
                if (AccountInfo.mScore >= 133) {
                    exchangeMallBean = getLotteryBean();
                    setShowPrice(exchangeMallBean, currentVP, 2);
                }
                break;
        }
        return exchangeMallBean;
    }

    /**
     * Builds the lottery bean with the fixed id "cp", LOTTERY type and price "2"; the show price
     * and pay type are filled in afterwards by setShowPrice.
     */
    private ExchangeMallBean getLotteryBean() {
        ExchangeMallBean exchangeMallBean = new ExchangeMallBean();
        exchangeMallBean.setId("cp");
        exchangeMallBean.setName("彩票");
        exchangeMallBean.setGoodsType(ExchangeMallBean.GoodsType.LOTTERY);
        exchangeMallBean.setPrice("2");
        return exchangeMallBean;
    }

    /**
     * Requests a page of mall goods with SORT "2" and curPage sent as PAGE_NO; addMallPrice then
     * limits the price range to what the chosen balance can pay.
     */
    public void requsetMallData(int id, HttpTaskListener listener, int curPage,
                                int currentVP) {
        try {
            HttpTask task = new HttpTask(id, listener);
            JSONObject jsonObject = new JSONObject();
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(context, "store_alliance",
                    "SID", "");
            jsonObject.put("VERSION", Util.getVersionName(context));
            jsonObject.put("AREA_CODE", PreferenceUtil.getValue(context,
                    "store_alliance", "areacodeMall", "320500"));
            jsonObject.put("PAGE_NO", curPage);
            jsonObject.put("SORT", "2");
            jsonObject.put("CHECK_KW", kw == null ? "" : kw);
            jsonObject.put("CHECK_SID", sid == null ? "" : sid);
            // Called before toString below, so the price keys end up in the posted body.
            addMallPrice(jsonObject, currentVP);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                task.execute("http://service.example:8080/client_new/v1/goods/getGoodsList", jsonObject.toString(), kw,
                        sid);
            } else {
                task.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://service.example:8080/client_new/v1/goods/getGoodsList", jsonObject.toString(), kw,
                        sid);
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e);
        }
    }

    /**
     * Adds the allow flag for the pay mode, a minimum price of 2 and a maximum equal to the
     * balance less 6; for score the balance is first scaled by 0.015 and floored. For example,
     * mScore 10000 gives floor(150.0) - 6 = 144, and payFee 50.0 gives 44.0, before either passes
     * through Util.getNumber. A balance under 6 gives a negative maximum. A failed put is only
     * logged.
     */
    private void addMallPrice(JSONObject jsonObject, int currentVP) {
        switch (currentVP) {
            case 0:
                try {
                    jsonObject.put("allowBill", "1");
                    jsonObject.put("MIN_PRICE", "2");
                    jsonObject
                            .put("MAX_PRICE", Util.getNumber(AccountInfo.payFee - 6));
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, e);
                }
                break;
            case 1:
                try {
                    jsonObject.put("allowCoin", "1");
                    jsonObject.put("MIN_PRICE", "2");
                    jsonObject
                            .put("MAX_PRICE", Util.getNumber(AccountInfo.money - 6));
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, e);
                }
                break;
            case 2:
                try {
                    jsonObject.put("allowScore", "1");
                    jsonObject.put("MIN_PRICE", "2");
                    jsonObject
                            .put("MAX_PRICE", Util.getNumber(Math
                                    .floor(AccountInfo.mScore * 0.015) - 6));
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, e);
                }
                break;
        }
    }

    /**
     * Requests a page of ten vouchers with sort -3. Unlike the mall request it sends no VERSION or
     * CHECK_ keys, falls back to region "3201", gets lower-case price keys from addVoucherPrice,
     * and posts over https.
     */
    public void requsetVoucherData(int id, HttpTaskListener listener,
                                   int curPage, int currentVP) {
        HttpTask task = new HttpTask(id, listener);
        JSONObject jsonObject = new JSONObject();
        String kw = Util.getVerifyString();
        String sid = PreferenceUtil.getValue(context, "store_alliance",
                "SID", "");
        try {
            jsonObject.put("regionCode", PreferenceUtil.getValue(context,
                    "store_alliance", "areacodeMall", "3201"));
            jsonObject.put("curPage", curPage);
            jsonObject.put("sort", -3);
            jsonObject.put("pageSize", 10);
            addVoucherPrice(jsonObject, currentVP);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                task.execute("https://service.example:8080/client_new/v1/voucher/getVoucherList",
                        jsonObject.toString(), kw, sid);
            } else {
                task.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        "https://service.example:8080/client_new/v1/voucher/getVoucherList",
                        jsonObject.toString(), kw, sid);
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e);
        }
    }

    /**
     * Applies the same limits as addMallPrice, a minimum of 2 and the balance less 6 with score
     * scaled by 0.015 and floored, under the lower-case minPrice and maxPrice keys.
     */
    private void addVoucherPrice(JSONObject jsonObject, int currentVP) {
        switch (currentVP) {
            case 0:
                try {
                    jsonObject.put("allowBill", "1");
                    jsonObject.put("minPrice", "2");
                    jsonObject
                            .put("maxPrice", Util.getNumber(AccountInfo.payFee - 6));
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, e);
                }
                break;
            case 1:
                try {
                    jsonObject.put("allowCoin", "1");
                    jsonObject.put("minPrice", "2");
                    jsonObject
                            .put("maxPrice", Util.getNumber(AccountInfo.money - 6));
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, e);
                }
                break;
            case 2:
                try {
                    jsonObject.put("allowScore", "1");
                    jsonObject.put("minPrice", "2");
                    jsonObject
                            .put("maxPrice", Util.getNumber(Math
                                    .floor(AccountInfo.mScore * 0.015) - 6));
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, e);
                }
                break;
        }
    }

    /**
     * Requests a page of ten group-buy deals with SORT_CODE 6. It sends both the stored areacode
     * (default "0512") and areacodeMall (default "320100"), and the pay mode only chooses a
     * SORT_CATEGORY, with no price limits.
     */
    public void requsetTeamBuyData(int id, HttpTaskListener listener,
                                   int curPage, int currentVP) {
        HttpTask tuanTask = new HttpTask(id, listener);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("VERSION", Util.getVersionName(context));
            jsonObject.put("PAGE_NO", curPage);
            jsonObject.put("SORT_CODE", 6);
            jsonObject.put("AREA_CODE", PreferenceUtil.getValue(context, "store_alliance", "areacode", "0512"));
            jsonObject.put("REGION_CODE", PreferenceUtil.getValue(context, "store_alliance", "areacodeMall", "320100"));
            jsonObject.put("PAGE_SIZE", 10);
            addTeamBuyPrice(jsonObject, currentVP);
            // The verify string and SID are read after the body is built and only go to the task
            // as arguments, never into the body.
            String kw = Util.getVerifyString();
            String sid = PreferenceUtil.getValue(context, "store_alliance", "SID", "");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                tuanTask.execute("http://service.example:8080/client_new/v1/groupbuy/groupbuyList",
                        jsonObject.toString(), kw, sid);
            } else {
                tuanTask.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        "http://service.example:8080/client_new/v1/groupbuy/groupbuyList",
                        jsonObject.toString(), kw, sid);
            }
        } catch (Exception e) {
            LogUtil.w(LOG_TAG, e);
        }
    }

    /**
     * Maps the pay mode to SORT_CATEGORY: 0 gives "1", 1 gives "3" and 2 gives "2", so the
     * category is not simply the mode plus one.
     */
    private void addTeamBuyPrice(JSONObject jsonObject, int currentVP) {
        switch (currentVP) {
            case 0:
                try {
                    jsonObject.put("SORT_CATEGORY", "1");
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, e);
                }
                break;
            case 1:
                try {
                    jsonObject.put("SORT_CATEGORY", "3");
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, e);
                }
                break;
            case 2:
                try {
                    jsonObject.put("SORT_CATEGORY", "2");
                } catch (Exception e) {
                    LogUtil.w(LOG_TAG, e);
                }
                break;
        }
    }

    /**
     * Converts one item of the recommend response. goodsType is compared with the MALL, TEAMBUY
     * and VOUCHER enum names, and a value matching none of them leaves the goods type unset.
     */
    public ExchangeMallBean getRecommendBean(JSONObject object, int currentVP) {
        ExchangeMallBean exchangeMallBean = new ExchangeMallBean();
        try {
            exchangeMallBean.setId(object.optString("id"));
            exchangeMallBean.setName(object.optString("name"));
            exchangeMallBean.setImage(object.optString("image"));
            String goodstype = object.optString("goodsType");
            if (ExchangeMallBean.GoodsType.MALL.toString().equals(goodstype)) {
                exchangeMallBean.setGoodsType(ExchangeMallBean.GoodsType.MALL);
            } else if (ExchangeMallBean.GoodsType.TEAMBUY.toString().equals(goodstype)) {
                exchangeMallBean.setGoodsType(ExchangeMallBean.GoodsType.TEAMBUY);
            } else if (ExchangeMallBean.GoodsType.VOUCHER.toString().equals(goodstype)) {
                exchangeMallBean.setGoodsType(ExchangeMallBean.GoodsType.VOUCHER);
            }
            double singlePrice;
            // VIPs and charge members are priced from vipPrice and everyone else from mallPrice. A
            // missing field makes optDouble return NaN, which becomes the price string "NaN".
            if (!AccountInfo.isVip && !AccountInfo.isChargeMember()) {
                singlePrice = object.optDouble("mallPrice");
            } else {
                singlePrice = object.optDouble("vipPrice");
            }
            exchangeMallBean.setPrice(String.valueOf(singlePrice));
            setShowPrice(exchangeMallBean, currentVP, singlePrice);
        } catch (Exception e) {
            // The error is logged and the partly filled bean is still returned.
            LogUtil.w(LOG_TAG, e);
        }
        return exchangeMallBean;
    }

    /**
     * Converts one mall entry read by ModelUtil.readGood_new; both branches of the price choice
     * below take mallPrice, so every user sees the same price.
     */
    public ExchangeMallBean getMallBean(JSONObject object, int currentVP) {
        double singlePrice;
        Good good = ModelUtil.readGood_new(object);
        ExchangeMallBean exchangeMallBean = new ExchangeMallBean();
        exchangeMallBean.setId(good.id);
        exchangeMallBean.setName(good.name);
        // Replaces an icon that Util.isEmpty reports as empty with "" before the substring checks
        // below.
        if (Util.isEmpty(good.icon)) {
            good.icon = "";
        }
        // Swaps the "/N3/" path segment for "/N1/" in the image URL; for example, a/N3/b.jpg
        // becomes a/N1/b.jpg.
        if (good.icon.contains("/N3/")) {
            good.icon = good.icon.replace("/N3/", "/N1/");
        }
        exchangeMallBean.setImage(good.icon);
        //设置兑换查券类型
        if ("5".equals(good.isSecKill)) {
            exchangeMallBean.setGoodsType(ExchangeMallBean.GoodsType.VOUCHER);
        } else {
            exchangeMallBean.setGoodsType(ExchangeMallBean.GoodsType.MALL);
        }
        if ((AccountInfo.isVip || AccountInfo.isChargeMember())
                && good.mallPrice != 0) {
            singlePrice = good.mallPrice;
        } else {
            singlePrice = good.mallPrice;
        }
        exchangeMallBean.setPrice(String.valueOf(singlePrice));
        setShowPrice(exchangeMallBean, currentVP, singlePrice);
        return exchangeMallBean;
    }

    /**
     * Converts one group-buy entry read by ModelUtil.readTeamBuyNew; members pay customPrice and
     * others pay nowPrice. Double.parseDouble is not guarded here, so a missing or non-numeric
     * price throws out to the caller.
     */
    public ExchangeMallBean getTeamBuyBean(JSONObject object, int currentVP) {
        TeamBuyNew teamBuy = ModelUtil.readTeamBuyNew(object, context);
        ExchangeMallBean exchangeMallBean = new ExchangeMallBean();
        exchangeMallBean.setId(teamBuy.tuanId);
        exchangeMallBean.setName(teamBuy.tuanTitle);
        exchangeMallBean.setGoodsType(ExchangeMallBean.GoodsType.TEAMBUY);
        exchangeMallBean.setImage(teamBuy.tuanImg);
        double singlePrice;
        if (AccountInfo.isChargeMember() || AccountInfo.isVip) {
            singlePrice = Double.parseDouble(teamBuy.customPrice);
        } else {
            singlePrice = Double.parseDouble(teamBuy.nowPrice);
        }
        exchangeMallBean.setPrice(String.valueOf(singlePrice));
        setShowPrice(exchangeMallBean, currentVP, singlePrice);
        return exchangeMallBean;
    }

    /**
     * Converts one voucher entry. The raw price string is stored as given while its parsed value
     * drives the show price, so an unparseable price throws out to the caller.
     */
    public ExchangeMallBean getVoucherBuyBean(JSONObject object, int currentVP) {
        VoucherNew voucher = ModelUtil.parseVoucherJson(object);
        ExchangeMallBean exchangeMallBean = new ExchangeMallBean();
        exchangeMallBean.setId(voucher.id);
        exchangeMallBean.setName(voucher.name);
        exchangeMallBean.setGoodsType(ExchangeMallBean.GoodsType.VOUCHER);
        exchangeMallBean.setPrice(voucher.price);
        exchangeMallBean.setImage(voucher.img);
        setShowPrice(exchangeMallBean, currentVP,
                Double.parseDouble(voucher.price));
        return exchangeMallBean;
    }

    /**
     * Sets the display price and PayType for the page. Page 0 puts the rmb string resource in
     * front, page 1 appends the coin label, and page 2 converts through Util.getScorePrice and
     * appends the score label. Any other page leaves both fields untouched.
     */
    private void setShowPrice(ExchangeMallBean mall, int currentPager,
                              double singlePrice) {
        switch (currentPager) {
            case 0:
                mall.setShowPrice(context.getResources().getString(
                        R.string.rmb)
                        + Util.getNumber(singlePrice));
                mall.setPayType(ExchangeMallBean.PayType.FEE);
                break;
            case 1:
                mall.setShowPrice(Util.getNumber(singlePrice) + "商城币");
                mall.setPayType(ExchangeMallBean.PayType.SC_COIN);
                break;
            case 2:
                mall.setShowPrice(Util.getScorePrice(singlePrice) + "积分");
                mall.setPayType(ExchangeMallBean.PayType.SCORE);
                break;
        }
    }
}
