/*
 * Collects the codes shared by the Bluetooth LE link to the device: one-byte command codes,
 * sub-operation values sent after them, alarm and event codes, integer field keys, string keys and
 * GATT UUIDs. The class has no methods. Its only runtime work is the static initializer, which
 * parses the service and characteristic UUID strings into two sets when the class is first loaded.
 * Command takes BLE_HEADER_START and BLE_FOOTER from here to frame every packet it builds. Many
 * constants share a value with constants in another group, so a value only has a meaning together
 * with the command byte or field it came from.
 */
package bean;

import java.util.HashSet;
import java.util.UUID;

public class BleBase {
    /**
     * 返回结果 0 成功
     */
    public static final byte RESULT_SUCCESS = (byte) 0;
    /**
     * 格式动作：1 动作
     */
    public static final byte PARAM_ACTION = (byte) 1;
    /**
     * 格式动作：0 请求
     */
    public static final byte PARAM_REQUEST = (byte) 0;

    /**
     * CARCORDER list param DESC
     */
    public static final int PARAM_CARCORDER_LIST_DESC = 0;

    /**
     * CARCORDER list param ASC
     */
    public static final int PARAM_CARCORDER_LIST_ASC = 0x100;
    /**
     * CARCORDER list param CUSTOM
     */
    public static final int PARAM_CARCORDER_LIST_CUSTOM = 0x800;
    /** 锁定 */
    public static final String PARAM_CARCORDER_FILE_LOCK = "1";
    /** 常规 */
    public static final String PARAM_CARCORDER_FILE_NORMOL = "0";
    /** 仅本地*/
    public static final String PARAM_CARCORDER_FILE_ONLY_LOCAL = "-1";

    /**
     * 格式动作：修改ADAS的名称
     */
    public static final byte PARAM_NAME_MODIFY_ADAS = (byte) 0;
    /**
     * 格式动作：修改WIFI的名称
     */
    public static final byte PARAM_NAME_MODIFY_WIFI = (byte) 1;


    /**
     * ADAS 求助跟踪 左侧虚线
     */
    public static final byte KEY_ADAS_TARGET_LEFT_DOT_LINE = (byte) 0x01;
    /**
     * ADAS 求助跟踪 右侧虚线
     */
    public static final byte KEY_ADAS_TARGET_RIGHT_DOT_LINE = (byte) 0x02;
    /**
     * ADAS 求助跟踪 左侧实线
     */
    public static final byte KEY_ADAS_TARGET_LEFT_FULL_LINE = (byte) 0x03;
    /**
     * ADAS 求助跟踪 右侧实线
     */
    public static final byte KEY_ADAS_TARGET_RIGHT_FULL_LINE = (byte) 0x04;
    /**
     * ADAS 求助跟踪 前车
     */
    public static final byte KEY_ADAS_TARGET_CAR = (byte) 0x05;
    /**
     * ADAS 求助跟踪 行人
     */
    public static final byte KEY_ADAS_TARGET_PERSON = (byte) 0x06;
    /**
     * [报警 / 状态] 安全
     */
    public static final byte PARAM_ADAS_SAFE = (byte) 0x00;
    /**
     * [报警 / 状态] 左侧实线报警
     */
    public static final byte PARAM_ADAS_WARNING_LEFT_FULL_LINE = (byte) 0x01;
    /**
     * [报警 / 状态] 左侧虚线报警
     */
    public static final byte PARAM_ADAS_WARNING_LEFT_DOT_LINE = (byte) 0x02;
    /**
     * [报警 / 状态] 右侧实线报警
     */
    public static final byte PARAM_ADAS_WARNING_RIGHT_FULL_LINE = (byte) 0x03;
    /**
     * [报警 / 状态] 右侧虚线报警
     */
    public static final byte PARAM_ADAS_WARNING_RIGHT_DOT_LINE = (byte) 0x04;
    /**
     * [报警 / 状态] 前车太近
     */
    public static final byte PARAM_ADAS_DANGEROUS_CAR = (byte) 0x05;
    /**
     * [报警 / 状态] 前车距离提醒
     */
    public static final byte PARAM_ADAS_WARNING_CAR = (byte) 0x06;
    /**
     * [报警 / 状态] 行人太近
     */
    public static final byte PARAM_ADAS_DANGEROUS_PERSON = (byte) 0x07;
    /**
     * [报警 / 状态] 行人距离提醒
     */
    public static final byte PARAM_ADAS_WARNING_PERSON = (byte) 0x08;
    /**
     * [报警 / 状态] 判断错误
     */
    public static final byte PARAM_ADAS_METHOD_ERROR = (byte) 0x09;

    /**
     * The codes 0x0A to 0x0D continue the alarm and status numbering directly after
     * PARAM_ADAS_METHOD_ERROR (0x09), so none of the four collides with the PARAM_ADAS_* codes
     * above.
     */
    public static final byte EVENT_VIRTUAL_BUMPER = (byte) 0x0A;//虚拟报警
    public static final byte EVENT_VEHICLE_MOVING = (byte) 0x0B;//车辆启动

    public static final byte EVENT_ACROSS_DASH_LANE = (byte) 0x0C;//压虚线报警
    public static final byte EVENT_ACROSS_SOLID_LANE = (byte) 0x0D;//压实线报警

    /**
     * 0x15 stands apart from the 0x0A to 0x0D event run. The values 0x0E to 0x13 in between are
     * taken by PARAM_ADAS_WARNING_FORK and the GET_*_PARAMETER codes below.
     */
    public static final byte EVENT_OFF_LEFT_RIGHT_NOT_SURE = (byte) 0x15;//判断不出左右


    /**
     * 0x0F is also the value of GET_RAPID_ACCELERATION_PARAMETER. A switch on one byte therefore
     * cannot list both as case labels, because Java rejects duplicate labels, and which name
     * applies must come from the surrounding command.
     */
    public static final byte PARAM_ADAS_WARNING_FORK = (byte) 0x0F;//叉车叉取报警


    /**
     * GET_FOUNDATION_PARAMETER through GET_RAPID_COLLISION_PARAMETER are six consecutive codes,
     * 0x0E to 0x13. Of these, 0x10 and 0x11 also appear as GPSSENSERCONFIGURATION and SETDRIVING.
     */
    public static final byte GET_FOUNDATION_PARAMETER = (byte) 0x0E;

    public static final byte GET_RAPID_ACCELERATION_PARAMETER = (byte) 0x0F;
    public static final byte GET_RAPID_DECELERATION_PARAMETER = (byte) 0x10;
    public static final byte GET_RAPID_TURN_PARAMETER = (byte) 0x11;
    public static final byte GET_RAPID_ROLLOVER_PARAMETER = (byte) 0x12;
    public static final byte GET_RAPID_COLLISION_PARAMETER = (byte) 0x13;


    /**
     * Command.buildPacket writes this as the very first byte of a packet. Any 0x1B inside the
     * length, content or checksum is turned into the pair 0x1C 0x01, so in a built packet 0x1B
     * appears only at the start.
     */
    public static final byte BLE_HEADER_START = (byte) 0x1B;   //包头
    /**
     * This is written as the last byte of every packet. Inside the body it is sent as 0x1C 0x02,
     * and 0x1C itself is sent as 0x1C 0x03, so 0x1E in a built packet only ever marks the end.
     */
    public static final byte BLE_FOOTER = (byte) 0x1E;   //包尾
    public static final byte BLE_INIT_ADMIN = (byte) 0x01;   //管理员初始化
    public static final byte BLE_WIFI_CONTROL = (byte) 0x20;   //WIFI控制
    public static final byte PARAM_BLE_WIFI_CONTROL_CLOSE = (byte) 0x00;//关闭WIFI
    public static final byte PARAM_BLE_WIFI_CONTROL_OPEN = (byte) 0x01;//打开WIFI
    /**
     * PARAM_BLE_WIFI_CONTROL_OPEN and PARAM_BLE_WIFI_CONTROL_TCP are both 0x01. A received 0x01
     * matches either name, and the two cannot be told apart by value.
     */
    public static final byte PARAM_BLE_WIFI_CONTROL_TCP = (byte) 0x01;//TCP打开
    public static final byte PARAM_BLE_WIFI_CONTROL_UDP = (byte) 0x02;//UDP打开
    public static final byte PARAM_BLE_WIFI_CONTROL_TCP_UPDATA= (byte) 0x03;//TCP升级打开

    /**
     * The socket types reuse the values of PARAM_BLE_WIFI_CONTROL_TCP and
     * PARAM_BLE_WIFI_CONTROL_UDP, which are 0x01 and 0x02.
     */
    public static final byte PARAM_BLE_SOCKET_TYPE_TCP= (byte) 0x01;//TCP打开
    public static final byte PARAM_BLE_SOCKET_TYPE_UDP= (byte) 0x02;//UDP打开

    /**
     * 0x04 and 0x05 come after the WiFi control parameters 0x00 to 0x03 without sharing a value
     * with them. OPT_GET_G2_RECORD_LIST and OPT_GET_G2_ALARM_LIST further down use 5 and 6
     * instead.
     */
    public static final byte PARAM_BLE_DOWNLOAD_G2_RECORD=(byte)0x04;
    public static final byte PARAM_BLE_DOWNLOAD_G2_ALARM=(byte)0x05;


    /**
     * Close is 0x02 here, whereas PARAM_BLE_WIFI_CONTROL_CLOSE is 0x00, so open and close values
     * cannot be swapped between socket control and WiFi control.
     */
    public static final byte PARAM_BLE_SOCKET_CONTROL_OPEN = (byte) 0x01;//打开
    public static final byte PARAM_BLE_SOCKET_CONTROL_CLOSE= (byte) 0x02;//关闭
    /**
     * Command codes run 0x20 to 0x29 here, then 0x30 to 0x35 and 0x37 to 0x39 further on. All of
     * them lie below 0x80, so each equals a received byte whether that byte is compared raw or
     * after masking with 0xFF.
     */
    public static final byte BLE_CAR_INFO = (byte) 0x21;   //车辆信息
    public static final byte BLE_CAMERA_INFO = (byte) 0x22; //摄像头信息
    public static final byte BLE_BUZZER_IFNO = (byte) 0x23; //蜂鸣器信息
    public static final byte BLE_CARCORDER_LIST = (byte) 0x24; //行车记录仪列表
    public static final byte BLE_CARCORDER_LOCK = (byte) 0x25; //锁定行车记录仪视频
    public static final byte BLE_CARCORDER_SAVE = (byte) 0x26; //保存行车记录仪视频
    /**
     * 0x27 is also the value of ACT_GET_ALARM near the end of the class.
     */
    public static final byte BLE_ADAS_RAED = (byte) 0x27; //获取ADAS行车记录仪
    public static final byte BLE_CAR_CONDITION_INFO = (byte) 0x28; //获取车辆情况
    public static final byte BLE_SYSTEM_SOFTWORE_UPDATE = (byte) 0x29;

    /**
     * Password and name changes carry a sub-code after the command byte. Those sub-codes are
     * BLE_PASSWORD_MODIFY_LOGIN/WIFI and BLE_NAME_MODIFY_BLE/WIFI, defined below.
     */
    public static final byte BLE_PASSWORD_MODIFY = (byte) 0x30; //密码修改
    public static final byte BLE_NAME_MODIFY = (byte) 0x31; //名称修改
    public static final byte BLE_VERSION_READ = (byte) 0x32; //版本读取
    public static final byte BLE_STREAM = (byte) 0x33; //直播

    public static final byte BLE_ADAS_PUSH = (byte) 0x40; //推送报警类型


    public static final byte HEARTBEAT = (byte) 0x41; //心跳包

    /**
     * ADJUSTMENTS_S is 0x16 and BACKADJUSTMENTS_S is 0x17. Their GET_ variants use 0x11 and 0x12.
     * Those two values are also held by GET_RAPID_TURN_PARAMETER and GET_RAPID_ROLLOVER_PARAMETER,
     * and 0x11 by SETDRIVING as well.
     */
    public static final byte ADJUSTMENTS_S = (byte) 0x16;//标定TCP包头

    /**
     * 0x34 and 0x35 follow BLE_STREAM (0x33). The codes 0x37 to 0x39 are BLE_ENTRANCEFORK,
     * BLE_FORKLIFT_LINE and BLE_VOICE.
     */
    public static final byte BLE_ADAS_SENSOR=(byte)0x34;
    public static final byte BLE_GPS=(byte)0x35;


    /**
     * 直播 请求
     */
    public static final int BLE_ADAS_RAED_DRAWSHAPE = 0x9901; //直播
    /**
     * These sub-codes follow BLE_NAME_MODIFY. They hold the same values as PARAM_NAME_MODIFY_ADAS
     * (0) and PARAM_NAME_MODIFY_WIFI (1), so either pair of names yields the same byte.
     */
    public static final byte BLE_NAME_MODIFY_WIFI = (byte) 0x01;//WIFI NAME 修改
    public static final byte BLE_NAME_MODIFY_BLE = (byte) 0x00;//BLE NAME 修改

    public static final byte BLE_PASSWORD_MODIFY_LOGIN = (byte) 0x00;//登录密码 修改
    public static final byte BLE_PASSWORD_MODIFY_WIFI = (byte) 0x01;//WIFI密码 修改

    /**
     * GPSSENSERCONFIGURATION (0x10) shares its value with GET_RAPID_DECELERATION_PARAMETER and
     * BLE_CARCORDER_LIST_COUNT. SETDRIVING (0x11) shares its value with GET_RAPID_TURN_PARAMETER
     * and GET_ADJUSTMENTS_S.
     */
    public static final byte GPSSENSERCONFIGURATION = (byte) 0x10;
    public static final byte SETDRIVING = (byte) 0x11;



    /**
     * 关键字 车辆信息  宽度
     */
    public static final int KEY_CAR_INFO_WIDE = 1;
    /**
     * 关键字 车辆信息  高度
     */
    public static final int KEY_CAR_INFO_HEIGTH = 2;
    /**
     * 关键字 车辆信息  长度
     */
    public static final int KEY_CAR_INFO_LENGTH = 3;

    /**
     * 关键字 车辆信息  温度
     */
    public static final int KEY_CAR_INFO_TEMPERATURE = 0x700;
    /**
     * 关键字 车辆信息  转速
     */
    public static final int KEY_CAR_INFO_RPM = 0x800;
    /**
     * 关键字 车辆信息  速度
     */
    public static final int KEY_CAR_INFO_SPEED = 0x900;
    /**
     * 关键字 车辆信息  油位
     */
    public static final int KEY_CAR_INFO_OIL_REMAINING = 0xA00;
    /**
     * 关键字 车辆信息  电压
     */
    public static final int KEY_CAR_INFO_VOLTAGE = 0xB00;
    /**
     * 关键字 车辆信息  即时油耗
     */
    public static final int KEY_CAR_INFO_INSTANT_CONSUMPTION = 0xC00;
    /**
     * 关键字 车辆信息  平均油耗
     */
    public static final int KEY_CAR_INFO_AVG_CONSUMPTION = 0xD00;
    /**
     * 关键字 车辆信息  ODO里程表（记录公里数）
     */
    public static final int KEY_CAR_INFO_ODO = 0xE00;
    /**
     * 关键字 车辆信息  当前油耗信息
     */
    public static final int KEY_CAR_INFO_CONSUMPTION_INFO = 0xF00;

    /**
     * 关键字 车辆左右灯
     */
    public static final int LIGHT_L_R = 0x1F00;
    /**
     * 关键字 车辆信息  经度
     */
    public static final int KEY_CAR_INFO_GPS_LONGITUDE = 0x1000;
    /**
     * 关键字 车辆信息  纬度
     */
    public static final int KEY_CAR_INFO_GPS_LATITUDE = 0x1100;
    /**
     * 关键字 车辆信息  GPS速度参数
     */
    public static final int KEY_CAR_INFO_GPS_SPEED = 0x1200;
    /**
     * 关键字 车辆信息  GPS时间参数
     */
    public static final int KEY_CAR_INFO_GPS_TIME = 0x1300;

    /**
     * 关键字 摄像头信息  高度
     */
    public static final int KEY_CAMERA_INFO_HEIGHT = 4;

    /**
     * 关键字 摄像头信息  到车中间的距离
     */
    public static final int KEY_CAMERA_INFO_DISTANCE_CENTER = 5;

    /**
     * 关键字 摄像头信息  到车头距离
     */
    public static final int KEY_CAMERA_INFO_DISTANCE_HEADER = 6;


    /**
     * 关键字 版本信息  2 OBD
     */
    public static final int KEY_OBD_VERSION = 0;

    /**
     * 关键字 版本信息  3 蜂鸣器
     */
    public static final int KEY_BUZZER_VERSION= 1;
    /**
     * 关键字 版本信息  2 硬件
     */
    public static final int KEY_VERSION_HARDWARE = 0x1000;
    /**
     * 关键字 版本信息  3 系统
     */
    public static final int KEY_VERSION_SYSTEM = 0x1100;
    /**
     * 关键字 版本信息  4 软件
     */
    public static final int KEY_VERSION_SOFTWARE = 0x1200;
    /**
     * 关键字 版本信息  5 协议
     */
    public static final int KEY_VERSION_METHOD = 0x1300;
    /**
     * 数据详情 行车记录仪条数
     */
    public static final byte BLE_CARCORDER_LIST_COUNT = (byte) 0x10;

    /**
     * 断开连接
     */
    public static final String TODISCONNECT="TODISCONNECT";

    /**
     * 设备异常
     */
    public static final String DEVICEERRO="DEVICEERRO";
    /**
     * 摄像头异常
     */
    public static final int CAMERAERRO=1;
    /**
     * 摄像头和GPS异常
     */
    public static final int GPSERRO=2;


    /**
     * 开始升级
     */
    public static final byte STARTUPDA_S=(byte)0xDF;//开始升级
    /**
     * 取消升级
     */
    public static final byte CANLEUPDA_S=(byte)0xDE;//取消升级
    /**
     * 发送数据
     */
    public static final byte DATA_UPDA_S=(byte)0xDD;//发送数据
    /**
     * 结束发送
     */
    public static final byte LAST_DATA_UPDA_S=(byte)0xDC;//发送数据
    /**
     * 完成
     */
    public static final byte WORK_S=(byte)0xDB;//完成
    /**
     * 开始升级IAPAP
     */
    public static final byte STARTUPDA_S_IAP=(byte)0xDA;//开始升级IAPAP
    /**
     * 不能升级
     */
    public static final byte CANTTOUPDA_S=(byte)0xBF;//不能升级
    /**
     * 退出升级
     */
    public static final byte EXITUPDA_S=(byte)0xBE;

    /**
     * 获取升级状态
     */
    public static final byte GETUPDATA=(byte)0xBD;//获取升级状态
    /**
     * 发送数据
     */
    public static final byte WORK_NOW_S=(byte)0xBB;//正常升级  发送数据
    /**
     * 不能升级
     */
    public static final byte CANTTOUPDA_S_IAP=(byte)0xBA;//不能升级



    /**
     * 获取标定参数
     */
    public static final byte GET_ADJUSTMENTS_S=(byte)0x11;//收到
    /**
     * /系统信息参数
     */
    public static final byte SYSTEMSET_S = (byte) 0x60 & 0xFF;//发送

    /**
     * /获取系统信息参数
     */
    public static final byte GET_SYSTEMSET_S = (byte) 0x68 & 0xFF;//收到
    /**
     * 前碰参数
     */
    public static final byte FCWSETTING_S = (byte) 0x61 & 0xFF;//发送
    /**
     * 获取前碰参数
     */
    public static final byte GET_FCWSETTING_S = (byte) 0x69 & 0xFF;//收到
    /**
     * 偏离参数
     */
    public static final byte LDWSETTING_S = (byte) 0x62 & 0xFF;//发送
    /**
     * 获取偏离参数
     */
    public static final byte GET_LDWSETTING_S = (byte) 0x6A & 0xFF;//收到

    /**
     * Unlike the 0x60 to 0x6A codes just above, this is a plain cast. Those are written (byte) x &
     * 0xFF: the cast binds first and the & yields an int. That int narrows back to byte only
     * because every value there is below 0x80; for example (byte) 0x69 & 0xFF is 105. A code of
     * 0x80 or more written the same way would not compile.
     */
    public static final byte GET_VERSION_S = (byte) 0x51 ;
    /**
     * 标定TCP包头
     */
    public static final byte BACKADJUSTMENTS_S =(byte)0x17;//标定参数设置
    /**
     * 标定TCP包头
     */
    public static final byte GET_BACKADJUSTMENTS_S =(byte)0x12;//标定参数设置
    /**
     * GPS状态切换
     */
    public final static byte GPS_STATUS=(byte)0xB9;
    /**
     * 灵敏度
     */
    public static final String GET_SL_V="GETSENSITIVITYLEVEL";
    /**
     * 启动速度
     */
    public static final String GET_SS_V="GETSTARTSPEED";
    /**
     * OBD中can器件部分协议
     */
    public static final byte OBD_CAN_SET=(byte)0x63;//can协议设置
    /**
     * The CAN codes 0x63 to 0x65 fill the gap between LDWSETTING_S (0x62) and RESET_DEVICE (0x66).
     * The three send codes 0x60 to 0x62 have GET_ forms exactly 8 higher, 0x68 to 0x6A, while
     * BLE_IP_PORT takes 0x67.
     */
    public static final byte OBD_CAN_LISENL=(byte)0x64;//can协议标定灵敏度
    public static final byte OBD_CAN_VALUE=(byte)0x65;//can协议读取值

    /**
     * selfdetection
     */
    public static final byte RESET_DEVICE = (byte) 0x66;
    /** 重置设备 恢复出厂设置*/
    public static final byte OPT_RESET_DEVICE_DATA  = (byte) 0;
    /** 重启设备*/
    public static final byte OPT_REBOOT_DEVICE = (byte) 1;


    /**
     * 服务 16位
     */
    public static final String BLE_SERVICE_ADAS = "0000180E-0000-1000-8000-00805F9B34FB";

    /**
     * These service and characteristic strings follow the Bluetooth Base UUID form, with a 16-bit
     * value in the first group. The static block parses each one into a java.util.UUID for the
     * lookup sets.
     */
    public static final String BLE_CHARACTERISTIC_ADAS_1 = "0000A101-0000-1000-8000-00805F9B34FB";

    public static final String BLE_SERVICE_CARINFO = "0000180F-0000-1000-8000-00805F9B34FB";
    public static final String BLE_CHARACTERISTIC_CARINFO_1 = "0000B101-0000-1000-8000-00805F9B34FB";

    public static final String BLE_SERVICE_OPERATION = "0000181C-0000-1000-8000-00805F9B34FB";
    public static final String BLE_CHARACTERISTIC_OPERATION_1 = "0000C101-0000-1000-8000-00805F9B34FB";

    /**
     * Unlike the services above, this string and the BLE_CHARACTERISTIC__ strings are not final.
     * The static block reads them once at class initialization, so assigning a new string later
     * leaves BLE_SERVICE_SET and BLE_CHARACTERISTIC_SET unchanged.
     */
    public static String BLE_SERVICE_S = "0000fee9-0000-1000-8000-00805f9b34fb";


    /**
     * The __S_1 and __N_ strings differ only in their last hex digit, 0 to 7. Lowercase makes no
     * difference, because UUID.fromString accepts either case and UUID equality compares the
     * numeric value.
     */
    public static String BLE_CHARACTERISTIC__S_1 = "d44bc439-abfd-45a2-b575-925416129600";
    public static String BLE_CHARACTERISTIC__N_1 = "d44bc439-abfd-45a2-b575-925416129601";
    public static String BLE_CHARACTERISTIC__N_2 = "d44bc439-abfd-45a2-b575-925416129602";
    public static String BLE_CHARACTERISTIC__N_3 = "d44bc439-abfd-45a2-b575-925416129603";
    public static String BLE_CHARACTERISTIC__N_4 = "d44bc439-abfd-45a2-b575-925416129604";
    public static String BLE_CHARACTERISTIC__N_5 = "d44bc439-abfd-45a2-b575-925416129605";
    public static String BLE_CHARACTERISTIC__N_6 = "d44bc439-abfd-45a2-b575-925416129606";
    public static String BLE_CHARACTERISTIC__N_7 = "d44bc439-abfd-45a2-b575-925416129607";

    public static final String S_UUID = "fb349b5f8000008000100000e9fe";
    public static final String V_UUID = "0123456789abcdef";
    public static final String V_UUID_1 = "01ab";

    private static final UUID[] HID_UUIDS = new UUID[]{
            UUID.fromString("00002A4A-0000-1000-8000-00805F9B34FB"), // HID Information
            UUID.fromString("00002A4B-0000-1000-8000-00805F9B34FB"), // HID Report Map
            UUID.fromString("00002A4C-0000-1000-8000-00805F9B34FB"), // HID Control Point
            UUID.fromString("00002A4D-0000-1000-8000-00805F9B34FB")  // HID Report
        };

    /**
     * 车辆信息测试
     */
    public static final int BLE_CAR_INFO_TEST=0xa1;

    /**
     * 接口测试
     */
    public static final int BLE_INTERFACE_TEST =0xa2;

    /**
     * ALM测试
     */
    public static final int BLE_ALM_TEST =0xa3;
    public static final int APP_OBD_DEBUG_OPT  = 0xaa;

    /**
     * HARDWARE_VERSION is a byte, so 0xa4 is stored as -92. The test codes 0xa1 to 0xa3 and
     * APP_OBD_DEBUG_OPT (0xaa, 170) are ints above 127. A raw packet byte therefore equals
     * HARDWARE_VERSION directly, but matches the int codes only after masking with 0xFF.
     */
    public static final byte HARDWARE_VERSION=(byte) 0xa4;

    /*****************************直播 关键字***********************************/
    public static final String ADASINFO = "ADASINFO";
    /**
     * Each string key's value equals its own name, so the constant and the literal compare equal
     * with String.equals.
     */
    public static final String OBDVEHICLE ="OBDVEHICLE";
    public static final String GPSANDSENSORVALUE ="GPSANDSENSORVALUE";
    public static final String DRIVEREVENT ="DRIVEREVENT";



    /**
     * These are six settings keys, listed in the same order as the six GET_*_PARAMETER byte codes
     * 0x0E to 0x13.
     */
    public static final String FOUNDATIONSET ="FOUNDATIONSET";
    public static final String RAPIDACCELERATIONSET ="RAPIDACCELERATIONSET";
    public static final String RAPIDDECELERATIONSET ="RAPIDDECELERATIONSET";
    public static final String RAPIDTURNSET ="RAPIDTURNSET";
    public static final String ROLLOVERSET ="ROLLOVERSET";
    public static final String COLLISIONSET ="COLLISIONSET";
    public static final String DASRECOGNITIONS ="DASRECOGNITIONS";
    //修改HMW时间
    public static final String MODIFYHMWTIME= "MODIFYHMWTIME";
    //设置连接Wifi名称
    public static final String SETTARGETWIFINAME= "SETTARGETWIFINAME";
    //设置连接Wifi密码
    public static final String SETTARGETWIFIPASSWORD= "SETTARGETWIFIPASSWORD";
    public static final String SENDCONNECTED= "SENDCONNECTED";

    //获取IP
    public static final String GETIP="GETIP";



    /**
     * BLE_IP_PORT (0x67) is followed by one of the six sub-codes 0 to 5 below. The first two pairs
     * use an even value for get and the next odd value for set, while 4 and 5 are both gets.
     */
    public static final byte BLE_IP_PORT = (byte) 0x67;
    public static final byte BLE_IP_PORT_GET= (byte) 0;//获取IP和端口
    public static final byte BLE_IP_PORT_SET= (byte) 1;//设置IP和端口
    public static final byte BLE_SSID_PASSWORD_GET= (byte) 2;//获取SSID和密码
    public static final byte BLE_SSID_PASSWORD_SET= (byte) 3;//设置SSID和密码
    public static final byte BLE_CONNECT_STATE_GET= (byte) 4;//获取当前设备连接状态
    public static final byte BLE_DEVICE_IP_GET= (byte) 5;//获取当前设备IP


    /**
     * 入口叉距离
     */
    public static final byte BLE_ENTRANCEFORK= (byte) 0x37;
    /**
     * BLE_ENTRANCEFORK (0x37) and BLE_FORKLIFT_LINE (0x38) both use 0 for get and 1 for set.
     */
    public static final byte OPT_GET_ENTRANCEFORK_PARAM= 0;//获取入口叉距离
    public static final byte OPT_SET_ENTRANCEFORK_PARAM= 1;//设置入口叉距离

    /**
     * 获取入口叉识别功能
     */
    public static final byte BLE_FORKLIFT_LINE= (byte) 0x38;
    public static final byte OPT_GET_FORKLIFT_LINE_PARAM= 0;//获取入口叉识别功能
    public static final byte OPT_SET_FORKLIFT_LINE_PARAM= 1;//设置入口叉识别功能

    /**
     * 获取视频显示模式
     */

    public static final byte OPT_GET_VIDEOS_TYPE= 4;//获取视频显示模式
    /**
     * Video display mode uses 4 and 5, keeping the get-even, set-odd order of the fork sub-codes
     * above.
     */
    public static final byte OPT_SET_VIDEOS_TYPE= 5;//设置视频显示模式



    /**
     * 获取智能识别算法（SPM）相关参数
     */

    public static final byte BLE_SPM_PARA= (byte) 0x45;

    /** 获取前方火源点面积（分离度） */
    public static final byte OPT_GET_POINT_AREA = 0;
    /** 设置前方火源点面积（分离度） */
    public static final byte OPT_SET_POINT_AREA = 1;
    /** 获取自车与火源点水平线位置 */
    public static final byte OPT_GET_HORIZONTAL_LINE = 2;
    /** 设置自车与火源点水平线位置 */
    public static final byte OPT_SET_HORIZONTAL_LINE = 3;
    /** 获取距离校准参数 */
    public static final byte OPT_GET_DIATANCE_PARA = 4;
    /** 设置距离校准参数 */
    public static final byte OPT_SET_DIATANCE_PARA = 5;
    /** 获取车速 */
    public static final byte OPT_GET_SPM_SPEED = 6;
    /** 设置车速 */
    public static final byte OPT_SET_SPM_SPEED = 7;

    public static final byte ARG_GET_SPM_SPEED = 22;

    /**
     * 获取DSM视频配置参数列表
     */
    public static final byte BLE_DSM_PAPM = (byte) 0x42;
    /** 获取DSM屏蔽时间 */
    public static final byte OPT_GET_DSM_SHIELDING_TIME = 0;
    /** 设置DSM屏蔽时间 */
    public static final byte OPT_SET_DSM_SHIELDING_TIME = 1;
    /** 获取DSM设备开关状态 */
    public static final byte OPT_GET_DSM_SENSITIVITY = 2;
    /** 设置DSM设备开关状态 */
    public static final byte OPT_SET_DSM_SENSITIVITY = 3;
    /** 获取DSM报警参数 */
    public static final byte OPT_GET_DSM_ALARM_PARM = 4;
    /** 设置DSM报警参数 */
    public static final byte OPT_SET_DSM_ALARM_PARM = 5;
    /** 获取打电话 */
    public static final byte OPT_GET_DSM_PHONE_PARM = 6;
    /** 设置打电话 */
    public static final byte OPT_SET_DSM_PHONE_PARM = 7;
    /** 获取抽烟 */
    public static final byte OPT_GET_DSM_SMOOKING_PARM = 8;
    /** 设置抽烟 */
    public static final byte OPT_SET_DSM_SMOOKING_PARM = 9;
    /** 获取四处张望 */
    public static final byte OPT_GET_DSM_LOOKAROUND_PARM = 10;
    /** 设置四处张望 */
    public static final byte OPT_SET_DSM_LOOKAROUND_PARM = 11;
    /** 获取疲劳驾驶 */
    public static final byte OPT_GET_DSM_FATIGUE_DRIVING_PARM = 12;
    /** 设置疲劳驾驶 */
    public static final byte OPT_SET_DSM_FATIGUE_DRIVING_PARM = 13;
    /** 获取驾驶员信息 */
    public static final byte OPT_GET_DSM_DRIVERINFO_PARM = 14;
    /** 设置驾驶员信息 */
    public static final byte OPT_SET_DSM_DRIVERINFO_PARM = 15;
    /** 获取启动速度 */
    public static final byte OPT_GET_DSM_STARTSPEED_PARM = 16;
    /** 设置启动速度 */
    public static final byte OPT_SET_DSM_STARTSPEED_PARM = 17;
    /** 获取报警灵敏度 */
    public static final byte OPT_GET_DSM_ALARM_SENSITIVITY = 18;
    /** 设置报警灵敏度 */
    public static final byte OPT_SET_DSM_ALARM_SENSITIVITY = 19;
    /**
     * 获取G2行车记录仪
     */
    /** 获取行车记录仪摄像头参数 */
    public static final byte OPT_GET_G2_CAMMEAR_TYPE = 15;
    /** 设置行车记录仪摄像头参数 */
    public static final byte OPT_SET_G2_CAMMEAR_TYPE = 16;
    /**
     * In the G2 camera group the get codes are odd (15, 17) and set is 16. These sub-codes share
     * values with DSM ones such as OPT_SET_DSM_DRIVERINFO_PARM (15), so they are only unambiguous
     * alongside their command byte.
     */
    public static final byte OPT_GET_G2_CAMMEAR_LIST = 17;

    /**
     * Here get is 7 and set is 6, the reverse of the even-get, odd-set order in the BLE_SPM_PARA
     * and BLE_DSM_PAPM groups. Set therefore cannot be derived as get plus one.
     */
    public static final byte OPT_GET_UDP_CAMERA = 7;
    public static final byte OPT_SET_UDP_CAMERA = 6;

    /**
     * The G2 list sub-codes are 5 and 6, while PARAM_BLE_DOWNLOAD_G2_RECORD and
     * PARAM_BLE_DOWNLOAD_G2_ALARM are 0x04 and 0x05. The two pairs are separate values, not one
     * offset.
     */
    public static final byte OPT_GET_G2_RECORD_LIST = 5;
    public static final byte OPT_GET_G2_ALARM_LIST = 6;
   /**
    * This raw HashSet is filled only with java.util.UUID objects, by the static block. A lookup
    * must pass a UUID, since contains with the string form returns false. The final modifier fixes
    * only the reference, so entries can still be added or removed. After loading it holds four
    * services.
    */
   public final static HashSet BLE_SERVICE_SET = new HashSet();
    /**
     * This set receives eleven distinct characteristic UUIDs: the three Base-UUID ones plus __S_1
     * and __N_1 to __N_7.
     */
    public final static HashSet BLE_CHARACTERISTIC_SET = new HashSet();

    static {
        // UUID.fromString throws IllegalArgumentException on a malformed string. Thrown here,
        // during static initialization, it surfaces as ExceptionInInitializerError and the whole
        // class becomes unusable, so every UUID constant must stay well formed.
        BLE_SERVICE_SET.add(UUID.fromString(BLE_SERVICE_ADAS));
        BLE_SERVICE_SET.add(UUID.fromString(BLE_SERVICE_CARINFO));
        BLE_SERVICE_SET .add(UUID.fromString(BLE_SERVICE_OPERATION));
        BLE_SERVICE_SET.add(UUID.fromString(BLE_SERVICE_S));

        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC_ADAS_1));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC_CARINFO_1));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC_OPERATION_1));

        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__S_1));

        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_1));

        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_2));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_3));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_4));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_5));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_6));
        BLE_CHARACTERISTIC_SET.add(UUID.fromString(BLE_CHARACTERISTIC__N_7));
    }


    /** 报警类型 */
    public static final byte KEY_ACT_GET_ALARM = (byte) 0x55;
    /**
     * ACT_GET_ALARM has the same value as BLE_ADAS_RAED (0x27). KEY_ACT_GET_ALARM (0x55) shares
     * its value with no other constant here.
     */
    public static final byte ACT_GET_ALARM = (byte) 0x27;
    /**
     * The side-alarm and DSM-alarm sub-codes 0x0D and 0x0E also equal EVENT_ACROSS_SOLID_LANE and
     * GET_FOUNDATION_PARAMETER.
     */
    public static final byte OPT_G2_GET_SIDE_ALARM = (byte) 0x0D;
    /**
     * In the BLE_VOICE (0x39) group that follows, type is read and written with 0 and 1, and voice
     * with 6 and 7.
     */
    public static final byte OPT_DSM_ALARM_INFO = (byte) 0x0E;

    /**
     * 语音设置 and 修改
     */
    public static final byte BLE_VOICE = (byte) 0x39;
    /**
     * 类型
     */
    public static final byte OPT_GET_VOICE_TYPE = (byte) 0x00;
    /**
     * set 类型
     */
    public static final byte OPT_SET_VOICE_TYPE = (byte) 0x01;
    /**
     * 语音
     */
    public static final byte OPT_GET_VOICE = (byte) 0x06;
    /**
     * set 语音
     */
    public static final byte OPT_SET_VOICE = (byte) 0x07;

}
