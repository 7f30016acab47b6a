/*
 * Holds the latest GPS and sensor arrays as volatile references, so a reader on another thread
 * sees the most recently set array. The limits of 10 and 100 are constants only and are not
 * applied to the arrays.
 */
package bean;

import java.util.Arrays;

/**
 * 位置和传感器数据
 */
public class GPSSenserDatas {
	private static final int MAX_GPS_NUM = 10;
	private static final int MAX_SENSER_NUM = 100;
	
	/**
	 * Volatile covers only the array reference; writes into the array's elements after it is set
	 * carry no such visibility guarantee.
	 */
	private volatile GPSData[] mGps;
	private volatile SenserData[] mSenserArr;

	public GPSData[] getmGps() {
		try{
			return mGps;
		}catch(Exception e){}
		return null;
	}

	public void setmGps(GPSData[] mGps) {
		try{
			this.mGps = mGps;
		}catch(Exception e){}
	}

	public SenserData[] getmSenserArr() {
		try{
			return mSenserArr;
		}catch(Exception e){}
		return null;
	}

	public void setmSenserArr(SenserData[] mSenserArr) {
		try{
			this.mSenserArr = mSenserArr;
		}catch(Exception e){}
	}

	public static int getMaxGpsNum() {
		return MAX_GPS_NUM;
	}

	public static int getMaxSenserNum() {
		return MAX_SENSER_NUM;
	}

	@Override
	public final String toString() {
		// Arrays.toString prints "null" for an array that has not been set.
		return "GPSSenserDatas [mGps=" + Arrays.toString(mGps) + ", mSenserArr=" + Arrays.toString(mSenserArr)
				+ ", toString()=" + super.toString() + "]";
	}

}
