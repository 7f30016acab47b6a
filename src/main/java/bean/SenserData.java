package bean;

/**
 * 传感器数据
 */
public class SenserData {
}
