package com.huawei.rcs.contact;
// SKELETON
public class ContactConsts {
}
