package com.huawei.rcs.caassys;
// SKELETON
public class CaasMessageHandle {
}
