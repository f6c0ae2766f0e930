/*
 * Holds the summary of one travel note together with its per-day entries in dayesList. Field names
 * mirror the snake_case keys of the sample record above, and the accessors keep those underscores.
 * Values are stored exactly as set; numeric-looking ones are split between String and int with no
 * pattern, so each needs checking before comparison or arithmetic.
 */
package com.altara.travelnote.bean;

import java.util.List;

/**
 * 旅游攻略总信息
 */

public class TourNoteShotBean {
/*
  "city_code": "220354",
  "create_time": "2014-12-22 14:19:56",
  "days": "0",
  "format": "0",
  "id": "457DCB2F-CB1E-4051-99B8-644D8D3A96E5",
  "is_del": 0,
  "notes_name": "《青岛-秦皇岛》游记",
  "notes_pic": "...",
  "page_view": 0,
  "per_capita": "2500,3500",
  "person": "2",
  "pro_code": 2200,
  "review_status": 1,
  "user_name": "...",
  "dayesList":
* */

    private String city_code;
    /**
     * The sample uses a fixed-width year-month-day hour:minute:second form, in which text order
     * matches time order, but nothing here enforces that form.
     */
    private String create_time;
    /**
     * A String, and not derived from dayesList, so its value and the list's size can disagree.
     */
    private String days;
    private String format;
    private String id;
    /**
     * Primitive int, so it reads 0 when never set, the same as the sample value.
     */
    private int is_del;
    private String notes_name;
    private String notes_pic;
    private int page_view;
    /**
     * Holds two numbers in one string; splitting the sample on ',' gives "2500" and "3500", with
     * no check that the first is smaller.
     */
    private String per_capita;
    private String person;
    /**
     * An int, while city_code is a String, so the two codes need different comparison.
     */
    private int pro_code;
    private int review_status;
    private String user_name;
    /**
     * Holds the caller's list itself; changes made through getDayesList alter this bean's data.
     */
    private List<TourNoteDayBean> dayesList;


    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<TourNoteDayBean> getDayesList() {
        return dayesList;
    }

    public void setDayesList(List<TourNoteDayBean> dayesList) {
        this.dayesList = dayesList;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public String getNotes_name() {
        return notes_name;
    }

    public void setNotes_name(String notes_name) {
        this.notes_name = notes_name;
    }

    public String getNotes_pic() {
        return notes_pic;
    }

    public void setNotes_pic(String notes_pic) {
        this.notes_pic = notes_pic;
    }

    public int getPage_view() {
        return page_view;
    }

    public void setPage_view(int page_view) {
        this.page_view = page_view;
    }

    public String getPer_capita() {
        return per_capita;
    }

    public void setPer_capita(String per_capita) {
        this.per_capita = per_capita;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public int getPro_code() {
        return pro_code;
    }

    public void setPro_code(int pro_code) {
        this.pro_code = pro_code;
    }

    public int getReview_status() {
        return review_status;
    }

    public void setReview_status(int review_status) {
        this.review_status = review_status;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
