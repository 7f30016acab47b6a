/*
 * Builds two static lookup tables from service and characteristic UUID constants to readable
 * labels, filled once when the class loads.
 */
package utils;

import bean.BleBase;

import java.util.HashMap;

/**
 * 服务和特征的 UUID（大写）到名字的对照
 */
public class Vispect_SDK_Utils {
    /**
     * Keys are upper-cased, so callers must upper-case a UUID before looking it up; a lowercase
     * key finds nothing.
     */
    public static HashMap<String, String> BLE_SERVICES = new HashMap<String, String>();
    public static HashMap<String, String> BLE_CHARACTERISTICS = new HashMap<String, String>();

    static {
        BLE_SERVICES.put(BleBase.BLE_SERVICE_ADAS.toUpperCase(), "ADAS Service");
        BLE_SERVICES.put(BleBase.BLE_SERVICE_CARINFO.toUpperCase(), "Car Info Service");
        BLE_SERVICES.put(BleBase.BLE_SERVICE_OPERATION.toUpperCase(), "Operation Service");
        BLE_SERVICES.put(BleBase.BLE_SERVICE_S.toUpperCase(), "S Service");

        BLE_CHARACTERISTICS.put(BleBase.BLE_CHARACTERISTIC_ADAS_1.toUpperCase(), "ADAS");
        BLE_CHARACTERISTICS.put(BleBase.BLE_CHARACTERISTIC_CARINFO_1.toUpperCase(), "Car Info");
        BLE_CHARACTERISTICS.put(BleBase.BLE_CHARACTERISTIC_OPERATION_1.toUpperCase(), "Operation");
        BLE_CHARACTERISTICS.put(BleBase.BLE_CHARACTERISTIC__S_1.toUpperCase(), "S Write");
        // The seven notify characteristics are labelled in array order, __N_1 as "S Notify 1"
        // through __N_7 as "S Notify 7"; a UUID repeated across constants keeps the later label.
        String[] notify = {BleBase.BLE_CHARACTERISTIC__N_1, BleBase.BLE_CHARACTERISTIC__N_2,
                BleBase.BLE_CHARACTERISTIC__N_3, BleBase.BLE_CHARACTERISTIC__N_4, BleBase.BLE_CHARACTERISTIC__N_5,
                BleBase.BLE_CHARACTERISTIC__N_6, BleBase.BLE_CHARACTERISTIC__N_7};
        for (int i = 0; i < notify.length; i++) {
            BLE_CHARACTERISTICS.put(notify[i].toUpperCase(), "S Notify " + (i + 1));
        }
    }
}
