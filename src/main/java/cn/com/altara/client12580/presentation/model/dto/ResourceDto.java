/*
 * Two strings, restag and resflag, with equality and hashing based on restag alone.
 */
package cn.com.altara.client12580.presentation.model.dto;

/**
 * 轮询时通讯协议的DTO
 */
public class ResourceDto extends BaseDto {

    private static final long serialVersionUID = -2213442659534414543L;

    public String getRestag() {
        return restag;
    }

    public void setRestag(String restag) {
        this.restag = restag;
    }

    public String getResflag() {
        return resflag;
    }

    public void setResflag(String resflag) {
        this.resflag = resflag;
    }

    private String restag;
    private String resflag;

    /**
     * Equal only when this restag is non-null and equals the other's; resflag is ignored, and an
     * object whose restag is null is never equal to anything, itself included.
     */
    @Override
    public boolean equals(Object object) {
        boolean flag = false;
        if (object != null && object instanceof ResourceDto) {
            ResourceDto lifeDto = (ResourceDto) object;
            if (restag != null && restag.equals(lifeDto.getRestag())) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Throws NullPointerException when restag is null, so objects must have a restag before they
     * go into hash-based collections.
     */
    @Override
    public int hashCode() {
        return restag.hashCode();
    }

}
