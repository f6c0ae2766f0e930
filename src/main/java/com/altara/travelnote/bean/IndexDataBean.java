/*
 * Bundles the five sections of the home page payload into one object, one list per section. Each
 * setter stores the given list reference and each getter returns it unchanged, with no copying or
 * null checks, so a section that was never set reads back as null rather than as an empty list.
 */
package com.altara.travelnote.bean;

import java.util.List;

/**
 * 首页数据
 */

public class IndexDataBean {

    private List<IndexAdvertBean> adverts;//首页轮播广告
    /**
     * Videos and voice picks share the IndexSpotBean element type; only the field tells the two
     * sections apart.
     */
    private List<IndexSpotBean> spotVideos;//首页视频推荐
    private List<IndexSpotBean> spotVoices;//首页听听版精选
    private List<IndexTourBean> tourNotes;//首页旅游攻略展示
    private List<IndexCharmBean> charmChina;//首页中国风景

    public List<IndexAdvertBean> getAdverts() {
        return adverts;
    }

    public void setAdverts(List<IndexAdvertBean> adverts) {
        this.adverts = adverts;
    }

    public List<IndexSpotBean> getSpotVideos() {
        return spotVideos;
    }

    public void setSpotVideos(List<IndexSpotBean> spotVideos) {
        this.spotVideos = spotVideos;
    }

    public List<IndexSpotBean> getSpotVoices() {
        return spotVoices;
    }

    public void setSpotVoices(List<IndexSpotBean> spotVoices) {
        this.spotVoices = spotVoices;
    }

    public List<IndexTourBean> getTourNotes() {
        return tourNotes;
    }

    public void setTourNotes(List<IndexTourBean> tourNotes) {
        this.tourNotes = tourNotes;
    }

    public List<IndexCharmBean> getCharmChina() {
        return charmChina;
    }

    public void setCharmChina(List<IndexCharmBean> charmChina) {
        this.charmChina = charmChina;
    }
}
