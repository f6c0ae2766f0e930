/*
 * Paged coin-detail request built from a family id, a page index and a page size.
 */
package cn.com.altara.client12580.home.model.vo;

import cn.com.altara.client12580.model.AccountInfo;

/**
 * 金币明细的实体类
 *
 */
public class GoldDaitelVo {

    public String areaCode;
    public String familyId;
    public  int pageSize;
    public  int pageIndex;
    public  String mallUserId;

    public GoldDaitelVo(String familyId,int pageIndex,int pageSize){
        this.familyId=familyId;
        this.pageSize=pageSize;
        this.pageIndex=pageIndex;
        // Read from the static AccountInfo.mallUserId when the object is built, so later account
        // changes do not update this object; areaCode stays null.
        this.mallUserId= AccountInfo.mallUserId;
    }
}
