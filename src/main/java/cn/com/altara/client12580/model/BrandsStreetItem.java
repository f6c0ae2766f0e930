package cn.com.altara.client12580.model;

public class BrandsStreetItem {

	public Long id;
	public String image;
	public String name;
	public String price;
}
