/*
 * Plain mutable record for a saved location: an integer id, latitude and longitude kept as
 * strings, an address, a city id and a free-text description, each with its own getter and setter.
 * Nothing is parsed or checked, so coordinates stay in whatever string form the caller sets, and
 * every field starts as null or 0.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class TrafficFavAddessDto extends BaseDto {

    private int id;
    private String mLat;
    private String mLon;
    private String mAddress;
    private String mCityId;
    private String mDescription;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getmLat() {
        return mLat;
    }

    public void setmLat(String mLat) {
        this.mLat = mLat;
    }

    public String getmLon() {
        return mLon;
    }

    public void setmLon(String mLon) {
        this.mLon = mLon;
    }

    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public String getmCityId() {
        return mCityId;
    }

    public void setmCityId(String mCityId) {
        this.mCityId = mCityId;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }


}
