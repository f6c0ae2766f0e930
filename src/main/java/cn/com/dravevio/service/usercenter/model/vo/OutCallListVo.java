/*
 * Call-list response: the status fields inherited from OutBaseVo plus a package-private data list
 * of CommunityCallList entries, read and set through getData and setData.
 */
package cn.com.dravevio.service.usercenter.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.model.entity.CommunityCallList;

import java.util.List;

public class OutCallListVo extends OutBaseVo {

    List<CommunityCallList> data;

    public List<CommunityCallList> getData() {
        return data;
    }

    public void setData(List<CommunityCallList> data) {
        this.data = data;
    }

}
