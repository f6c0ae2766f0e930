/*
 * Film summary record with public instance fields and a few shared string flags.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class MovieData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * These flags are static but not final, so an assignment anywhere changes the value all code
     * sees.
     */
    public static String collectionTrue = "1";
    public static String collectionFalse = "0";
    public static String collectionType = "2";

    public String region;
    public String duration;
    public String direct;
    public String actor;
    public String filmType;
    public String score;
    public String filmLogo;
    public String filmName;
    public long filmId;
    public int type;
    public String showTime;
    public String collectionId;
    public String isCollection;
    /**
     * Declared among the instance fields but static, so it is shared like the flags above.
     */
    public static String scheduleTrue = "1";
    public String isHaveSchedule;

}
