/*
 * Holds one bank advertisement row for a recycler list: an identifier, an event code and an image
 * path.
 */
package cn.com.altara.client12580.indexTeam.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

/**
 * 黄金俱乐部银行广告实体类
 */

public class GoldAdModel extends BaseRecyclerModel{
    public String ID;//公告唯一标识
    public String EVENT_ID;//01.goldclub02.cashvotebank
    public String IMG_PATH;	//广告图片地址

}
