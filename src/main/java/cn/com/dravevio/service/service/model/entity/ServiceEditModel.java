/*
 * Serializable holder for an editable service entry, with an int image, a name and an int id.
 */
package cn.com.dravevio.service.service.model.entity;

import java.io.Serializable;

public class ServiceEditModel implements Serializable{
    public static final String LOG_TAG = "ServiceEditModel";

    public int image;
    public String name;
    public int id;
}
