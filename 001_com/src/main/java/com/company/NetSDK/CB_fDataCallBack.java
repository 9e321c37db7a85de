package com.company.NetSDK;

/*
//Download data callback
*/
public interface CB_fDataCallBack {
}
