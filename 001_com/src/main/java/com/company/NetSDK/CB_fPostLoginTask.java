package com.company.NetSDK;

/***
*登陆成功后执行的任务回调
*nTaskID   执行的任务号CLIENT_POST_LOGIN_TASK_ID
*stuTask   执行任务的参数
*/
public interface CB_fPostLoginTask  {
	/**
	 * nTaskID identifies which post-login task stuTask parameterizes.
	 */
	public void invoke(int nTaskID, NET_POST_LOGIN_TASK stuTask);
}
