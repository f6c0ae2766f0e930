/*
 * Bundles four pieces of delivery data behind plain getters and setters: saved addresses, send
 * areas, front goods category lists and one front user address.
 */
package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;
import cn.com.altara.client12580.presentation.model.dto.MallAddressDto;

import java.util.ArrayList;

/**
 * 配送地址类
 */
public class MallDeliveryAddressDto extends BaseDto {
	
	/**
	 * Every field starts non-null, as empty lists and a fresh MallFrontUserAddressDto, so reads
	 * before any setter never return null; each setter stores the given reference as is, null
	 * included, and does not copy the list.
	 */
	private ArrayList<MallAddressDto> addresses = new ArrayList<MallAddressDto>();
	private ArrayList<MallSendAreaDto> sendArea = new ArrayList<MallSendAreaDto>();
	private ArrayList<MallFrontGoodsCategoriesListDto> frontGoodsCategoriesList = new ArrayList<MallFrontGoodsCategoriesListDto>();
	/**
	 * Built with the no-argument constructor, so its own fields hold MallFrontUserAddressDto's
	 * defaults until this object is replaced or filled in.
	 */
	private MallFrontUserAddressDto frontUserAddress = new MallFrontUserAddressDto();

	public ArrayList<MallAddressDto> getAddresses() {
		return addresses;
	}
	public void setAddresses(ArrayList<MallAddressDto> addresses) {
		this.addresses = addresses;
	}
	public ArrayList<MallSendAreaDto> getSendArea() {
		return sendArea;
	}
	public void setSendArea(ArrayList<MallSendAreaDto> sendArea) {
		this.sendArea = sendArea;
	}
	public ArrayList<MallFrontGoodsCategoriesListDto> getFrontGoodsCategoriesList() {
		return frontGoodsCategoriesList;
	}
	public void setFrontGoodsCategoriesList(
			ArrayList<MallFrontGoodsCategoriesListDto> frontGoodsCategoriesList) {
		this.frontGoodsCategoriesList = frontGoodsCategoriesList;
	}
	public MallFrontUserAddressDto getFrontUserAddress() {
		return frontUserAddress;
	}
	public void setFrontUserAddress(MallFrontUserAddressDto frontUserAddress) {
		this.frontUserAddress = frontUserAddress;
	}
	
}
