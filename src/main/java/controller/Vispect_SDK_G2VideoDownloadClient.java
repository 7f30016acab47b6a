/*
 * Starts a download with request kind 3 and passes video type, type and picture flag through; a
 * null isPic throws when it is unboxed.
 */
package controller;

import interf.ProgressCallback;

/**
 * 下载G2行车记录仪的视频或图片
 */
public class Vispect_SDK_G2VideoDownloadClient extends Vispect_SDK_ClientDownload {
    public Vispect_SDK_G2VideoDownloadClient(int videoType, int type, String fileName, Boolean isPic, ProgressCallback callback) {
        super(3, type, videoType, isPic, fileName, callback);
    }
}
