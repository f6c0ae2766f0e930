/*
 * Coin-detail response that extends OutBaseVo with two lists, GoldDetailModel rows and
 * GoldBusinessModel icons, each null until set.
 */
package cn.com.altara.client12580.home.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.home.model.entity.GoldBusinessModel;
import cn.com.altara.client12580.home.model.entity.GoldDetailModel;

import java.util.List;

/**
 * 金币明细输出类
 *
 */
public class OutGoldDetailVo extends OutBaseVo {

    /**
     * Package-private. The getters return the stored list references directly, so callers share
     * these lists and can change them.
     */
    List<GoldDetailModel> details;
    List<GoldBusinessModel> icons;


    public List<GoldDetailModel> getDetails() {
        return details;
    }

    public void setDetails(List<GoldDetailModel> details) {
        this.details = details;
    }

    public List<GoldBusinessModel> getIcons() {
        return icons;
    }

    public void setIcons(List<GoldBusinessModel> icons) {
        this.icons = icons;
    }
}
