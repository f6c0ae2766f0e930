package com.altara.travelnote.bean;

/**
 * 游记一天中的一段
 */
public class TourNoteDayOneBean {

    private String note_des;
    private String note_pic;

    public String getNote_des() {
        return note_des;
    }

    public String getNote_pic() {
        return note_pic;
    }
}
