/*
 * Address-list response: the status fields inherited from OutBaseVo plus the address list that
 * AddressListPresenterImpl.requestAddressList scans for the entry whose isMoRen() is true.
 */
package cn.com.dravevio.service.usercenter.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.model.entity.CommunityMyAddress;

import java.util.List;

public class OutDistrictListVo extends OutBaseVo {
    private List<CommunityMyAddress> list;

    public List<CommunityMyAddress> getList() {
        return list;
    }

    public void setList(List<CommunityMyAddress> list) {
        this.list = list;
    }
}
