/*
 * Serializable pair made of a site value and its site code string.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class EndStation implements Serializable {
    public String site;
    public String site_code;
}
