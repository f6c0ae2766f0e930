/*
 * Request input extending InBaseVo that carries a list of ServiceManage entries and renders itself
 * as a JSON string.
 */
package cn.com.dravevio.service.service.model.vo;

import cn.com.dravevio.service.model.vo.InBaseVo;
import cn.com.dravevio.service.service.model.entity.ServiceManage;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class InputServiceTypeFollowVo extends InBaseVo{

    /**
     * Starts as an empty list, so getService returns a list even before setService is called.
     */
    private List<ServiceManage> service = new ArrayList<>();

    public List<ServiceManage> getService() {
        return service;
    }

    public void setService(List<ServiceManage> service) {
        this.service = service;
    }

    @Override
    public String toString() {
        // fastjson serializes through public getters, so the list appears under the key service.
        return JSON.toJSONString(this);
    }
}
