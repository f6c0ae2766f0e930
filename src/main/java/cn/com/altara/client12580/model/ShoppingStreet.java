/*
 * Holds the data for one floor of a shopping-street screen: a list of Android View objects, a
 * floor id, floor names, an int image id, a list of content rows and a list of booleans. Each
 * value is set and read through plain accessors with no checks.
 */
package cn.com.altara.client12580.model;

import android.view.View;

import java.io.Serializable;
import java.util.List;

public class ShoppingStreet implements Serializable{

    private static final long serialVersionUID = 7524504553300112565L;
    /**
     * Each getter returns the stored list itself, not a copy, so changes a caller makes through it
     * are seen here too.
     */
    private List<View> viewPageViews;
    private String floorId;
    private List<String> floorName;
    private int imgFloorId;
    private List<ShoppingStreetContent> contentList;
    /**
     * Like every field here, this stays null until its setter is called.
     */
    private List<Boolean> mLoadFlgList;
	public List<Boolean> getmLoadFlgList() {
		return mLoadFlgList;
	}
	public void setmLoadFlgList(List<Boolean> mLoadFlgList) {
		this.mLoadFlgList = mLoadFlgList;
	}
	public List<View> getViewPageViews() {
        return viewPageViews;
    }
    public void setViewPageViews(List<View> viewPageViews) {
        this.viewPageViews = viewPageViews;
    }
    public String getFloorId() {
        return floorId;
    }
    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }
    public List<String> getFloorName() {
        return floorName;
    }
    public void setFloorName(List<String> floorName) {
        this.floorName = floorName;
    }
    public int getImgFloorId() {
        return imgFloorId;
    }
    public void setImgFloorId(int imgFloorId) {
        this.imgFloorId = imgFloorId;
    }
    public List<ShoppingStreetContent> getContentList() {
        return contentList;
    }
    public void setContentList(List<ShoppingStreetContent> contentList) {
        this.contentList = contentList;
    }
}
