/*
 * Holds a non-null, initially empty list of StartStation plus an int postion.
 */
package cn.com.altara.client12580.model;

import java.util.ArrayList;

public class SatrtStations {

    public ArrayList<StartStation> satrt_stations = new ArrayList<StartStation>();
    public int postion;
}
