package cn.com.altara.client12580.model;

/**
 * 任务
 *
 */
public class Assignment {
 // id
 public String id;

 //任务名称
 public String taskName;

 //任务描述
 public String taskDesc;

 //开始时间
 public String startTime;

 //结束时间
 public String endTime;

 //任务状态
 public String taskStatus;

 //任务奖励
 public String taskAward;

 //任务类型
 public String taskType;
}
