package com.huawei.rcs.message;

/**
 * 要邀请进群(或转为群主)的人: 显示名(可为 null)与带国家码的号码.
 */
public class Participant
{
    private final String name;
    private final String number;

    public Participant(String name, String number)
    {
        this.name = name;
        this.number = number;
    }

    public String getName()
    {
        return name;
    }

    public String getNumber()
    {
        return number;
    }
}
