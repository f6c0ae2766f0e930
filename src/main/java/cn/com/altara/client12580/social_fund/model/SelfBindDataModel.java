/*
 * Carries the result of SelfInfoBindPresenter.requestBindData: a registration address string, a
 * company name and a list of RecyclerItemModel user entries.
 */
package cn.com.altara.client12580.social_fund.model;

import java.util.List;

public class SelfBindDataModel {
    public static final String TAG = SelfBindDataModel.class.getSimpleName();

    private String registerUrl;
    private List<RecyclerItemModel> userInfo;
    private String companyName;

    public String getRegisterUrl() {
        return registerUrl;
    }

    public void setRegisterUrl(String registerUrl) {
        this.registerUrl = registerUrl;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null if it was never set.
     */
    public List<RecyclerItemModel> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(List<RecyclerItemModel> userInfo) {
        this.userInfo = userInfo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
