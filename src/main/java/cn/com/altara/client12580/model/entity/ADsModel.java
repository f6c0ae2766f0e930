/*
 * Wraps a list of ADModel banners as one BaseRecyclerModel item.
 */
package cn.com.altara.client12580.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;
import cn.com.altara.client12580.model.ADModel;

import java.util.List;

public class ADsModel extends BaseRecyclerModel{
    
    public List<ADModel> adModelList;
    
    /**
     * Keeps the caller's list reference rather than a copy, and a null argument stays null.
     */
    public ADsModel(List<ADModel> bannerDataList){
        adModelList = bannerDataList;
    }

}
