/*
 * Wraps a count and an array of DasPedestrian objects; the limit of 20 is only a constant, and
 * mNum is set independently of the array.
 */
package bean;

import java.util.Arrays;

/**
 * 行人集合
 */
public class DasPedestrians {
	public static final int MAX_PEDESTRAINS_NUM = 20;
	
	private int mNum;
	private DasPedestrian[] mObjArr;

	public int getmNum() {
		return mNum;
	}

	public void setmNum(int mNum) {
		this.mNum = mNum;
	}

	public DasPedestrian[] getmObjArr() {
		return mObjArr;
	}

	public void setmObjArr(DasPedestrian[] mObjArr) {
		this.mObjArr = mObjArr;
	}

	public static int getMaxPedestrainsNum() {
		return MAX_PEDESTRAINS_NUM;
	}

	@Override
	public final String toString() {
		// Arrays.toString prints "null" when no array has been set.
		return "DasPedestrians [mNum=" + mNum + ", mObjArr=" + Arrays.toString(mObjArr) + ", toString()="
				+ super.toString() + "]";
	}
	
}
