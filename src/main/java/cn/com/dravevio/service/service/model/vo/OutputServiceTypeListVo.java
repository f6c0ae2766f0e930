/*
 * Response extending OutBaseVo that holds two lists of service types, one for all services and one
 * for the owner's services. Each list is read and replaced through its own getter and setter.
 */
package cn.com.dravevio.service.service.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.service.model.entity.ServiceType;

import java.util.ArrayList;
import java.util.List;

public class OutputServiceTypeListVo extends OutBaseVo {

    /**
     * Both lists start empty, so reading them before any setter runs returns an empty list rather
     * than null.
     */
    private List<ServiceType> allService = new ArrayList<>();
    private List<ServiceType> ownerService = new ArrayList<>();

    public List<ServiceType> getAllService() {
        return allService;
    }

    public void setAllService(List<ServiceType> allService) {
        this.allService = allService;
    }

    public List<ServiceType> getOwnerService() {
        return ownerService;
    }

    public void setOwnerService(List<ServiceType> ownerService) {
        this.ownerService = ownerService;
    }
}
