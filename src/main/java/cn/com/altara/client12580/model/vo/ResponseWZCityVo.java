package cn.com.altara.client12580.model.vo;

/**
 * 查询违章城市(出参)
 */
public class ResponseWZCityVo {
}
