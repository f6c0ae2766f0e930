/*
 * Base for top-banner items, tagged by an int modelType that is compared against WEATHER, ROUTE or
 * ADMODEL.
 */
package cn.com.altara.client12580.model;

public class TopBannerBaseModel {
    /**
     * weather --天气是否开启
     * route --驾车是否开启
     */
    public static final String TAG = "TopBannerBaseModel";
    public static final int WEATHER = 1;
    public static final int ROUTE = 2;
    public static final int ADMODEL = 3;

    /**
     * modelType defaults to 0, which matches no constant, until setModelType is called.
     */
    protected int modelType;

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }
}
