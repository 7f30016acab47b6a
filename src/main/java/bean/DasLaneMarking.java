/*
 * Holds one detected lane line: its type, two endpoints, the vehicle's distance to it and a
 * crossing speed. It also defines byte key constants for left and right dashed and solid lines,
 * and int type codes for mType.
 */
package bean;

/**
 * 车道线
 */
public class DasLaneMarking {

	/**
	 * These keys 1 to 4 combine side and line style; they differ from the mType codes, where 1
	 * means solid and 2 means dashed.
	 */
	public static final byte KEY_ADAS_TARGET_LEFT_DOT_LINE = 1; // 左车道虚线
	public static final byte KEY_ADAS_TARGET_RIGHT_DOT_LINE = 2; // 右车道虚线
	public static final byte KEY_ADAS_TARGET_LEFT_FULL_LINE = 3; // 左车道实线
	public static final byte KEY_ADAS_TARGET_RIGHT_FULL_LINE = 4; // 右车道实线
	
	/**
	 * These are the values mType is meant to hold; they are private and readable only through the
	 * static getters below.
	 */
	private static final int LANE_MARKING_TYPE_SOLID = 1; // 实线
	private static final int LANE_MARKING_TYPE_DASH = 2; // 虚线

	private int mType; // 1:实线，2:虚线
	/**
	 * A and B are the two ends of the line segment; no units or order between them are fixed here.
	 */
	private int mEndpointAX;
	private int mEndpointAY;
	private int mEndpointBX;
	private int mEndpointBY;
	private int mXDistance; // 车体与当前车道线距离
	private float mCrossSpeed;// 车辆压线速度

	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		// The setters store any value as given, with no check against the type codes or any range.
		this.mType = mType;
	}

	public int getmEndpointAX() {
		return mEndpointAX;
	}

	public void setmEndpointAX(int mEndpointAX) {
		this.mEndpointAX = mEndpointAX;
	}

	public int getmEndpointAY() {
		return mEndpointAY;
	}

	public void setmEndpointAY(int mEndpointAY) {
		this.mEndpointAY = mEndpointAY;
	}

	public int getmEndpointBX() {
		return mEndpointBX;
	}

	public void setmEndpointBX(int mEndpointBX) {
		this.mEndpointBX = mEndpointBX;
	}

	public int getmEndpointBY() {
		return mEndpointBY;
	}

	public void setmEndpointBY(int mEndpointBY) {
		this.mEndpointBY = mEndpointBY;
	}

	public int getmXDistance() {
		return mXDistance;
	}

	public void setmXDistance(int mXDistance) {
		this.mXDistance = mXDistance;
	}

	public float getmCrossSpeed() {
		return mCrossSpeed;
	}

	public void setmCrossSpeed(float mCrossSpeed) {
		this.mCrossSpeed = mCrossSpeed;
	}

	public static int getLaneMarkingTypeSolid() {
		return LANE_MARKING_TYPE_SOLID;
	}

	public static int getLaneMarkingTypeDash() {
		return LANE_MARKING_TYPE_DASH;
	}

	@Override
	public final String toString() {
		// The appended super.toString() adds the class name and identity hash, so two markings
		// with equal fields still print differently.
		return "DasLaneMarking [mType=" + mType + ", mEndpointAX=" + mEndpointAX + ", mEndpointAY=" + mEndpointAY
				+ ", mEndpointBX=" + mEndpointBX + ", mEndpointBY=" + mEndpointBY + ", mXDistance=" + mXDistance
				+ ", mCrossSpeed=" + mCrossSpeed + ", toString()=" + super.toString() + "]";
	}
	
}
