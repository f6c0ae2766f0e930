/*
 * Serializable news item; id is a boxed Long that can be null, and startTime stays an unparsed
 * String.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class MovieChannelNews implements Serializable {

    private static final long serialVersionUID = 1L;
    public Long id;
    public String title;
    public String brief;
    public String contentPath;
    public String startTime;
    public String logoPath;
}
