/*
 * Holds a mutable list of EndStation entries, starting empty, plus an int position.
 */
package cn.com.altara.client12580.model;

import java.util.ArrayList;

public class EndSattions {

    public ArrayList<EndStation> stations = new ArrayList<EndStation>();
    public int postion;
}
