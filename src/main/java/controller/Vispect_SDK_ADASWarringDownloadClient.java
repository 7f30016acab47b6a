/*
 * Starts a download with request kind 1, with type, video type and the picture flag all 0.
 */
package controller;

import interf.ProgressCallback;

/**
 * 下载ADAS报警视频
 */
public class Vispect_SDK_ADASWarringDownloadClient extends Vispect_SDK_ClientDownload {
    public Vispect_SDK_ADASWarringDownloadClient(String fileName, ProgressCallback callback) {
        super(1, 0, 0, false, fileName, callback);
    }
}
