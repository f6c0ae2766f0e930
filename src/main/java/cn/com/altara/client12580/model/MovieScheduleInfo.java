/*
 * Bundles a local date with one cinema film entry and its schedule list; all three start null.
 */
package cn.com.altara.client12580.model;

public class MovieScheduleInfo {
    public String localDate;
    public CinemaMovie simpleCinemaFilmVo;
    public MovieScheduleVo simpleSchedulesVo;
}
