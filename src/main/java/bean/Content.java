/*
 * Builds one outgoing wireless payload as a list of bytes. Each fill method first clears the list.
 * It then writes 4 header bytes parsed from the first 8 hex characters of the device id held by
 * AppDeviceStore, followed by the int arguments cut to bytes. Some methods then add hex-string
 * pairs or a byte array, and some add one random byte at the end. getData returns the same live
 * list that later fills rebuild.
 */
package bean;

import app.AppDeviceStore;
import app.Vispect_SDK_AppContext;

import java.util.ArrayList;

import utils.Vispect_SDK_XuLog;

/**
 *  无线数据传输内容
 */
public class Content {
	/**
	 * Every fill method clears and refills this one list, and getData returns it, so a caller
	 * holding the list sees each later fill.
	 */
	private ArrayList<Byte> data = new ArrayList<Byte>();
	
	/**
	 * 根据硬编码填充内容
	 * @param procedure - 是否在末尾追加随机字节
	 * @param staticCode - 硬编码(十六进制字符串)
	 * @param intCodes - 传入的整形数组数据
	 */
	public final void fillFromHexString(boolean procedure, String staticCode, int...intCodes){
		// Clearing first makes each fill replace the previous payload rather than add to it.
		data.clear();
		
		//添加头数据：设备id(4B)
		appendHeader();
		
		//添加传入的整形数组数据(n B)
		for(int intc : intCodes){ 
			// byteValue keeps only the low 8 bits, e.g. 300 becomes 44 and 255 becomes -1.
			data.add(Integer.valueOf(intc).byteValue()); 
		} 
		
		//添加硬编码
		for(int i = 0; i < staticCode.length() / 2; i++){ 
			// Takes two characters per byte, so an odd-length string drops its last character,
			// e.g. "0a1" yields the single byte 0x0a.
			String code = staticCode.substring(i << 1, (i << 1) + 2); 
			// Parsed in base 16; a pair that is not hex throws NumberFormatException and leaves
			// the list partly filled.
			data.add(Integer.valueOf(code, 16).byteValue()); 
		} 
		
		if(procedure){
			appendRandomByte();
		}
	}
	
	/**
	 * 根据字节数组填充内容
	 * @param procedure - 是否在末尾追加随机字节
	 * @param byteCodes - 传入的字节数组数据
	 * @param intCodes - 传入的整形数组数据
	 */
	public final void fillFromBytes(boolean procedure, byte[] byteCodes, int...intCodes){
		data.clear();
		
		//添加头数据：设备id(4B)
		appendHeader();
		
		//添加传入的整形数组数据(n B)
		for(int intc : intCodes){ 
			data.add(Integer.valueOf(intc).byteValue()); 
		}
		
		//添加字节数组数据
		for(byte bcode : byteCodes){ 
			data.add(bcode); 
		}
		
		if(procedure){
			appendRandomByte();
		}
	}
	
	/**
	 * 根据整形数组填充内容
	 * @param procedure - 是否在末尾追加随机字节
	 * @param intCodes - 传入的整形数组数据
	 */
	public final void fillFromInts(boolean procedure, int...intCodes){
		data.clear();
		
		//添加头数据：设备id(4B)
		appendHeader();
		
		//添加传入的整形数组数据(n B)
		for(int intc : intCodes){ 
			data.add(Integer.valueOf(intc).byteValue()); 
		}
		
		if(procedure){
			appendRandomByte();
		}
	}
	
	/**
	 * 根据整形数组填充内容，并追加随机字节
	 * @param intCodes - 传入的整形数组数据
	 */
	public final void fillFromIntsWithRandom(int...intCodes){
		data.clear();
		
		//1.添加头数据：设备id(4B)
		appendHeader();
		
		//2.添加传入的整形数组数据(n B)
		for(int intc : intCodes){ 
			data.add(Integer.valueOf(intc).byteValue()); 
		}
		
		//3. 添加随机数
		appendRandomByte();
	}
	
	/**
	 * 在末尾追加一个随机字节
	 */
	private void appendRandomByte(){
		// Math.random() is below 1, so the truncated value lies in 0..254; values from 128 up wrap
		// to negative bytes.
		data.add(data.size(), Integer.valueOf((int)(255 * Math.random())).byteValue());
	}
	
	/**
	 * 数据头：设备id的前4个字节
	 */ 
	private void appendHeader(){ 
		// The store is initialised with the application context on every header build, before the
		// id is read.
		AppDeviceStore.init(Vispect_SDK_AppContext.getInstance().getContext());
		String mac = AppDeviceStore.getDeviceId();
		// The device id must have at least 8 characters or substring throws; an id starting
		// "a1b2c3d4" gives the bytes a1, b2, c3, d4.
		for(int i = 0; i < 4; i++){ 
			String code = mac.substring(i << 1, (i << 1) + 2); 
			data.add(Integer.valueOf(code, 16).byteValue()); 
		} 
	}
	
	/**
	 * Hex显示内容
	 */
	private String toHexString(){ 
		StringBuffer sbuffer = new StringBuffer(); 
		for(Byte b : data){ 
			// For a negative byte, %02x prints the unsigned form, e.g. -1 prints "ff", so each
			// byte gives exactly two lowercase digits.
			sbuffer.append(String.format("%02x", b.byteValue())); 
		} 
		return sbuffer.toString(); 
	}
	
	public final ArrayList<Byte> getData(){
		return data;
	}
	
	public static void main(String[] argc){
		Content content = new Content();
		// With an empty int array, the payload is the 4 header bytes plus 1 random byte, 5 bytes
		// in all.
		content.fillFromIntsWithRandom( new int[0]);
		Vispect_SDK_XuLog.d("content:" + content.toHexString());
	}
}
