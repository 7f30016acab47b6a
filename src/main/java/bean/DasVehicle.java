/*
 * Plain data record for one detected vehicle: a bounding rectangle, lateral and longitudinal
 * distances, mTTC, headway and a sequence id. The setters store values unchecked.
 */
package bean;

/**
 * 车辆信息
 */
public class DasVehicle {
	// 车辆矩形坐标
	private int mTop;
	/**
	 * Together with mTop, these give the vehicle's rectangle; nothing enforces mTop <= mBottom or
	 * mLeft <= mRight.
	 */
	private int mBottom;
	private int mLeft;
	private int mRight;
	// 车辆横纵向距离
	private int mXDistance;
	/**
	 * Paired with mXDistance as the lateral and longitudinal distance; no units are fixed here.
	 */
	private int mYDistance;

	/**
	 * Stored as given and only read back through its getter and toString.
	 */
	private float mTTC;
	private float mHeadway;     // 车头时距
	/**
	 * Sequence number of the vehicle, not checked for uniqueness.
	 */
	private int mVehicleID;     // 车辆序号

	public int getmTop() {
		return mTop;
	}

	public void setmTop(int mTop) {
		this.mTop = mTop;
	}

	public int getmBottom() {
		return mBottom;
	}

	public void setmBottom(int mBottom) {
		this.mBottom = mBottom;
	}

	public int getmLeft() {
		return mLeft;
	}

	public void setmLeft(int mLeft) {
		this.mLeft = mLeft;
	}

	public int getmRight() {
		return mRight;
	}

	public void setmRight(int mRight) {
		this.mRight = mRight;
	}

	public int getmXDistance() {
		return mXDistance;
	}

	public void setmXDistance(int mXDistance) {
		this.mXDistance = mXDistance;
	}

	public int getmYDistance() {
		return mYDistance;
	}

	public void setmYDistance(int mYDistance) {
		this.mYDistance = mYDistance;
	}

	public float getmTTC() {
		return mTTC;
	}

	public void setmTTC(float mTTC) {
		this.mTTC = mTTC;
	}

	public float getmHeadway() {
		return mHeadway;
	}

	public void setmHeadway(float mHeadway) {
		this.mHeadway = mHeadway;
	}

	public int getmVehicleID() {
		return mVehicleID;
	}

	public void setmVehicleID(int mVehicleID) {
		this.mVehicleID = mVehicleID;
	}

	@Override
	public final String toString() {
		// Ends with super.toString(), so the class name and identity hash are included.
		return "DasVehicle [mTop=" + mTop + ", mBottom=" + mBottom + ", mLeft=" + mLeft + ", mRight=" + mRight
				+ ", mXDistance=" + mXDistance + ", mYDistance=" + mYDistance + ", mTTC=" + mTTC + ", mHeadway="
				+ mHeadway + ", mVehicleID=" + mVehicleID + ", toString()=" + super.toString() + "]";
	}
	
}
