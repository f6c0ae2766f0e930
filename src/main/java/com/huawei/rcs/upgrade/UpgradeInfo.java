package com.huawei.rcs.upgrade;
// SKELETON
public class UpgradeInfo {
}
