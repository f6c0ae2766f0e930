/*
 * Shows one recommended list for the current tab, fetched in a single request through the provider
 * with id ORDER_REQUESTID and no paging. First load and refresh both replace the list on success.
 * A FLAG other than "0" or a failed request shows the error layout, and an empty or missing DATA
 * array shows the empty layout.
 */
package cn.com.altara.client12580.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.altara.client12580.model.ExchangeMallBean;
import cn.com.altara.client12580.model.MallOrder;
import cn.com.altara.client12580.task.HttpTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangeRecommendFragment extends ExchangeBaseFragment {

    private final static String LOG_TAG = ExchangeRecommendFragment.class.getSimpleName();
    private List<MallOrder> mallOrderList;
    private HttpTask task;
    /**
     * It is reset to 1 on each load, but requsetOrderList does not pass it to the provider.
     */
    protected int pageNum = 1;
    private int orderType;
    private final static int ORDER_REQUESTID = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mallOrderList = new ArrayList<MallOrder>();
        // loadMore does nothing here, so paging stays off from the start.
        hasNextPage = false;
        addLotteryItem();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        requestNoraml();
        return view;
    }

    public void requsetOrderList() {
        isLoading = true;
        // The request depends only on currentFragment and always uses id ORDER_REQUESTID, which
        // onSuccess matches.
        provider.requestRecommendData(ORDER_REQUESTID, this, currentFragment);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void refresh() {
        currentRequestType = 1;
        pageNum = 1;
        requsetOrderList();
    }

    @Override
    protected void loadMore() {
    }

    @Override
    protected void requestNoraml() {
        currentRequestType = 0;
        showLoadingLayout();
        pageNum = 1;
        requsetOrderList();
    }

    @Override
    public void onSuccess(int id, JSONObject jsonObject) {
        switch (id) {
            case ORDER_REQUESTID:
                String flag = jsonObject.optString("FLAG");
                // Any FLAG other than "0", including a missing one (optString returns ""), is
                // handled as a failure.
                if (!"0".equals(flag)) {
                    onException(id);
                } else {
                    JSONArray msgArray = jsonObject.optJSONArray("DATA");
                    if (null == msgArray || msgArray.length() == 0) {
                        requestOver();
                        showEmptyLayout();
                    } else {
                        setAdapter(jsonObject);
                    }
                }
                break;
        }
    }

    @Override
    public void onException(int id) {
        requestOver();
        // 如果有刷新的异常则显示服务器异常
        showErrorEmptyLayout();
    }

    private void setAdapter(JSONObject jsonObject) {
        // Both first load and refresh clear mallOrderList and myOrderList, then call
        // addLotteryItem again before the new entries are appended.
        if (currentRequestType == 1 || currentRequestType == 0) {
            mallOrderList.clear();
            myOrderList.clear();
            addLotteryItem();
        }
        JSONArray array = jsonObject.optJSONArray("DATA");
        int length = array.length();
        for (int i = 0; i < length; i++) {
            ExchangeMallBean bean = provider.getRecommendBean(array.optJSONObject(i), currentFragment);
            myOrderList.add(bean);
        }
        adapter.notifyDataSetChanged();
        requestOver();
    }

    private void addLotteryItem() {
    }

    /**
     * Builds a fixed lottery entry with id "cp" and price "2".
     */
    private ExchangeMallBean setExchangeMallBean() {
        ExchangeMallBean b = new ExchangeMallBean();
        b.setId("cp");
        b.setName("彩票");
        b.setGoodsType(ExchangeMallBean.GoodsType.LOTTERY);
        b.setPrice("2");
        return b;
    }

}
