/*
 * Carries a route result as a type string together with a list of BusLineDto rows and one
 * NewBusLineDto detail object.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.ArrayList;

public class TrafficListAndDetailDto extends BaseDto {

    private String type;
    /**
     * Both containers start non-null, so readers need no null check unless a setter replaces them.
     * The getters hand back these same objects.
     */
    private ArrayList<BusLineDto> list = new ArrayList<BusLineDto>();//线路列表
    private NewBusLineDto details = new NewBusLineDto();//线路详情


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public NewBusLineDto getDetails() {
        return details;
    }

    public void setDetails(NewBusLineDto details) {
        this.details = details;
    }

    public ArrayList<BusLineDto> getList() {
        return list;
    }

    public void setList(ArrayList<BusLineDto> list) {
        this.list = list;
    }

}
