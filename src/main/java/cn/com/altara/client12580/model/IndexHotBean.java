/*
 * Groups one left-side image string with a list of IndexHotModel entries. setList keeps the
 * caller's list reference, so later edits to that list show through getList.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

/**
 * 首页热销bean
 *
 */
public class IndexHotBean implements Serializable {
    public static final String TAG = "IndexHotBean";
    private String indexHotLeftImg;
    private List<IndexHotModel> list;

    public String getIndexHotLeftImg() {
        return indexHotLeftImg;
    }

    public void setIndexHotLeftImg(String indexHotLeftImg) {
        this.indexHotLeftImg = indexHotLeftImg;
    }

    public List<IndexHotModel> getList() {
        return list;
    }

    public void setList(List<IndexHotModel> list) {
        this.list = list;
    }

}
