/*
 * Data for one residential district shown as a recycler row: name, id, distance, address, city,
 * region code and a type code whose three values are listed on the field.
 */
package cn.com.talreza.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

/**
 * DistrictDO entity. districtName=小区名字，districtId=小区id，distance=距离，address=地址，city=城市，regionCode=地域编码，type=小区类型
 */
public class DistrictModel extends BaseRecyclerModel {

    // Fields

    public String districtName;
    public Long districtId;
    public String distance;
    public String address;
    public String city;
    public String regionCode;
    public int type;//小区类型：0表示为未接入(产品化)的三方小区，1表示为接入(产品化)的三方小区，2表示系统内声乐小区。


}
