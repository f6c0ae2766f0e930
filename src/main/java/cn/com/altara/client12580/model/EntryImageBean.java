/*
 * Packs goods items into two-per-row beans for a grid, each row holding a left item, a right item
 * and an int type. getEntryImages fills the left slot, then the right, adds the row once it is
 * full and starts a new one. An odd last item is added alone with the right slot null. Rows built
 * there keep type 0 because the packing never sets it.
 */
package cn.com.altara.client12580.model;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 功     能：抢购界面 数据bean
 */
public class EntryImageBean {

    /**
     * item的类型： 1,2,3
     */
    private int type;

    /**
     * 每一行的左边item图片的bean
     */
    private BusinessGoodBean image1 = null;

    /**
     * 每一行的右边item图片的bean
     */
    private BusinessGoodBean image2 = null;

    /**
     * 初始化bean数据
     * @param image1
     * @param image2
     * @param type
     */
    public EntryImageBean(BusinessGoodBean image1,
                               BusinessGoodBean image2, int type) {
        this.image1 = image1;
        this.image2 = image2;
        this.type = type;
    }

    /**
     * Both slots start null, and the packing loop tests exactly that to decide where the next item
     * goes.
     */
    public EntryImageBean() {
    }

    /**
     * 得到第一张图片
     * @return
     */
    public BusinessGoodBean getImage1() {
        return image1;
    }

    /**
     * 设置 图片1
     * @param image1
     */
    public void setImage1(BusinessGoodBean image1) {
        this.image1 = image1;
    }

    /**
     * 得到第二张图片
     * @return
     */
    public BusinessGoodBean getImage2() {
        return image2;
    }

    public void setImage2(BusinessGoodBean image2) {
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
    public static List<EntryImageBean> getEntryImages(List<BusinessGoodBean> maps){
        // Example: three goods X, Y, Z yield (X,Y) then (Z,null). A null or empty input yields an
        // empty list.
        BusinessGoodBean map;
        EntryImageBean e;
        List<EntryImageBean> entryImages = new ArrayList<EntryImageBean>();
        if(null != maps && maps.size() > 0){
            e = new EntryImageBean();
            for(int i = 0; i < maps.size() ; i++){
                map = maps.get(i);
                //左边格子为空，先放左边
                if(null == e.getImage1()){
                    // A null element keeps this slot empty, so the following item replaces it in
                    // the same position.
                    e.setImage1(map);
                    //已经是最后一个，直接添加这一行
                    if(i == maps.size()-1){
                        // Needed because a half-filled row is added only here, and the break ends
                        // the loop on the last index anyway.
                        entryImages.add(e);
                        break;
                    }
                }else if (null == e.getImage2()) {
                    //放右边，这一行已满
                    e.setImage2(map);
                    entryImages.add(e);
                    // The finished row stays in the list by reference, so reusing it would change
                    // a row already returned.
                    e = new EntryImageBean();
                }
            }
        }
        return entryImages;
    }
}
