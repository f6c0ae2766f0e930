/*
 * Row bean for a two-column grid, holding a left item, a right item and an int row type.
 * getEntryImages walks a flat item list and packs it into rows of two, filling the left slot
 * first. A trailing odd item gets a row of its own with the right slot left null. Rows built this
 * way never have their type set, so it stays 0.
 */
package cn.com.altara.client12580.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 功     能：品牌街 数据bean
 */
public class EntryBrandStreetBean {
	
    /**
     * item的类型： 1,2,3
     */
    private int type;
    
    /**
     * 每一行的左边item图片的bean
     */
    private BrandsStreetItem image1 = null;
    
    /**
     * 每一行的右边item图片的bean
     */
    private BrandsStreetItem image2 = null;
    
    /**
     * 初始化bean数据
     * @param image1
     * @param image2
     * @param type
     */
    public EntryBrandStreetBean(BrandsStreetItem image1,
                           BrandsStreetItem image2, int type) {
        this.image1 = image1;
        this.image2 = image2;
        this.type = type;
    }
    
    /**
     * Leaves both slots null, which getEntryImages relies on to find the free slot.
     */
    public EntryBrandStreetBean() {
    }

    /**
     * 得到第一张图片
     * @return
     */
    public BrandsStreetItem getImage1() {
        return image1;
    }
    
    /**
     * 设置 图片1
     * @param image1
     */
    public void setImage1(BrandsStreetItem image1) {
        this.image1 = image1;
    }
    
    /**
     * 得到第二张图片
     * @return
     */
    public BrandsStreetItem getImage2() {
        return image2;
    }

    public void setImage2(BrandsStreetItem image2) {
        this.image2 = image2;
    }

    /**
     * 获取行类型
     * @return
     */
    public int getType() {
        return type;
    }
    /**
     * 设置行类型
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }
    
    
    /**
     * 将列表按每行两个分组
     * @param maps
     */
    public static List<EntryBrandStreetBean> getEntryImages(List<BrandsStreetItem> maps){
        // Example: five items A to E give rows (A,B), (C,D), (E,null). A null or empty input gives
        // an empty list.
        BrandsStreetItem map;
        EntryBrandStreetBean e;
        List<EntryBrandStreetBean> entryImages = new ArrayList<EntryBrandStreetBean>();
        if(null != maps && maps.size() > 0){
            e = new EntryBrandStreetBean();
            for(int i = 0; i < maps.size() ; i++){
                map = maps.get(i);
                //左边格子为空，先放左边
                if(null == e.getImage1()){
                    // A null element leaves the left slot empty, so the next item lands here again
                    // and the null is dropped.
                    e.setImage1(map);
                    //已经是最后一个，直接添加这一行
                    if(i == maps.size()-1){
                        // Rows are otherwise added only when the right slot fills, so without this
                        // the last lone item would be lost.
                        entryImages.add(e);
                        break;
                    }   
                }else if (null == e.getImage2()) {
                    //放右边，这一行已满
                    e.setImage2(map);
                    entryImages.add(e);
                    // The row just added is kept by reference in the list, so a new object is
                    // needed, or later items would overwrite the stored row.
                    e = new EntryBrandStreetBean();
                }
            }
        }
        return entryImages;
    }
}
