/*
 * Pairs the spot hits and the guide hits of one search in a single object.
 */
package com.altara.travelnote.bean;

import java.util.List;

public class SearchSpotGuideBean {

    /**
     * Both lists are package-private rather than private, so classes in this package can reach
     * them without the accessors.
     */
    List<SearchSpotBean> spotBeanList;
    List<SearchGuideBean> guideBeanList;


    public SearchSpotGuideBean() {
    }

    /**
     * Takes guides first and spots second, the reverse of the field order; the element types
     * differ, so swapped arguments fail to compile.
     */
    public SearchSpotGuideBean(List<SearchGuideBean> guideBeanList, List<SearchSpotBean> spotBeanList) {
        this.guideBeanList = guideBeanList;
        this.spotBeanList = spotBeanList;
    }

    public List<SearchSpotBean> getSpotBeanList() {
        return spotBeanList;
    }

    public void setSpotBeanList(List<SearchSpotBean> spotBeanList) {
        this.spotBeanList = spotBeanList;
    }

    public List<SearchGuideBean> getGuideBeanList() {
        return guideBeanList;
    }

    public void setGuideBeanList(List<SearchGuideBean> guideBeanList) {
        this.guideBeanList = guideBeanList;
    }

    @Override
    public String toString() {
        return "SearchSpotGuideBean{" +
                "spotBeanList=" + spotBeanList +
                ", guideBeanList=" + guideBeanList +
                '}';
    }
}
