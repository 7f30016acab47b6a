/*
 * Wraps a native UDP client library, mapping the create, resume, pause and destroy lifecycle calls
 * onto its native init, start, stop and release.
 */
package com.socket.support;

import utils.Vispect_SDK_XuLog;

public class UdpClientMutilThread {



    public void onCreate(String ip){

        Vispect_SDK_XuLog.e("abc", "udp ip : " + ip);
        init(ip);
    }

    public void onResume(){
        start();
    }
    public void onPause(){
        stop();
    }

    public void onDestory(){
        release();

    }



    // Receives data from the native client; override to handle it
    protected void callBack(byte[] data,int length){


    }

    private native void init(String ip);

    private native void start();

    private native void stop();

    private native void release();

    static {
        // Runs once when the class is initialized, so the native methods are bound before any
        // call; a missing library makes loading this class fail with UnsatisfiedLinkError.
        System.loadLibrary("UdpMutilThreadClient");
    }
}
