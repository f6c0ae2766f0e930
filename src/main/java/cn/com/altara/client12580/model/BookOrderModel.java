/*
 * Serializable order line pairing a BookModel and a GiftBean with an ID, a quantity and a postage
 * string.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

//pop_ampm_book 订单相关的类
public class BookOrderModel implements Serializable {

    private static final long serialVersionUID = -915051671328648334L;
    private String id;
    /**
     * Defaults to 0 until setNum runs, and the setter applies no range check.
     */
    private int num;
    private String postage;
    /**
     * Serializing this object also serializes these two references, which works only if their
     * types are serializable.
     */
    private BookModel bookModel;
    private GiftBean giftBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public GiftBean getGiftBean() {
        return giftBean;
    }

    public void setGiftBean(GiftBean giftBean) {
        this.giftBean = giftBean;
    }

    public BookModel getBookModel() {
        return bookModel;
    }

    public void setBookModel(BookModel bookModel) {
        this.bookModel = bookModel;
    }

}
