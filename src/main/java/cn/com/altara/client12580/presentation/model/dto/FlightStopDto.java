/*
 * Bean for one stop of a flight: city, aerodrome, deptime and arrivetime, each a private string
 * with a plain getter and setter.
 */
package cn.com.altara.client12580.presentation.model.dto;

/**
 * @ClassName: FlightStopDto
 */
public class FlightStopDto extends BaseDto {
    /**
     * Fixed serialVersionUID; changing it breaks Java deserialization of instances written before
     * the change.
     */
    private static final long serialVersionUID = -8542487933385342615L;
    private String city;
    private String aerodrome;
    private String deptime;
    private String arrivetime;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAerodrome() {
        return aerodrome;
    }

    public void setAerodrome(String aerodrome) {
        this.aerodrome = aerodrome;
    }

    public String getArrivetime() {
        return arrivetime;
    }

    public void setArrivetime(String arrivetime) {
        this.arrivetime = arrivetime;
    }

    public String getDeptime() {
        return deptime;
    }

    public void setDeptime(String deptime) {
        this.deptime = deptime;
    }

}
