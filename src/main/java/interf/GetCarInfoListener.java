/*
 * Callback that receives one Vispect_SDK_CarInfo holding vehicle data.
 */
package interf;

import bean.Vispect_SDK_CarInfo;

public interface GetCarInfoListener {

    void onGetCarInfoData(Vispect_SDK_CarInfo info);

}
