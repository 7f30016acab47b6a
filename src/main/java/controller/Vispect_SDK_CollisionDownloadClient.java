/*
 * Starts a download with request kind 2 and the caller's type; the video type and picture flag are
 * 0.
 */
package controller;

import interf.ProgressCallback;

/**
 * 下载碰撞文件
 */
public class Vispect_SDK_CollisionDownloadClient extends Vispect_SDK_ClientDownload {
    public Vispect_SDK_CollisionDownloadClient(int type, String fileName, ProgressCallback callback) {
        super(2, type, 0, false, fileName, callback);
    }
}
