/*
 * BaseRecyclerModel item mapped by the afinal @Table annotation to table tbl_enterprise_info,
 * carrying one business's name, image, price, phone, hours, address, services, location points,
 * distance and counts of orders and comments. Fields are public and also have plain getters and
 * setters that read or assign them unchanged, so both routes reach the same values. Most values
 * are strings, while norder and ncomment are ints that default to 0.
 */
package cn.com.altara.client12580.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * LBS企业
 */
@Table(name = "tbl_enterprise_info")
public class EnterpriseInfo extends BaseRecyclerModel {

    public String id;

    public String createTime;

    public String entimg;
    public String entname;
    public String entprice;
    public String entphone;
    public String entworktime;
    public String entaddress;

    public String entservice;
    /**
     * entpoint and endpointbd are distinct fields with their own getter and setter, and neither is
     * computed from the other.
     */
    public String entpoint;
    /**
     * entdistance is stored as a string, so sorting or comparing distances requires parsing it
     * first.
     */
    public String entdistance;
    public String endpointbd;
    /**
     * entid is separate from id, and setEntid and setId each touch only their own field.
     */
    public String entid;
    // 服务数
    public int norder;

    // 评价数
    public int ncomment;
    /**
     * isfreeclean is a string flag rather than a boolean, so callers compare its text.
     */
    public String isfreeclean;

    public String link;

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndpointbd() {
        return endpointbd;
    }

    public String getEntaddress() {
        return entaddress;
    }

    public String getEntdistance() {
        return entdistance;
    }


    public String getEntid() {
        return entid;
    }

    public String getEntimg() {
        return entimg;
    }

    public String getEntname() {
        return entname;
    }

    public String getEntphone() {
        return entphone;
    }

    public String getEntpoint() {
        return entpoint;
    }

    public String getEntprice() {
        return entprice;
    }

    public String getEntservice() {
        return entservice;
    }

    public String getEntworktime() {
        return entworktime;
    }



    public String getIsfreeclean() {
        return isfreeclean;
    }

    public String getLink() {
        return link;
    }

    /**
     * Returns 0 when ncomment was never set, since int fields default to zero.
     */
    public int getNcomment() {
        return ncomment;
    }

    /**
     * The same zero default applies to norder.
     */
    public int getNorder() {
        return norder;
    }

    public void setEndpointbd(String endpointbd) {
        this.endpointbd = endpointbd;
    }

    public void setEntaddress(String entaddress) {
        this.entaddress = entaddress;
    }

    public void setEntdistance(String entdistance) {
        this.entdistance = entdistance;
    }

    public void setEntid(String entid) {
        this.entid = entid;
    }

    public void setEntimg(String entimg) {
        this.entimg = entimg;
    }

    public void setEntname(String entname) {
        this.entname = entname;
    }

    public void setEntphone(String entphone) {
        this.entphone = entphone;
    }

    public void setEntpoint(String entpoint) {
        this.entpoint = entpoint;
    }

    public void setEntprice(String entprice) {
        this.entprice = entprice;
    }

    public void setEntservice(String entservice) {
        this.entservice = entservice;
    }

    public void setEntworktime(String entworktime) {
        this.entworktime = entworktime;
    }

    public void setIsfreeclean(String isfreeclean) {
        this.isfreeclean = isfreeclean;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNcomment(int ncomment) {
        this.ncomment = ncomment;
    }

    public void setNorder(int norder) {
        this.norder = norder;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
