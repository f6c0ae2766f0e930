/*
 * Wraps a single string field, contain, with a getter and a setter.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class DefaultAdditional extends BaseDto {
    private String contain;

    public String getContain() {
        return contain;
    }

    public void setContain(String contain) {
        this.contain = contain;
    }

}
