/*
 * Groups six lists of saved items (merchants, coupons, specials, hotels, stations and lines), each
 * with a getter and a setter and no other logic.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的结构体
 */
public class CollectDto extends BaseDto {
    /**
     * Every list starts empty, so each getter returns a non-null list unless its setter stored
     * null; getters hand out the stored list itself, so adding to it changes this object.
     */
    private List<ColMerchantDto> merchant = new ArrayList<ColMerchantDto>();
    private List<ColCouponDto> coupon = new ArrayList<ColCouponDto>();
    private List<ColSpecialDto> special = new ArrayList<ColSpecialDto>();
    private List<ColHotelDto> hotel = new ArrayList<ColHotelDto>();
    private List<ColStationDto> stations = new ArrayList<ColStationDto>();
    private List<ColLineDto> lines = new ArrayList<ColLineDto>();


    public List<ColHotelDto> getHotel() {
        return hotel;
    }

    public void setHotel(List<ColHotelDto> hotel) {
        this.hotel = hotel;
    }

    public List<ColMerchantDto> getMerchant() {
        return merchant;
    }

    public List<ColCouponDto> getCoupon() {
        return coupon;
    }

    public List<ColSpecialDto> getSpecial() {
        return special;
    }

    public void setMerchant(List<ColMerchantDto> merchant) {
        this.merchant = merchant;
    }

    public void setCoupon(List<ColCouponDto> coupon) {
        this.coupon = coupon;
    }

    public void setSpecial(List<ColSpecialDto> special) {
        this.special = special;
    }

    public List<ColStationDto> getStations() {
        return stations;
    }

    public void setStations(List<ColStationDto> stations) {
        this.stations = stations;
    }

    public List<ColLineDto> getLines() {
        return lines;
    }

    public void setLines(List<ColLineDto> lines) {
        this.lines = lines;
    }


}
