package com.company.NetSDK;

/*
//Download progress callback
*/
public interface CB_fTimeDownLoadPosCallBack {
}
