/*
 * One banner entry with a jump id, an event code and an image path. The fields are public and also
 * have getter/setter pairs, so direct access and bean-style mapping reach the same values.
 */
package cn.com.altara.client12580.indexTeam.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class GoodListBanner extends BaseRecyclerModel {
    public String JUMP_ID;
    public String EVENT_ID;
    public String IMG_PATH;

    public String getJUMP_ID() {
        return JUMP_ID;
    }

    public void setJUMP_ID(String JUMP_ID) {
        this.JUMP_ID = JUMP_ID;
    }

    public String getEVENT_ID() {
        return EVENT_ID;
    }

    public void setEVENT_ID(String EVENT_ID) {
        this.EVENT_ID = EVENT_ID;
    }

    public String getIMG_PATH() {
        return IMG_PATH;
    }

    public void setIMG_PATH(String IMG_PATH) {
        this.IMG_PATH = IMG_PATH;
    }


}
