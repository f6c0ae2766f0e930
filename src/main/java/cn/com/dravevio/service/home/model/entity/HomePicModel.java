/*
 * Plain holder for one picture URL string, exposed as a public field.
 */
package cn.com.dravevio.service.home.model.entity;

public class HomePicModel {
    public String picUrl;
}
