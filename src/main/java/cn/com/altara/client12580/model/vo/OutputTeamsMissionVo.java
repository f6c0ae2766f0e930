package cn.com.altara.client12580.model.vo;

import java.io.Serializable;

public class OutputTeamsMissionVo implements Serializable {
}
