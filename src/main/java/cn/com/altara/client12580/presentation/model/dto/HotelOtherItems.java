/*
 * Holds seven hotel facility values as strings with plain getters and setters; unlike the
 * surrounding dto classes it does not extend BaseDto.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class HotelOtherItems {
    private String park;
    private String pool;
    /**
     * KTV and WIFI stay all caps; JavaBeans introspection keeps a name whose first two letters are
     * capitals unchanged, so getKTV and getWIFI expose properties named exactly KTV and WIFI.
     */
    private String KTV;
    private String gym;
    private String bar;
    private String meetingRoom;
    private String WIFI;

    public String getPark() {
        return park;
    }

    public void setPark(String park) {
        this.park = park;
    }

    public String getPool() {
        return pool;
    }

    public void setPool(String pool) {
        this.pool = pool;
    }

    public String getKTV() {
        return KTV;
    }

    public void setKTV(String KTV) {
        this.KTV = KTV;
    }

    public String getGym() {
        return gym;
    }

    public void setGym(String gym) {
        this.gym = gym;
    }

    public String getBar() {
        return bar;
    }

    public void setBar(String bar) {
        this.bar = bar;
    }

    public String getMeetingRoom() {
        return meetingRoom;
    }

    public void setMeetingRoom(String meetingRoom) {
        this.meetingRoom = meetingRoom;
    }

    public String getWIFI() {
        return WIFI;
    }

    public void setWIFI(String WIFI) {
        this.WIFI = WIFI;
    }
}
