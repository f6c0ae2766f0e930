package com.huawei.rcs.message;

/**
 * 同 ApiPreferences：消息接口的设置.
 */
public class SettingsStore extends ApiPreferences
{
}
