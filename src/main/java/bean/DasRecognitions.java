/*
 * Groups the three recognition collections, vehicles, lane markings and pedestrians, as one
 * result; each stays null until its setter is called.
 */
package bean;

/**
 *  识别数据包含：车辆、车道线、行人
 */
public class DasRecognitions {
	private DasVehicles mVehicle;
	private DasLaneMarkings mLane;
	private DasPedestrians mPedestrians;

	public DasVehicles getmVehicle() {
		return mVehicle;
	}

	public void setmVehicle(DasVehicles mVehicle) {
		this.mVehicle = mVehicle;
	}

	public DasLaneMarkings getmLane() {
		return mLane;
	}

	public void setmLane(DasLaneMarkings mLane) {
		this.mLane = mLane;
	}

	public DasPedestrians getmPedestrians() {
		return mPedestrians;
	}

	public void setmPedestrians(DasPedestrians mPedestrians) {
		this.mPedestrians = mPedestrians;
	}

	@Override
	public final String toString() {
		// Builds the text from each collection's own toString, printing "null" for any unset part.
		return "DasRecognitions [mVehicle=" + mVehicle + ", mLane=" + mLane + ", mPedestrians=" + mPedestrians
				+ ", toString()=" + super.toString() + "]";
	}
}
