/*
 * Gathers what the spot detail screen needs: the main spot's full record, its child spots in the
 * home-page spot form, video entries and a comment page.
 */
package com.altara.travelnote.bean;

import java.util.List;

/**
 * description:景点详情界面 bean
 *
 */
public class SpotDetailPageBean {

    /**
     * Uses SpotDetailBean, so the main spot carries every detail field, while child spots carry
     * only what IndexSpotBean holds.
     */
    private SpotDetailBean parentSpot;
    private List<IndexSpotBean> childSpots;
    private List<String> videoInfo;
    private CriticPageBean comment;

    public SpotDetailBean getParentSpot() {
        return parentSpot;
    }

    public void setParentSpot(SpotDetailBean parentSpot) {
        this.parentSpot = parentSpot;
    }

    public List<IndexSpotBean> getChildSpots() {
        return childSpots;
    }

    public void setChildSpots(List<IndexSpotBean> childSpots) {
        this.childSpots = childSpots;
    }

    public List<String> getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(List<String> videoInfo) {
        this.videoInfo = videoInfo;
    }


    /**
     * The comment field is left out, so this string never includes it.
     */
    @Override
    public String toString() {
        return "SpotDetailPageBean{" +
                "parentSpot=" + parentSpot +
                ", childSpots=" + childSpots +
                ", videoInfo=" + videoInfo +
                '}';
    }

    public CriticPageBean getComment() {
        return comment;
    }

    public void setComment(CriticPageBean comment) {
        this.comment = comment;
    }
}
