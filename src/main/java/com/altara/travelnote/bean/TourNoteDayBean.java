package com.altara.travelnote.bean;

import java.util.List;

/**
 * 游记的一天
 */
public class TourNoteDayBean {

    private String note_num;
    private String note_time;
    private List<TourNoteDayOneBean> oneList;

    public String getNote_num() {
        return note_num;
    }

    public String getNote_time() {
        return note_time;
    }

    public List<TourNoteDayOneBean> getOneList() {
        return oneList;
    }
}
