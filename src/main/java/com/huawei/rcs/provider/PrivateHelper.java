package com.huawei.rcs.provider;
// SKELETON
public class PrivateHelper {
}
