package com.huawei.rcs.common;

import java.io.Serializable;

/**
 * 会话对端: 显示名、号码和 URI.
 */
public class PeerInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String name;
    private String number;
    private String uri;

    public PeerInfo(String number)
    {
        this(null, number, null);
    }

    public PeerInfo(String name, String number)
    {
        this(name, number, null);
    }

    public PeerInfo(String name, String number, String uri)
    {
        this.name = name;
        this.number = number;
        this.uri = uri;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getNumber()
    {
        return number;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    /** 没有单独记下 URI 时就是号码 */
    public String getUri()
    {
        return uri != null ? uri : number;
    }

    public void setUri(String uri)
    {
        this.uri = uri;
    }

    @Override
    public String toString()
    {
        return "PeerInfo[name=" + name + ", number=" + number + ", uri=" + uri + "]";
    }
}
