package com.huawei.rcs.caassys;
// SKELETON
public class CaasMessage {
}
