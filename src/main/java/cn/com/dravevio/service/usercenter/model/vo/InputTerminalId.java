package cn.com.dravevio.service.usercenter.model.vo;

public class InputTerminalId {
}
