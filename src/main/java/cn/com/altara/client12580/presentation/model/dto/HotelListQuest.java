/*
 * Public, mutable hotel list query fields; mLabel is a boxed Boolean, so it starts null and
 * unboxing it unset throws NullPointerException.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class HotelListQuest extends BaseDto {
    public Boolean mLabel;
    public int pn;
    public int ps;
    public String traString;
    public String mCityId;
    public String mKeyWord;
    public String mStartDay;
    public String mEndDay;
    public String mPrice;
    public String mDis;
    public String mStart;
    public String mOrder;
    public String lat;
    public String lon;
}
