/*
 * Recycler row model for one ad, holding three public String fields.
 */
package cn.com.altara.client12580.movie.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class MovieAdModel extends BaseRecyclerModel{

    public String IMG_PATH;
    public String EVENT_ID;
    public String ID;


}
