/*
 * Holds three int device-type codes, 1, 2 and 3.
 */
package bean;

/**
 *  设备类型
 */
public class DeviceType {
	public static final int V = 0x1;
	public static final int S = 0x2;
	public static final int F = 0x3;
}
