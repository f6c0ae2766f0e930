/*
 * Holds a film id alongside a list of MovieSchedule entries; the list stays null until assigned.
 */
package cn.com.altara.client12580.model;

import java.util.ArrayList;

public class MovieScheduleVo {
    public long filmId;
    public ArrayList<MovieSchedule> simpleScheduleVo;
}
