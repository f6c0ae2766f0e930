package com.huawei.rcs.message.provider;
// SKELETON
public class JoynMessageProvider {
}
