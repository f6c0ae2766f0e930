/*
 * Holds a user's experience level: total experience, current level, the experience needed for the
 * next level, and a table of color pairs, one entry per level. getProgressBarColor and
 * getProgressTextColor look up levelInfos[level] and split that entry on "_".
 */
package cn.com.talreza.model;

public class UserLevelModel {

    private Long id;

    private String name;

    /**
     * 每个用户当前总经验值
     */
    private Long myAllPro;

    /**
     * 当前等级
     */
    private Integer level;

    /**
     * 升到下一级所需经验值
     */
    private Long alllvPro;


    private Long lesLvPro;

    /**
     * 圆角半径,依次为左上,右上,....
     */
    public static final float[] progressRadius = new float[]{
            0f, 0f, 13f, 13f, 13f, 13f, 0f, 0f
    };

    /**
     * 每个等级对应的颜色信息，格式为 进度条颜色_文字颜色
     */
    private String[] levelInfos;

    /**
     * 进度条颜色和文字颜色
     */
    private String progressBarColor;
    private String progressTextColor;


    public UserLevelModel() {

    }

    /**
     * Leaves id and name null; set them with their setters.
     */
    public UserLevelModel(Long myAllPro, Integer level, Long alllvPro, Long lesLvPro, String[] levelInfos) {

        this.myAllPro = myAllPro;
        this.level = level;
        this.alllvPro = alllvPro;
        this.lesLvPro = lesLvPro;
        this.levelInfos = levelInfos;

    }


    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getMyAllPro() {
        return this.myAllPro;
    }

    public void setMyAllPro(Long myAllPro) {
        this.myAllPro = myAllPro;
    }


    public void setAlllvPro(Long alllvPro) {
        this.alllvPro = alllvPro;
    }


    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Long getAlllvPro() {
        return alllvPro;
    }

    public String getProgressBarColor() {
        // Uses level as an index into levelInfos, so levelInfos must be non-null and level must be
        // in range. For an entry "barColor_textColor", this returns "barColor".
        return levelInfos[level].split("_")[0];
    }

    public void setProgressBarColor(String progressBarColor) {
        this.progressBarColor = progressBarColor;
    }

    public String getProgressTextColor() {
        // Returns the part after the underscore: "textColor" for "barColor_textColor". An entry
        // with no underscore throws ArrayIndexOutOfBoundsException here.
        return levelInfos[level].split("_")[1];
    }

    public void setProgressTextColor(String progressTextColor) {
        this.progressTextColor = progressTextColor;
    }

    public Long getLesLvPro() {
        return lesLvPro;
    }

    public void setLesLvPro(Long lesLvPro) {
        this.lesLvPro = lesLvPro;
    }


}
