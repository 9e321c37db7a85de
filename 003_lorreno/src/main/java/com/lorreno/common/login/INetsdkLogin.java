package com.lorreno.common.login;

/**
 * 由使用者实现的netsdk登录接口，通过LoginManager.SetNetSDKLogin交给jni
 * @note jni部分代码依赖该类的路径名,请勿随意修改
 * */
public interface INetsdkLogin {
}
