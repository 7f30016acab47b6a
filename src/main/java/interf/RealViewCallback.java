/*
 * Callback for a live view: raw image bytes with their length, ADAS and side alarm lists, a DSM
 * alarm map, three sensor floats, a speed string and an error code.
 */
package interf;

import java.util.ArrayList;
import java.util.Map;

public interface RealViewCallback {
    /**
     * 获取图像数据
     */
    void onGetPixData(byte[] pixarray, int len);

    /**
     * ADAS获取的报警信息
     */
    void onGetADASRecInfo(ArrayList flag); // 获取ADAS报警信息

    /**
     * 盲区获取的报警信息
     */
    void onGetSideRecInfo(ArrayList flag); // 获取左右盲区报警信息

    /**
     * DSM获取的报警信息
     */
    void onGetDSMAlarmInfo(Map alarminfo);

    /**
     * 获取速度信息和加速度
     */
    void onGetSensorData(float verics, float speed, float num);

    void onGetSpeedData(String speed);

    /**
     * 超时或错误提醒
     */
    void onErro(int code);

}
