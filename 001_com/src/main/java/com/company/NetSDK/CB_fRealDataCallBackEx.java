package com.company.NetSDK;

/*
//Real-time stream callback
*/
public interface CB_fRealDataCallBackEx {
}
