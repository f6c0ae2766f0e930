package cn.com.dravevio.service.home.model.vo;

public class OutputAddCommentVo {
}
