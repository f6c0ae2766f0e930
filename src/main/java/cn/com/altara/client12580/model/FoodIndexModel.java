package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.List;

/**
 * Groups the ad, local life, goods, today's recommendation, delicious food and guide models, any
 * of which may be null. No serialVersionUID is declared, and each referenced type must itself be
 * Serializable for Java serialization to succeed.
 */
public class FoodIndexModel  implements Serializable{
	public static final String TAG="IndexModel";
	/**
	 * A plain int that defaults to 0; nothing here limits its range.
	 */
	private int viewType;
	public int getViewType() {
		return viewType;
	}
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
	private List<ADModel> mADModelList;
	public List<ADModel> getADModelList() {
		return mADModelList;
	}
	public void setADModelList(List<ADModel> aDModelList) {
		this.mADModelList = aDModelList;
	}
	private List<LocalLifeModel>mLocalLifeModelList;
	public List<LocalLifeModel> getLocalLifeModelList() {
		return mLocalLifeModelList;
	}
	public void setLocalLifeModelList(List<LocalLifeModel> localLifeModelList) {
		this.mLocalLifeModelList = localLifeModelList;
	}
	private TeamBuyNew mIndexGoodsModel;
	public TeamBuyNew getIndexGoodsModel() {
		return mIndexGoodsModel;
	}
	public void setIndexGoodsModel(TeamBuyNew mIndexGoodsModel) {
		this.mIndexGoodsModel = mIndexGoodsModel;
	}
	private RecommendTodayModel mRecommendTodayModel;
	public RecommendTodayModel getRecommendTodayModel() {
		return mRecommendTodayModel;
	}
	public void setRecommendTodayModel(RecommendTodayModel mRecommendTodayModel) {
		this.mRecommendTodayModel = mRecommendTodayModel;
	}
	private DeliciousFoodModel mDeliciousFoodModel;
	public DeliciousFoodModel getDeliciousFoodModel() {
		return mDeliciousFoodModel;
	}
	public void setDeliciousFoodModel(DeliciousFoodModel mDeliciousFoodModel) {
		this.mDeliciousFoodModel = mDeliciousFoodModel;
	}
	private FoodGuideModel mFoodGuideModel;

	public FoodGuideModel getFoodGuideModel() {
		return mFoodGuideModel;
	}

	public void setFoodGuideModel(FoodGuideModel mFoodGuideModel) {
		this.mFoodGuideModel = mFoodGuideModel;
	}
	
}
