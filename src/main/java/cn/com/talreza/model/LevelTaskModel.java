/*
 * Groups one category of level-system tasks with the colors and background key used to draw its
 * progress card. The full constructor stores the task list and derives myCount and allCount from
 * it through getCounts, which packs both numbers into a "done_total" string. getGridaTaskDesc then
 * turns those counts into the card's message. The color and background getters fall back to fixed
 * defaults when the stored value is blank. The nested Task class holds the per-task counts that
 * getCounts reads.
 */
package cn.com.talreza.model;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 等级体系任务动态信息
 */
public class LevelTaskModel {
    /**
     * 1（成长任务），2（生活任务），3（商家任务），4（其他任务）
     */
    private Long id;
    /**
     * 成长任务、生活任务、商家任务、其他任务
     */
    private String taskTypeName;

    /**
     * 任务条数，后端不传直接计算
     */
    private Integer allCount;

    /**
     * 完成任务条数，后端不传直接计算
     */
    private Integer myCount;

    /**
     * xsrw_count_show 、 xsrw_open_show 、xsrw_splitLine
     */
    private String gridaTaskBack;

    /**
     * 完成XX,再接再厉
     */
    private String gridaTaskDesc;

    /**
     * 标题字体颜色
     */
    private String listTitleColor;
    /**
     * 进度条显示颜色
     */
    private String gridaProBarShowColor;
    /**
     * 进度条背景颜色
     */
    private String gridaProBarBackColor;


    /**
     * 任务明细列表
     */
    private List<Task> tasks;


    /**
     * Leaves both counts null; set them with setMyCount and setAllCount before calling
     * getGridaTaskDesc, which unboxes them.
     */
    public LevelTaskModel() {

    }

    public LevelTaskModel(Long id, String taskTypeName, String listTitleColor,
                          String gridaProBarBackColor, String gridaProBarShowColor, String gridaTaskBack, List<Task> tasks, Integer myCount) {
        this.id = id;
        this.taskTypeName = taskTypeName;
        this.listTitleColor = listTitleColor;
        this.gridaProBarBackColor = gridaProBarBackColor;
        this.gridaProBarShowColor = gridaProBarShowColor;
        this.gridaTaskBack = gridaTaskBack;
        this.tasks = tasks;
        // Index 0 of the split string is the done count and index 1 is the total. For tasks (all
        // 3, my 3), (all -1, my 0) and (all 2, my 1), getCounts gives "1_3", so myCount is 1 and
        // allCount is 3.
        this.myCount = Integer.valueOf(getCounts(tasks).split("_")[0]);
        this.allCount = Integer.valueOf(getCounts(tasks).split("_")[1]);


    }

    /**
     * 统计已完成和总任务数
     */
    public String getCounts(List<Task> tasks) {
        // Each task adds one to the total. A task counts as done when it is unlimited (taskNumAll
        // is -1) and has been done at least once, or when taskNumMy has reached taskNumAll. A null
        // or empty list yields "0_0".
        Integer myCount = 0;
        Integer allCount = 0;
        if (tasks != null && tasks.size() > 0) {
            for (LevelTaskModel.Task t : tasks) {
                // Both counts are unboxed here, so a task whose taskNumAll or taskNumMy is null
                // throws a NullPointerException.
                if (-1 == t.getTaskNumAll()) {//可以无限次数完成
                    if (t.getTaskNumMy() > 0) {
                        myCount++;
                    }
                } else {//真实次数
                    if (t.getTaskNumMy() >= t.getTaskNumAll()) {
                        myCount++;
                    }
                }
                allCount++;
            }
        }

        // The underscore joins the two numbers; the constructor splits on it to read them back.
        return myCount + "_" + allCount;
    }

    public Long getId() {
        return id;
    }


    public void setId(Long id) {
        this.id = id;
    }


    public String getTaskTypeName() {
        return taskTypeName;
    }


    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }


    public Integer getAllCount() {
        return allCount;
    }


    public void setAllCount(Integer allCount) {
        this.allCount = allCount;
    }


    public Integer getMyCount() {
        return myCount;
    }


    public void setMyCount(Integer myCount) {
        this.myCount = myCount;
    }


    public List<Task> getTasks() {
        return tasks;
    }


    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

    public String getListTitleColor() {
        return listTitleColor;
    }

    public void setListTitleColor(String listTitleColor) {
        this.listTitleColor = listTitleColor;
    }

    public String getGridaTaskDesc() {
        // Every call recomputes the text and overwrites the stored field, replacing any value
        // given to setGridaTaskDesc. With zero tasks, myCount is 0, so this branch wins and the
        // division below is never reached.
        if (this.myCount == 0) {
            gridaTaskDesc = "完成后可获得经验值";
        } else if (this.allCount <= this.myCount) {
            gridaTaskDesc = "太棒了,全部完成!";
        } else {
            // Integer division truncates: 1 done of 3 gives 1*100/3 = 33, so the text shows 33%.
            gridaTaskDesc = "已完成" + this.myCount * 100 / this.allCount + "%,再接再厉";
        }

        return gridaTaskDesc;
    }

    public void setGridaTaskDesc(String gridaTaskDesc) {
        this.gridaTaskDesc = gridaTaskDesc;
    }


    public String getGridaProBarShowColor() {
        // isNotBlank treats null, empty and whitespace-only values alike, so any of them returns
        // the default color.
        return StringUtils.isNotBlank(gridaProBarShowColor) ? gridaProBarShowColor : "#8DE3FC";
    }

    public void setGridaProBarShowColor(String gridaProBarShowColor) {
        this.gridaProBarShowColor = gridaProBarShowColor;
    }

    public String getGridaProBarBackColor() {
        return StringUtils.isNotBlank(gridaProBarBackColor) ? gridaProBarBackColor : "#0D96DE";
    }

    public void setGridaProBarBackColor(String gridaProBarBackColor) {
        this.gridaProBarBackColor = gridaProBarBackColor;
    }


    public String getGridaTaskBack() {
        // A blank value falls back to the "xsrw_count_show" key, one of the three keys named on
        // the field.
        return StringUtils.isNotBlank(gridaTaskBack) ? gridaTaskBack : "xsrw_count_show";
    }

    public void setGridaTaskBack(String gridaTaskBack) {
        this.gridaTaskBack = gridaTaskBack;
    }

    /**
     * One task's counts. taskNumAll is -1 for tasks that can be done any number of times;
     * otherwise it is the number of completions needed.
     */
    public static class Task {
        private Long id;
        private String taskName;
        /**
         * 任务经验值
         */
        private Long taskExpre;
        /**
         * 任务总次数
         */
        private Integer taskNumAll;
        /**
         * 我完成任务次数
         */
        private Integer taskNumMy;
        private Integer eventId;


        public Task() {
        }

        public Task(Long id, String taskName, Long taskExpre,
                    Integer taskNumAll, Integer taskNumMy, Integer eventId) {
            this.id = id;
            this.taskName = taskName;
            this.taskExpre = taskExpre;
            this.taskNumAll = taskNumAll;
            this.taskNumMy = taskNumMy;
            this.eventId = eventId;
        }


        public Long getId() {
            return id;
        }


        public void setId(Long id) {
            this.id = id;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public Long getTaskExpre() {
            return taskExpre;
        }

        public void setTaskExpre(Long taskExpre) {
            this.taskExpre = taskExpre;
        }


        public Integer getTaskNumAll() {
            return taskNumAll;
        }


        public void setTaskNumAll(Integer taskNumAll) {
            this.taskNumAll = taskNumAll;
        }


        public Integer getTaskNumMy() {
            return taskNumMy;
        }


        public void setTaskNumMy(Integer taskNumMy) {
            this.taskNumMy = taskNumMy;
        }


        public Integer getEventId() {
            return eventId;
        }


        public void setEventId(Integer eventId) {
            this.eventId = eventId;
        }

    }


}
