/*
 * Carries one home-page tour note card as plain fields that are set and read through accessors,
 * with no conversion or validation.
 */
package com.altara.travelnote.bean;

import java.util.List;

/**
 * 首页旅游攻略展示
 */

public class IndexTourBean {
    /**
     * noteId : 147
     * noteTitle : 秦皇岛5日迷人之旅
     * pageView : 0
     * picName : 001.png
     * tourDays : 5日
     * tourPath : ["青岛","秦皇岛市","北戴河"]
     */

    private String noteId;
    private String noteTitle;
    /**
     * A primitive int, so a note whose view count was never set reads as 0, the same as the sample
     * value.
     */
    private int pageView;
    private String picName;
    /**
     * Kept as display text with its unit attached, as the sample shows, so any day arithmetic must
     * first parse the number out.
     */
    private String tourDays;
    /**
     * The setter keeps the caller's list itself, so later changes to that list show through the
     * getter.
     */
    private List<String> tourPath;

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public int getPageView() {
        return pageView;
    }

    public void setPageView(int pageView) {
        this.pageView = pageView;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getTourDays() {
        return tourDays;
    }

    public void setTourDays(String tourDays) {
        this.tourDays = tourDays;
    }

    public List<String> getTourPath() {
        return tourPath;
    }

    public void setTourPath(List<String> tourPath) {
        this.tourPath = tourPath;
    }
}
