/*
 * Fixes OutBaseListVo's element type to RecyclerItemModel, so requestFundBaseList can name its
 * response type without type arguments.
 */
package cn.com.altara.client12580.social_fund.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseListVo;
import cn.com.altara.client12580.social_fund.model.RecyclerItemModel;

public class OutFundBaseListVo extends OutBaseListVo<RecyclerItemModel> {
    public static final String TAG = OutFundBaseListVo.class.getSimpleName();
}
