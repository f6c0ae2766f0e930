/*
 * Recycler row model for one film's listing data, Serializable so it can go into an Intent extra
 * or Bundle.
 */
package cn.com.altara.client12580.movie.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.io.Serializable;

public class MovieHotModel extends BaseRecyclerModel implements Serializable {

    /**
     * The only numeric field; all the rest, score and duration included, are Strings.
     */
    public long    filmId;                 //影片ID
    public String  filmName;               //影片名称
    public String  filmType;               //影片类型
    public String  region;                 //影片区域
    public String  regionCode;             //影片区域code
    public String  actor;                  //演员
    public String  direct;                 //导演
    public String  duration;               //片长
    public String  showTime;               //上映时间
    public String  score;                  //影片评分
    /**
     * Flags like this and isHaveSchedule are stored as text, not booleans.
     */
    public String  isCollection;           //是否收藏
    public String  filmLogo;               //影片图标
    public String  countdown;              //距离开场时间
    public String  isHaveSchedule;         //是否有排期
    public String  version;                //影片款式
}
