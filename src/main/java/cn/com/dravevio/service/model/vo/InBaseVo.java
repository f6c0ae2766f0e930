package cn.com.dravevio.service.model.vo;

public class InBaseVo {
}
