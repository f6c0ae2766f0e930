/*
 * Fills one shared list with three kinds of exchange goods in a fixed order: vouchers, then mall
 * items, then team-buy items, each fetched page by page through the provider. currentHttpRequest
 * picks which kind requsetData asks for. The success handlers move it forward when a kind returns
 * an empty page or fewer than ten entries, so later calls continue with the next kind.
 * currentRequestType tells the adapters whether to clear the list (0 first load, 1 refresh) or
 * append (2 load more). refresh saves the kind and page numbers in the *_temp fields so
 * onException can restore them, and onException also undoes the page increment made by loadMore.
 */
package cn.com.altara.client12580.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.model.AccountInfo;
import cn.com.altara.client12580.model.ExchangeMallBean;
import cn.com.altara.client12580.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangeFormeFragment extends ExchangeBaseFragment {

    private final static String LOG_TAG = ExchangeFormeFragment.class.getSimpleName();
    /**
     * These constants are both the values of currentHttpRequest and the request ids passed to the
     * provider, so each response comes back to the matching case in onSuccess.
     */
    private final static int HTTP_VOUCHER = 0;
    private final static int HTTP_MALL = 1;
    private final static int HTTP_TEAMBUY = 2;

    /**
     * Advances from voucher to mall to team-buy as each kind runs out; refresh and requestNoraml
     * set it back to HTTP_VOUCHER.
     */
    private int currentHttpRequest = 0;

    /**
     * Vouchers start at page 1, while mall and team-buy start at 0 because loadMore increments
     * before requesting, so the first load more after switching kinds asks for page 1.
     */
    private int pageNo_mall = 0;
    private int pageNo_teambuy = 0;
    private int pageNo_voucher = 1;

    /**
     * A value of -1 means nothing was saved; refresh fills these and onException reads them.
     */
    private int pageNo_mall_temp = -1;
    private int pageNo_teambuy_temp = -1;
    private int pageNo_voucher_temp = -1;
    private int currentHttpRequest_temp = -1;

    /**
     * Entries appended per kind since the list was last cleared; teambuyTotalCount is compared
     * with the server's RECORD_COUNT to stop paging.
     */
    private int voucherTotalCount;
    private int mallTotalCount;
    private int teambuyTotalCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        requestNoraml();
        return view;
    }

    /**
     * The first argument matches the HTTP_ constant of the current kind, and the page sent is that
     * kind's current page number.
     */
    private void requsetData() {
        isLoading = true;
        switch (currentHttpRequest) {
            case HTTP_VOUCHER:
                provider.requsetVoucherData(0, this, pageNo_voucher, currentFragment);
                break;

            case HTTP_MALL:
                provider.requsetMallData(1, this, pageNo_mall, currentFragment);
                break;

            case HTTP_TEAMBUY:
                provider.requsetTeamBuyData(2, this, pageNo_teambuy, currentFragment);
                break;
        }
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        switch (id) {
            case HTTP_VOUCHER:
                // An empty voucher page switches to mall. loadNextGoodType then resets the page
                // numbers and requests again.
                JSONArray jsonaArray = jsonObject.optJSONArray("datas");
                if (jsonaArray == null || jsonaArray.length() == 0) {
                    currentHttpRequest = HTTP_MALL;
                    loadNextGoodType();
                } else {
                    setVoucherAdapter(jsonObject);
                }
                break;
            case HTTP_MALL:
                // A mall response whose flag is not "00-00" is handled as a failed mall request
                // (id 1).
                String flag = jsonObject.optString("flag");
                if (!"00-00".equals(flag)) {
                    onException(1);
                } else {
                    JSONArray jsonaArray2 = jsonObject.optJSONArray("datas");
                    if (jsonaArray2 == null || jsonaArray2.length() == 0) {
                        // loadNextGoodType sees HTTP_TEAMBUY as current, so it requests team-buy
                        // page 1 directly.
                        currentHttpRequest = HTTP_TEAMBUY;
                        loadNextGoodType();
                    } else {
                        setMallAdapter(jsonObject);
                    }
                }

                break;
            case HTTP_TEAMBUY:
                // Team-buy responses use upper-case keys ("DATA", "RECORD_COUNT"), unlike the
                // "datas" key used by vouchers and mall.
                JSONArray jsonaArray3 = jsonObject.optJSONArray("DATA");
                if (jsonaArray3 == null || jsonaArray3.length() == 0) {
                    // Team-buy is the last kind, so an empty page shows the error layout through
                    // onException, then the empty layout, and ends paging.
                    onException(HTTP_TEAMBUY);
                    showEmptyLayout();
                    hasNextPage = false;
                } else {
                    setTeamBuyAdapter(jsonObject);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onException(int id) {
        showErrorEmptyLayout();
        requestOver();
        boolean isNetwork = Util.isNetworkAvailable(activity);
        if (!isNetwork) {
            activity.showToast(R.string.connect_server_failed);
        }
        // 如果是刷新
        if (currentRequestType == 1) {
            // 把状态和各种标识恢复
            // 以确保加载更多能够继续
            if (currentHttpRequest_temp != -1) {
                currentHttpRequest = currentHttpRequest_temp;
            }
            if (pageNo_mall_temp != -1) {
                pageNo_mall = pageNo_mall_temp;
            }
            if (pageNo_teambuy_temp != -1) {
                pageNo_teambuy = pageNo_teambuy_temp;
            }
            if (pageNo_voucher_temp != -1) {
                pageNo_voucher = pageNo_voucher_temp;
            }
        }
        // 如果是加载更多
        if (currentRequestType == 2) {
            // 则表明这次加载失败 需要把当前增加的页还原
            switch (currentHttpRequest) {
                case HTTP_VOUCHER:
                    pageNo_voucher--;
                    break;

                case HTTP_MALL:
                    pageNo_mall--;
                    break;

                case HTTP_TEAMBUY:
                    pageNo_teambuy--;
                    break;
            }
        }
    }

    private void setMallAdapter(JSONObject jsonObject) {
        // Types 0 and 1 replace the list; type 2 appends below what is already shown.
        if (currentRequestType == 1 || currentRequestType == 0) {
            myOrderList.clear();
            mallTotalCount = 0;
        }

        JSONArray array = jsonObject.optJSONArray("datas");
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = array.optJSONObject(i);
            ExchangeMallBean bean = provider.getMallBean(object, currentFragment);
            myOrderList.add(bean);
            mallTotalCount++;
        }
        adapter.notifyDataSetChanged();

        // For example, a page of 7 mall entries switches to team-buy, so the next loadMore raises
        // pageNo_teambuy from 0 to 1. A page of 10 keeps the mall kind. hasNextPage stays true in
        // both cases so loading can go on.
        if (length < 10) {
            // 本类型的数据量少于10 意味着本类数据已经请求完了
            // 我们通过改变请求的类型来跳转到下一类
            hasNextPage = true;
            currentHttpRequest = HTTP_TEAMBUY;
        } else {
            hasNextPage = true;
        }
        requestOver();
    }

    private void setVoucherAdapter(JSONObject jsonObject) {
        if (currentRequestType == 1 || currentRequestType == 0) {
            myOrderList.clear();
            voucherTotalCount = 0;
        }
        JSONArray array = jsonObject.optJSONArray("datas");
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = array.optJSONObject(i);
            ExchangeMallBean bean = provider.getVoucherBuyBean(object, currentFragment);
            myOrderList.add(bean);
            voucherTotalCount++;
        }
        adapter.notifyDataSetChanged();

        // For example, 4 vouchers switch the kind to mall, and loadMore runs at once with type 2,
        // so mall page 1 is appended below the vouchers. requestOver runs before that call.
        if (length < 10) {
            // 本类型的数据量少于10 意味着本类数据已经请求完了
            // 我们通过改变请求的类型来跳转到下一类
            hasNextPage = true;
            currentHttpRequest = HTTP_MALL;
            requestOver();
            // 当全部数据都是一类 的时候我们直接请求下一类数据
            loadMore();
        } else {
            hasNextPage = true;
            requestOver();
        }
    }

    private void setTeamBuyAdapter(JSONObject jsonObject) {
        if (currentRequestType == 1 || currentRequestType == 0) {
            myOrderList.clear();
            teambuyTotalCount = 0;
        }
        // If RECORD_COUNT is missing, it defaults to 0, so the check below ends paging after the
        // first page.
        int totalCount = jsonObject.optInt("RECORD_COUNT", 0);
        JSONArray array = jsonObject.optJSONArray("DATA");

        boolean needCheck = false;

        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject object = array.optJSONObject(i);
            ExchangeMallBean bean = provider.getTeamBuyBean(object, currentFragment);
            // 如果是兑换 检查支付余额
            if (currentFragment == 0) {
                if (Double.valueOf(bean.getPrice()) > AccountInfo.payFee) {
                    needCheck = true;
                    break;
                }
            } else if (currentFragment == 1) {
                if (Double.valueOf(bean.getPrice()) > AccountInfo.money) {
                    needCheck = true;
                    break;
                }
            } else if (currentFragment == 2) {
                if (Double.valueOf(bean.getPrice()) > AccountInfo.mScore * 0.015) {
                    needCheck = true;
                    break;
                }
            }
            myOrderList.add(bean);
            teambuyTotalCount++;
        }
        adapter.notifyDataSetChanged();

        // For example, with RECORD_COUNT 25, pages of 10 and 10 leave the count at 20, so paging
        // continues. A third page of 5 is shorter than 10, so paging stops.
        if (length < 10 || teambuyTotalCount >= totalCount) {
            hasNextPage = false;
        } else {
            hasNextPage = true;
        }
        // 判断如果没有足够的余额
        // 显示为失败的状态
        if (needCheck) {

            if (myOrderList.size() == 0) {
                showEmptyLayout();
            }
            hasNextPage = false;
        }
        requestOver();
    }

    /**
     * 刷新
     */
    @Override
    protected void refresh() {
        // 暂存将要修改的变量
        currentHttpRequest_temp = currentHttpRequest;

        currentRequestType = 1;
        currentHttpRequest = HTTP_VOUCHER;

        pageNo_mall_temp = pageNo_mall;
        pageNo_teambuy_temp = pageNo_teambuy;
        pageNo_voucher_temp = pageNo_voucher;

        // Vouchers restart at page 1, while mall and team-buy go back to 0 so the next loadMore
        // increment lands on page 1.
        pageNo_voucher = 1;
        pageNo_mall = 0;
        pageNo_teambuy = 0;
        teambuyTotalCount = 0;
        requsetData();
    }

    /**
     * This runs after an empty page has already moved currentHttpRequest. It sets the mall page to
     * 1, and the team-buy page to 1 only when team-buy is now current, then requests without
     * loadMore's increment. currentRequestType is left unchanged, so after an empty voucher first
     * load the mall page still clears the list.
     */
    private void loadNextGoodType() {
        pageNo_mall = 1;
        pageNo_teambuy = currentHttpRequest == HTTP_TEAMBUY ? 1 : 0;
        pageNo_voucher = 1;
        requsetData();
    }

    /**
     * 加载更多
     */
    @Override
    protected void loadMore() {
        // Type 2 makes the adapters append, and it lets onException undo the increment made just
        // below.
        currentRequestType = 2;
        switch (currentHttpRequest) {
            case HTTP_VOUCHER:
                pageNo_voucher++;
                break;

            case HTTP_MALL:
                pageNo_mall++;
                break;

            case HTTP_TEAMBUY:
                pageNo_teambuy++;
                break;
        }

        showFootView();
        requsetData();
    }

    /**
     * 第一次加载
     */
    @Override
    protected void requestNoraml() {
        // Does nothing while a request is in flight; otherwise it resets every kind and page
        // number to the start of the voucher list.
        if (!isLoading) {
            currentRequestType = 0;
            currentHttpRequest = 0;
            pageNo_voucher = 1;
            pageNo_mall = 0;
            pageNo_teambuy = 0;
            teambuyTotalCount = 0;

            showLoadingLayout();
            requsetData();
        }
    }

}
