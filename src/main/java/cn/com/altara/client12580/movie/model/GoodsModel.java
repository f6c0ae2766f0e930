/*
 * Holds a public list of GoodModel entries, null until assigned.
 */
package cn.com.altara.client12580.movie.model;

import java.util.List;

public class GoodsModel {

    public List<GoodModel> goodModels;
}
