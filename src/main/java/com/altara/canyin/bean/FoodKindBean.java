/*
 * Pairs a food kind's id with its name in two String fields that are read back exactly as set, and
 * are null until set.
 */
package com.altara.canyin.bean;

/**
 * 美食类型
 *
 */
public class FoodKindBean {

	private String foodNmae;
	private String foodId;
	
	public String getFoodNmae() {
		return foodNmae;
	}
	public void setFoodNmae(String foodNmae) {
		this.foodNmae = foodNmae;
	}
	public String getFoodId() {
		return foodId;
	}
	public void setFoodId(String foodId) {
		this.foodId = foodId;
	}
	
	
}
