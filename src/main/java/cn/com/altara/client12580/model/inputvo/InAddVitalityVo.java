/*
 * Request body carrying a user ID and an activity value to add for that user. The userId is a Long
 * and stays null until set. The vitality is an int and defaults to 0.
 */
package cn.com.altara.client12580.model.inputvo;

public class InAddVitalityVo {
    /**
     * 用户ID
     */
    private Long userId;
    /**
     * 活跃度数值
     */
    private int vitality;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getVitality() {
        return vitality;
    }

    public void setVitality(int vitality) {
        this.vitality = vitality;
    }
}
