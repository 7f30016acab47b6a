/*
 * Data record for one driving event: sequence number, type, start time and duration. It also
 * carries GPS and sensor arrays, each with its own count, plus video save state, video count and a
 * list of storage addresses. All setters store the given references as is, so the Date and arrays
 * stay shared with the caller.
 */
package bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * 驾驶行为
 */
public class DriverEvent {
	// 事件序号
	private int mNO;

	// 类型
	private int mType;

	// 时间
	private Date mTime;

	// 持续时间
	private int mContinueTime;

	// 位置信息数据条数
	private int mGPSDataCount;
	// 位置信息内容
	private GPSData[] mGpsArr;

	// 传感器数据条目
	private int mSenserDataCount;
	// 传感器数据组
	private SenserData[] mSenserArr;

	// 视频保存状况
	private int mVideoSave;
	// 视频保存数量
	private int mVideoCount;
	// 视频存储地址
	private ArrayList sAddrArr;

	public int getmNO() {
		return mNO;
	}

	public void setmNO(int mNO) {
		this.mNO = mNO;
	}

	/**
	 * The meaning of each type value is not defined in this class.
	 */
	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	/**
	 * Returns the same Date object that was set, so changing it changes the event.
	 */
	public Date getmTime() {
		return mTime;
	}

	public void setmTime(Date mTime) {
		this.mTime = mTime;
	}

	public int getmContinueTime() {
		return mContinueTime;
	}

	public void setmContinueTime(int mContinueTime) {
		this.mContinueTime = mContinueTime;
	}

	/**
	 * The count is stored separately from mGpsArr and is not checked against the array's length.
	 */
	public int getmGPSDataCount() {
		return mGPSDataCount;
	}

	public void setmGPSDataCount(int mGPSDataCount) {
		this.mGPSDataCount = mGPSDataCount;
	}

	public GPSData[] getmGpsArr() {
		return mGpsArr;
	}

	public void setmGpsArr(GPSData[] mGpsArr) {
		this.mGpsArr = mGpsArr;
	}

	/**
	 * Like the GPS count, this is independent of the length of mSenserArr.
	 */
	public int getmSenserDataCount() {
		return mSenserDataCount;
	}

	public void setmSenserDataCount(int mSenserDataCount) {
		this.mSenserDataCount = mSenserDataCount;
	}

	public SenserData[] getmSenserArr() {
		return mSenserArr;
	}

	public void setmSenserArr(SenserData[] mSenserArr) {
		this.mSenserArr = mSenserArr;
	}

	/**
	 * The save state and the video count are separate ints with no link enforced between them.
	 */
	public int getmVideoSave() {
		return mVideoSave;
	}

	public void setmVideoSave(int mVideoSave) {
		this.mVideoSave = mVideoSave;
	}

	public int getmVideoCount() {
		return mVideoCount;
	}

	public void setmVideoCount(int mVideoCount) {
		this.mVideoCount = mVideoCount;
	}

	/**
	 * Raw ArrayList, so element types are unchecked and callers must cast what they read.
	 */
	public ArrayList getsAddrArr() {
		return sAddrArr;
	}

	public void setsAddrArr(ArrayList sAddrArr) {
		this.sAddrArr = sAddrArr;
	}

	@Override
	public final String toString() {
		// Arrays.toString prints each array's elements, or "null" when unset; super.toString()
		// adds the class name and hash.
		return "DriverEvent [mNO=" + mNO + ", mType=" + mType + ", mTime=" + mTime + ", mContinueTime=" + mContinueTime
				+ ", mGPSDataCount=" + mGPSDataCount + ", mGpsArr=" + Arrays.toString(mGpsArr) + ", mSenserDataCount="
				+ mSenserDataCount + ", mSenserArr=" + Arrays.toString(mSenserArr) + ", mVideoSave=" + mVideoSave
				+ ", mVideoCount=" + mVideoCount + ", sAddrArr=" + sAddrArr + ", toString()=" + super.toString() + "]";
	}
	
}
