/*
 * Response type for the loan and cache requests: the base response fields plus datas, a list of
 * TwoListModel groups that may be null.
 */
package cn.com.altara.client12580.social_fund.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.social_fund.model.TwoListModel;

import java.util.List;

public class OutTwoListItemVo extends OutBaseVo {
    public static final String TAG = OutTwoListItemVo.class.getSimpleName();
    private List<TwoListModel> datas;

    public List<TwoListModel> getDatas() {
        return datas;
    }

    public void setDatas(List<TwoListModel> datas) {
        this.datas = datas;
    }
}
