package com.huawei.rcs.ipsms;
// SKELETON
public class IpSmsManager {
}
