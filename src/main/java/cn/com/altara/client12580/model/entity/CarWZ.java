/*
 * Holds seven private string fields and declares no constructor, getter or setter.
 */
package cn.com.altara.client12580.model.entity;

public class CarWZ {

    private String date;
    private String area;
    private String act;
    private String code;
    private String fen;
    private String money;
    private String handled;
    
}
