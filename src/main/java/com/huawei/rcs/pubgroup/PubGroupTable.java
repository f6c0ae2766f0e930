package com.huawei.rcs.pubgroup;
// SKELETON
public class PubGroupTable {
}
