package cn.com.altara.client12580.model;

/**
 * Up to four content models can be attached to one floor. Nothing here ties them to viewType, so
 * each may be null and needs checking before use.
 */
public class NormalGoodsModel {

	/**
	 * floorNum is text, and as strings "10" sorts before "2". Parse it before ordering floors by
	 * number.
	 */
	private String floorNum;
	
	private String floorIdImg;
	
	private String floorTypeName;

	// 0 普通,1 table
	private String viewType;

	/**
	 * moreStr, moreFlag, moreEventId and moreId describe the same title-right element. They are
	 * set one by one, so a caller can see them partly filled.
	 */
	private String moreStr;
	   
	private String moreFlag;
	    
	private String moreEventId;
	
	private String moreId;
	
	private GoodsModel goodsModel;

	private IndexThreeLeftOneModel indexThreeLeftOneModel;

	private IndexThreeLeftTwoModel indexThreeLeftTwoModel;
	
	private IndexB2cModel indexB2cModel;
	
	/**
	 * 获取标题最右边的显示元素
	 * 
	 * @return
	 */
	public String getMoreStr() {
		return moreStr;
	}

	public void setMoreStr(String moreStr) {
		this.moreStr = moreStr;
	}

	/**
	 * 获取标题最右边的显示元素标识
	 * 
	 * @return
	 */
	public String getMoreFlag() {
		return moreFlag;
	}

	public void setMoreFlag(String moreFlag) {
		this.moreFlag = moreFlag;
	}

	/**
	 * 获取标题最右边的显示元素eventId
	 * 
	 * @return
	 */
	public String getMoreEventId() {
		return moreEventId;
	}

	public void setMoreEventId(String moreEventId) {
		this.moreEventId = moreEventId;
	}

	/**
	 * 获取标题最右边的显示元素Id
	 * 
	 * @return
	 */
	public String getMoreId() {
		return moreId;
	}

	public void setMoreId(String moreId) {
		this.moreId = moreId;
	}


	/**
	 * @return the indexThreeLeftOneModel
	 */
	public IndexThreeLeftOneModel getIndexThreeLeftOneModel() {
		return indexThreeLeftOneModel;
	}

	/**
	 * @param indexThreeLeftOneModel
	 *            the indexThreeLeftOneModel to set
	 */
	public void setIndexThreeLeftOneModel(
			IndexThreeLeftOneModel indexThreeLeftOneModel) {
		this.indexThreeLeftOneModel = indexThreeLeftOneModel;
	}

	/**
	 * @return the indexThreeLeftTwoModel
	 */
	public IndexThreeLeftTwoModel getIndexThreeLeftTwoModel() {
		return indexThreeLeftTwoModel;
	}

	/**
	 * @param indexThreeLeftTwoModel
	 *            the indexThreeLeftTwoModel to set
	 */
	public void setIndexThreeLeftTwoModel(
			IndexThreeLeftTwoModel indexThreeLeftTwoModel) {
		this.indexThreeLeftTwoModel = indexThreeLeftTwoModel;
	}

	/**
	 * @return the indexB2cModel
	 */
	public IndexB2cModel getIndexB2cModel() {
		return indexB2cModel;
	}

	/**
	 * @param indexB2cModel
	 *            the indexB2cModel to set
	 */
	public void setIndexB2cModel(IndexB2cModel indexB2cModel) {
		this.indexB2cModel = indexB2cModel;
	}

	/**
	 * @return the floorNum
	 */
	public String getFloorNum() {
		return floorNum;
	}

	/**
	 * @param floorNum
	 *            the floorNum to set
	 */
	public void setFloorNum(String floorNum) {
		this.floorNum = floorNum;
	}

	/**
	 * @return the viewType
	 */
	public String getViewType() {
		return viewType;
	}

	/**
	 * @param viewType
	 *            the viewType to set
	 */
	public void setViewType(String viewType) {
		// Stores "0" or "1" as text, not an int. Compare with equals(), since == on strings checks
		// identity.
		this.viewType = viewType;
	}

	/**
	 * @return the goodsModel
	 */
	public GoodsModel getGoodsModel() {
		return goodsModel;
	}

	/**
	 * @param goodsModel
	 *            the goodsModel to set
	 */
	public void setGoodsModel(GoodsModel goodsModel) {
		this.goodsModel = goodsModel;
	}

	/**
	 * @return the floorIdImg
	 */
	public String getFloorIdImg() {
		return floorIdImg;
	}

	/**
	 * @param floorIdImg
	 *            the floorIdImg to set
	 */
	public void setFloorIdImg(String floorIdImg) {
		this.floorIdImg = floorIdImg;
	}

	/**
	 * @return the floorTypeName
	 */
	public String getFloorTypeName() {
		return floorTypeName;
	}

	/**
	 * @param floorTypeName
	 *            the floorTypeName to set
	 */
	public void setFloorTypeName(String floorTypeName) {
		this.floorTypeName = floorTypeName;
	}

}
