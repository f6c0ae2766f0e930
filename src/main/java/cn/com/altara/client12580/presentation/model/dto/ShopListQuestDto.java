/*
 * Request parameters for a shop list held in public fields: paging counts, city, type, shop,
 * ordering, keyword, address and coordinates.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class ShopListQuestDto extends BaseDto {
    public int total;
    public int count;

    public String taskKey;//任务标识：1请求列表，2用户选择列表条件，包括组合条件
    public String cityId;
    public String type;
    public String shopId;
    public String mark;
    public int cate;
    public String trade_name;
    public String ps;
    public String order_by;
    public String nearOrderBy;

    public String keyword;
    public String address;

    /**
     * The coordinates and dis are strings, so callers fill them with text rather than numbers.
     */
    public String lon;
    public String lat;
    public String dis;
    public int p;
}
