package com.huawei.rcs.login;
// SKELETON
public class LoginApi {
}
