package bean;

/**
 * 位置数据
 */
public class GPSData {
}
