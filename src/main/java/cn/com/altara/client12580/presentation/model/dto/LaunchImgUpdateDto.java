/*
 * Holds four strings (a flag, an image name, an expiry date and a display time), each with a
 * public getter and setter and no logic.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class LaunchImgUpdateDto extends BaseDto {

    private static final long serialVersionUID = -7645097662434470077L;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * The fields are package-private, so other classes in this package can read and write them
     * directly as well as through the accessors.
     */
    String flag;

    public String getImgname() {
        return imgname;
    }

    public void setImgname(String imgname) {
        this.imgname = imgname;
    }

    String imgname;

    public String getExpireddate() {
        return expireddate;
    }

    public void setExpireddate(String expireddate) {
        this.expireddate = expireddate;
    }

    String expireddate;

    /**
     * The display time is returned as text, so callers must parse it before using it as a number.
     */
    public String getDisplaysecond() {
        return displaysecond;
    }

    public void setDisplaysecond(String displaysecond) {
        this.displaysecond = displaysecond;
    }

    String displaysecond;



}
