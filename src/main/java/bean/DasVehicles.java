/*
 * Wraps a count and an array of DasVehicle objects; the limit of 12 is private, readable only
 * through getMaxVehicleNum, and not enforced by the setters.
 */
package bean;

import java.util.Arrays;

/**
 * 车辆信息集合 
 */
public class DasVehicles {
	private static final int MAX_VEHICLE_NUM = 12;

	private int mNum;
	private DasVehicle[] mObjArr;

	public int getmNum() {
		return mNum;
	}

	public void setmNum(int mNum) {
		this.mNum = mNum;
	}

	public DasVehicle[] getmObjArr() {
		return mObjArr;
	}

	public void setmObjArr(DasVehicle[] mObjArr) {
		this.mObjArr = mObjArr;
	}

	public static int getMaxVehicleNum() {
		return MAX_VEHICLE_NUM;
	}

	@Override
	public final String toString() {
		return "DasVehicles [mNum=" + mNum + ", mObjArr=" + Arrays.toString(mObjArr) + ", toString()="
				+ super.toString() + "]";
	}
	
}
