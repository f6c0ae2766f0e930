package com.huawei.rcs.client;
// SKELETON
public class ClientApi {
}
