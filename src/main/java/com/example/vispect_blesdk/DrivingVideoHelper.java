/*
 * Sends dashcam commands to the device and turns its notification replies into listener callbacks.
 * Each request method stores its listener in a field and builds a Command from an int header,
 * sometimes with a hex payload. It then sends the command's hex string asynchronously, and the
 * reply arrives later in update, which dispatches on the notification name to whichever listener
 * is stored at that moment. The plain, ADAS and collision list requests and the lock request share
 * one listener field, so replies go to the most recent caller. The download methods only create
 * and return client objects, keeping the latest of each kind in a field.
 */
package com.example.vispect_blesdk;

import android.content.Context;
import android.util.Log;

import app.Vispect_SDK_AppContext;

import bean.BleBase;
import bean.Command;
import bean.DVRInfo;
import bean.G2DVRInfo;

import controller.Vispect_SDK_ADASWarringDownloadClient;
import controller.Vispect_SDK_ClientDownload;
import controller.Vispect_SDK_CollisionDownloadClient;
import controller.CommandBuilder;
import controller.Vispect_SDK_G2VideoDownloadClient;

import interf.DrivingVideoOperationListener;
import interf.G2DrivingVideoOperationListener;
import interf.GetVideosTypeListener;
import interf.OnWifiOpenListener;
import interf.ProgressCallback;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import utils.Vispect_SDK_CodeUtil;
import utils.Vispect_SDK_NotifyCenter;
import utils.Vispect_SDK_XuLog;

/**
 * 行车记录仪辅助类
 * 提供行车记录仪直接相关操作
 *
 */
public class DrivingVideoHelper implements Observer {

    private static final String TAG = "DrivingVideoHelper";
    private Context context;
    /**
     * Reused buffer for plain, ADAS and collision list replies; listeners receive this same
     * object, so a reference they keep is cleared and refilled by the next reply.
     */
    private ArrayList<DVRInfo> videos = new ArrayList<DVRInfo>();
    /**
     * Shared by G2 record and alarm replies, with the same reuse as the plain list buffer.
     */
    private ArrayList<G2DVRInfo> g2Videos = new ArrayList<G2DVRInfo>();
    /**
     * Set by getVideos, getADASWarringVideos, getCollisionVideos and lockeorunlock, so a later
     * call replaces the target of any reply still pending.
     */
    private DrivingVideoOperationListener listener;
    private G2DrivingVideoOperationListener getG2RecordVideo;
    private G2DrivingVideoOperationListener getG2AlarmVideo;
    /**
     * Holds only the latest client from downloadAVideo; resetDownloadCallback checks this one and
     * no other download client.
     */
    private Vispect_SDK_ClientDownload clientDownload;
    private Vispect_SDK_G2VideoDownloadClient g2VideoDownloadClient;
    private GetVideosTypeListener typelistener;
    private Vispect_SDK_CollisionDownloadClient collisionDownloadClient;
    private Vispect_SDK_ADASWarringDownloadClient adasWarringDownloadClient;


    /**
     * Registers for the device replies 36, 16, 32 and 37, for the two named list notifications and
     * for the video type reply.
     * Nothing shown here removes these registrations, so the notification center keeps a reference
     * to this helper.
     */
    public DrivingVideoHelper(Context context) {
        this.context = context;
        // The G2 list names are not registered here; each G2 request method registers its own name
        // before sending.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.BLE_CARCORDER_LIST), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(16), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.BLE_WIFI_CONTROL), this);
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.BLE_CARCORDER_LOCK), this);
        Vispect_SDK_NotifyCenter.addObserver("GETADASWARRINGVIDEOS", this);
        Vispect_SDK_NotifyCenter.addObserver("GETCOLLISIONVIDEOS", this);
        Vispect_SDK_NotifyCenter.addObserver("GETVIDEOSTYPE", this);

    }

    /**
     * 获取文件列表
     *
     * @param pageIndex 第几页  从0开始
     * @param pageSize  页大小
     * @param listener
     */
    public void getVideos(final int pageIndex, int pageSize, DrivingVideoOperationListener listener) {
        this.listener = listener;
        // The device page number is one-based, so pageIndex 0 is sent as page 1; only the first
        // two entries of the converted array go into the command.
        byte[] temp = Vispect_SDK_CodeUtil.intToBb(pageIndex + 1);
        Vispect_SDK_XuLog.d(TAG, "pageIndex:" + pageIndex + "    content :" + Vispect_SDK_CodeUtil.bytesToString(temp));
        // The second header value selects the list kind: 0 here, 1 for ADAS warnings and 2 for
        // collisions, with the same page encoding in all three.
        Command command = CommandBuilder.build(new int[]{BleBase.BLE_CARCORDER_LIST, 0, temp[0], temp[1], pageSize});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
    }

    /**
     * 获取ADAS警报列表
     */
    public void getADASWarringVideos(final int pageIndex, int pageSize, DrivingVideoOperationListener listener){
        this.listener = listener;
        byte[] temp = Vispect_SDK_CodeUtil.intToBb(pageIndex + 1);
        Vispect_SDK_XuLog.d(TAG, "pageIndex:" + pageIndex + "    content :" + Vispect_SDK_CodeUtil.bytesToString(temp));
        // Same request as getVideos except for the selector 1.
        Command command = CommandBuilder.build(new int[]{BleBase.BLE_CARCORDER_LIST, 1, temp[0], temp[1], pageSize});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
    }

    /**
     * 获取碰撞警报列表
     */
    public void getCollisionVideos(final int pageIndex, int pageSize, DrivingVideoOperationListener listener){
        this.listener = listener;
        byte[] temp = Vispect_SDK_CodeUtil.intToBb(pageIndex + 1);
        Vispect_SDK_XuLog.d(TAG, "pageIndex:" + pageIndex + "    content :" + Vispect_SDK_CodeUtil.bytesToString(temp));
        // Same request as getVideos except for the selector 2.
        Command command = CommandBuilder.build(new int[]{BleBase.BLE_CARCORDER_LIST, 2, temp[0], temp[1], pageSize});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
    }


    /**
     * 打开设备的wifi
     */
    public void openDeviceWifi(OnWifiOpenListener listener) {
        // The Wi-Fi listener is handed to CommandBuilder, not stored here, so update never calls
        // it.
        CommandBuilder.setLister(listener);
        Command command = CommandBuilder.build(new int[]{BleBase.BLE_WIFI_CONTROL, BleBase.PARAM_BLE_WIFI_CONTROL_OPEN, 0, 0, 1});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
    }


    /**
     * 打开下载端口
     */
    public void openDownloadProt() {
        // Opening and closing the download port use the same command number with different
        // parameters; neither registers a listener.
        Command command = CommandBuilder.build(new int[]{51, 4});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());

    }

    /**
     * 关闭下载端口
     */
    public void closeDownloadProt() {
        Command command = CommandBuilder.build(new int[]{51, 5});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());

    }


    /**
     * 获取视频的格式类型
     */
    public void getVideosType(GetVideosTypeListener listener) {
        this.typelistener = listener;
        // Uses the lock command number, but the answer is handled under the separate
        // "GETVIDEOSTYPE" name and goes to typelistener.
        Command command = CommandBuilder.build(new int[]{BleBase.BLE_CARCORDER_LOCK, BleBase.OPT_GET_VIDEOS_TYPE});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
    }

    /**
     * 锁定或者解锁
     *
     * @param carcorderinfo
     * @param lock
     * @param listener
     */
    public void lockeorunlock(DVRInfo carcorderinfo, boolean lock, DrivingVideoOperationListener listener) {
        this.listener = listener;
        // Both branches send the file name encoded to 28 by transToCode, followed by one flag
        // byte: "00" to unlock and "01" to lock.
        if (lock == false) {
            StringBuffer sb = new StringBuffer();
            sb.append(Vispect_SDK_CodeUtil.transToCode(carcorderinfo.getName(), 28));
            sb.append("00");
            Command command = CommandBuilder.build(sb.toString(), new int[]{BleBase.BLE_CARCORDER_LOCK, 0});
            Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append(Vispect_SDK_CodeUtil.transToCode(carcorderinfo.getName(), 28));
            sb.append("01");
            Command command = CommandBuilder.build(sb.toString(), new int[]{BleBase.BLE_CARCORDER_LOCK, 0});
            Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
        }

    }

    /**
     * 下载视频文件
     *
     * @param fileName
     * @param callback
     * @return
     */
    public Vispect_SDK_ClientDownload downloadAVideo(String fileName, ProgressCallback callback) {
        // Each call replaces the stored client, so resetDownloadCallback can only reattach to the
        // most recently requested file.
        clientDownload = new Vispect_SDK_ClientDownload(fileName, callback);
        return clientDownload;
    }

    public Vispect_SDK_CollisionDownloadClient downCollisionMultiMediaFile(int type,String fileName,ProgressCallback callback) {
        // Stored separately from clientDownload, so resetDownloadCallback cannot reach this
        // client.
        collisionDownloadClient = new Vispect_SDK_CollisionDownloadClient(type,fileName, callback);
        return collisionDownloadClient;
    }

    /**
     * ADAS下载视频文件
     * @param type
     * @param fileName
     * @param callback
     * @return
     */
    public Vispect_SDK_ADASWarringDownloadClient downADASWarringVideoFile(int type, String fileName, ProgressCallback callback) {
        // The client is built from the file name and callback alone.
        adasWarringDownloadClient = new Vispect_SDK_ADASWarringDownloadClient(fileName, callback);
        return adasWarringDownloadClient;
    }

    /**
     * 重置下载的回调，文件名不匹配时回调错误
     * @param fileName
     * @param callback
     */
    public void resetDownloadCallback(String fileName,ProgressCallback callback){
        // The callback is swapped only when a plain download client exists and its file name
        // matches exactly; otherwise the new callback receives error 1056.
        if(clientDownload!=null&&clientDownload.getFileName().equals(fileName)){
            clientDownload.setProgressCallback(callback);
        }else{
            callback.onErro(1056);
        }

    }


    /**
     * 关闭设备wifi
     */
    public void closeDeviceWifi() {
        Command command = CommandBuilder.build(new int[]{BleBase.BLE_WIFI_CONTROL, BleBase.PARAM_BLE_WIFI_CONTROL_CLOSE, 0, 0, 1});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
    }

    /**
     * 获取G2行车仪中视频
     */
    public void getG2RecordVideo(int pageIndex, int pageSize, int type, G2DrivingVideoOperationListener listener) {
        this.getG2RecordVideo = listener;
        StringBuffer sb = new StringBuffer();
        // Payload order is page index as a 16-bit value, then page size, then type, all as hex
        // text in front of the two header values.
        sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(pageIndex)));
        sb.append(Vispect_SDK_CodeUtil.intToStr(pageSize, 2));
        sb.append(Vispect_SDK_CodeUtil.intToStr(type, 2));
        // Registering on each call makes sure update hears the G2 record list reply, which the
        // constructor does not subscribe to.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.OPT_GET_G2_RECORD_LIST), this);
        Command command = CommandBuilder.build(sb.toString(),
                new int[]{BleBase.BLE_CARCORDER_LIST, BleBase.OPT_GET_G2_RECORD_LIST});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
    }

    /**
     * 获取G2行车仪中报警视频
     */
    public void getG2AlarmVideo(int pageIndex, int pageSize, int type, G2DrivingVideoOperationListener listener) {
        this.getG2AlarmVideo = listener;
        StringBuffer sb = new StringBuffer();
        // Same payload layout as the record list request.
        sb.append(Vispect_SDK_CodeUtil.bytesToString(Vispect_SDK_CodeUtil.intToByteArray16(pageIndex)));
        sb.append(Vispect_SDK_CodeUtil.intToStr(pageSize, 2));
        sb.append(Vispect_SDK_CodeUtil.intToStr(type, 2));
        // Registers for the alarm list name, so record and alarm replies reach different
        // listeners.
        Vispect_SDK_NotifyCenter.addObserver(String.valueOf(BleBase.OPT_GET_G2_ALARM_LIST), this);
        Command command = CommandBuilder.build(sb.toString(),
                new int[]{BleBase.BLE_CARCORDER_LIST, BleBase.OPT_GET_G2_ALARM_LIST});
        Vispect_SDK_AppContext.getInstance().sendAsync(command.toHexString());
    }

    public Vispect_SDK_G2VideoDownloadClient getG2VideoDownloadClient(int videoType, int type, String fileName, Boolean isPic, ProgressCallback callback) {
        // Stored in its own field; resetDownloadCallback does not consult it.
        g2VideoDownloadClient = new Vispect_SDK_G2VideoDownloadClient(videoType,type,fileName, isPic,callback);
        return g2VideoDownloadClient;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Every name this helper registers for carries a NotifyCenter.NotificationData argument,
        // and the branches below dispatch on its name without regard to case.
        Vispect_SDK_NotifyCenter.NotificationData data = (Vispect_SDK_NotifyCenter.NotificationData) arg;
        Log.e("BLE", "BLE_CARCORDER_LOCK" + data.getName());
        if (String.valueOf(BleBase.BLE_CARCORDER_LIST).equalsIgnoreCase(data.getName())) {//获取列表

            ArrayList<DVRInfo> carCorderInfoAdd = (ArrayList<DVRInfo>)data.getObject();//获取到的列表
            // A null list means no further page, and the listener gets onLast instead of a list.
            if (carCorderInfoAdd == null) {
                if (listener != null)
                    listener.onLast();

                return;
            }
            // Clearing before the copy makes the buffer hold only the newest page, not an
            // accumulation of pages.
            videos.clear();
            videos.addAll(carCorderInfoAdd);
            Vispect_SDK_XuLog.d(TAG, "get video list:" + videos.size());
            if (listener != null)
                listener.onGetVideoList(videos);
        } else if (String.valueOf(BleBase.OPT_GET_G2_RECORD_LIST).equalsIgnoreCase(data.getName())) {//获取G2行车记录仪的视频列表
            ArrayList<G2DVRInfo> carCorderInfoAdd = (ArrayList<G2DVRInfo>)data.getObject();//获取到的列表
            // A null list ends the G2 record paging, the same way as the plain list.
            if (carCorderInfoAdd == null) {
                getG2RecordVideo.onLast();
                return;
            }
            g2Videos.clear();
            g2Videos.addAll(carCorderInfoAdd);
            Vispect_SDK_XuLog.d(TAG, "get video list:" + videos.size());
            if (getG2RecordVideo != null)
                getG2RecordVideo.onGetVideoList(g2Videos);
            else
                getG2RecordVideo.onLast();
        } else if (String.valueOf(BleBase.OPT_GET_G2_ALARM_LIST).equalsIgnoreCase(data.getName())) {//获取G2行车记录仪的报警视频
            ArrayList<G2DVRInfo> carCorderInfoAdd = (ArrayList<G2DVRInfo>)data.getObject();//获取到的列表
            // A null list ends the G2 alarm paging.
            if (carCorderInfoAdd == null) {
                getG2AlarmVideo.onLast();
                return;
            }
            // Overwrites the same buffer the record branch fills.
            g2Videos.clear();
            g2Videos.addAll(carCorderInfoAdd);
            Vispect_SDK_XuLog.d(TAG, "get video list:" + videos.size());
            if (getG2AlarmVideo != null)
                getG2AlarmVideo.onGetVideoList(g2Videos);
            else
                getG2AlarmVideo.onLast();
        } else if (String.valueOf(BleBase.BLE_CARCORDER_LOCK).equalsIgnoreCase(data.getName())) {
            // The reply is a hex string, so "00" parses to 0 and reports success, while "01"
            // parses to 1 and reports failure.
            String type = (String) data.getObject();
            int vaule = Integer.valueOf(type, 16);
            if (vaule == 0) {
                if (listener != null)
                    listener.onLockOrUnlockResult(true);
            } else {
                if (listener != null)
                    listener.onLockOrUnlockResult(false);

            }

        } else if (String.valueOf(16).equalsIgnoreCase(data.getName())) {
            // The reply under name 16 only signals the end of the list; its payload is not read.
            if (listener != null)
                listener.onLast();
        } else if ("GETADASWARRINGVIDEOS".equalsIgnoreCase(data.getName())) {
            // The null check comes before the cast, so a missing ADAS page ends paging without
            // touching the buffer.
            if (data.getObject()== null) {
                if (listener != null)
                    listener.onLast();
                return;
            }

            ArrayList<DVRInfo> carCorderInfoAdd = (ArrayList<DVRInfo>)data.getObject();//获取到的列表

            videos.clear();
            videos.addAll(carCorderInfoAdd);
            Vispect_SDK_XuLog.d(TAG, "get video list:" + videos.size());
            if (listener != null)
                listener.onGetVideoList(videos);

        } else if ("GETVIDEOSTYPE".equalsIgnoreCase(data.getName())) {
            // The payload is unboxed as an Integer and passed to the listener saved by
            // getVideosType.
            typelistener.onSuccess((Integer) data.getObject());
        }
        // The video type reply has its own name, so this block only sees collision lists.
        if ("GETCOLLISIONVIDEOS".equalsIgnoreCase(data.getName())) {
            // Handled like the ADAS list: a null payload ends paging, and any other payload
            // replaces the buffer contents.
            if (data.getObject()== null) {
                if (listener != null)
                    listener.onLast();
                return;
            }

            ArrayList<DVRInfo> carCorderInfoAdd = (ArrayList<DVRInfo>)data.getObject();//获取到的列表

            // Shares the videos buffer and the listener with the plain and ADAS lists.
            videos.clear();
            videos.addAll(carCorderInfoAdd);
            Vispect_SDK_XuLog.d(TAG, "get video list:" + videos.size());
            if (listener != null)
                listener.onGetVideoList(videos);

        }
    }
}
