/*
 * Message list response extending OutBaseVo that holds a list of CommunityMessageInfo entries and
 * renders itself as JSON.
 */
package cn.com.dravevio.service.service.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.service.model.entity.CommunityMessageInfo;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class ResponseCommunityMessageListVo extends OutBaseVo {

    public List<CommunityMessageInfo> datas;

    public List<CommunityMessageInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<CommunityMessageInfo> datas) {
        this.datas = datas;
    }

    @Override
    public String toString() {
        // fastjson writes datas through its public getter, and the list stays null in the output
        // when it was never set.
        return JSON.toJSONString(this);
    }
}
