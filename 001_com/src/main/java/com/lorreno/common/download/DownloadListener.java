/*
 * Callback interface for per-id download state changes and received-size totals.
 */
package com.lorreno.common.download;

public interface DownloadListener
{
    public void onDownloadState(int id, String act, int status);

    public void onDownloadReceiveData(int id, int totalRecvSize);

}
