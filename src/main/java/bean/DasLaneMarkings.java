/*
 * Wraps a count and an array of DasLaneMarking objects; nothing ties mNum to the array's length or
 * enforces the limit of 6.
 */
package bean;

import java.util.Arrays;

/**
 * 车道线集合
 */
public class DasLaneMarkings {
	public static final int MAX_LANE_MARKING_NUM = 6;
	private int mNum;
	private DasLaneMarking[] mObjArr;

	public int getmNum() {
		return mNum;
	}

	public void setmNum(int mNum) {
		this.mNum = mNum;
	}

	public DasLaneMarking[] getmObjArr() {
		return mObjArr;
	}

	public void setmObjArr(DasLaneMarking[] mObjArr) {
		this.mObjArr = mObjArr;
	}

	public static int getMaxLaneMarkingNum() {
		return MAX_LANE_MARKING_NUM;
	}

	@Override
	public final String toString() {
		// Arrays.toString prints "null" when no array has been set.
		return "DasLaneMarkings [mNum=" + mNum + ", mObjArr=" + Arrays.toString(mObjArr) + ", toString()="
				+ super.toString() + "]";
	}
	
}
