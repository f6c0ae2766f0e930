/*
 * Groups a SocialTitleModel title with a list of RecyclerItemModel rows. The loan and cache
 * requests in HouseFundPresenter set the viewType this class inherits from BaseRecyclerModel.
 */
package cn.com.altara.client12580.social_fund.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.util.List;

public class TwoListModel extends BaseRecyclerModel {
    public static final String TAG = TwoListModel.class.getSimpleName();
    private SocialTitleModel socialTitle;
    private List<RecyclerItemModel> rows;

    public SocialTitleModel getSocialTitle() {
        return socialTitle;
    }

    public void setSocialTitle(SocialTitleModel socialTitle) {
        this.socialTitle = socialTitle;
    }

    /**
     * Before delivery, those requests replace a null rows list with an empty one.
     */
    public List<RecyclerItemModel> getRows() {
        return rows;
    }

    public void setRows(List<RecyclerItemModel> rows) {
        this.rows = rows;
    }
}
