package com.huawei.rcs.message;
// SKELETON
public class IpMessage {
}
