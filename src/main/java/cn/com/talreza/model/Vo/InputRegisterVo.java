package cn.com.talreza.model.Vo;

public class InputRegisterVo {
}
