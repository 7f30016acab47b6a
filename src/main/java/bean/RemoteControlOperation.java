/*
 * Nine int operation codes, numbered 0 to 8, for remote-control actions such as up, down, ok,
 * enter, exit and start or stop of up and down.
 */
package bean;

/**
 *  远程控制
 */
public class RemoteControlOperation {
	public static final int UP = 0x00;
	public static final int DOWN = 0x01;
	public static final int OK = 0x02;
	public static final int ENTER = 0x03;
	public static final int EXIT = 0x04;
	public static final int START_UP_L = 0x05;
	public static final int START_DOWN_L = 0x06;
	public static final int STOP_UP_L = 0x07;
	public static final int STOP_DOWN_L = 0x08;
}
