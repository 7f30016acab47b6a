/*
 * Plain data record of vehicle readings, split into instant values, trip and total counters, an
 * error count with a list of codes, and a status int. All fields default to 0 or null until set,
 * and the setters store values unchecked.
 */
package bean;

import java.util.ArrayList;

/**
 * 车辆信息
 */
public class OBDVehicle {
	/**
	 * First group: instant readings, with voltage and fuel figures as floats and the rest as ints.
	 */
	private float m_Valtage;
	private int m_Rate;
	private int m_Speed;
	private int m_Temperater;
	private float m_LPK;
	private int m_LeftOil;
	
	/**
	 * Current values paired with lifetime totals for distance, fuel, drive time and idle time;
	 * nothing checks that a current value is no more than its total.
	 */
	private int m_CurODO;
	private int m_TotalOil;
	private int m_TotalODO;
	private int m_CurDriveTime;
	private int m_CurIdleTime;
	private int m_TotalDriveTime;
	private int m_TotalIdleTime;
	
	/**
	 * The count is stored separately and is not derived from m_ErrorCodeArr's size.
	 */
	private int m_ErrorCount;
	/**
	 * Raw ArrayList, so the type of each code is not fixed here and readers must cast.
	 */
	private ArrayList m_ErrorCodeArr;
	
	/**
	 * Status code whose values are not defined in this class.
	 */
	private int m_VihecleStatus;

	public float getM_Valtage() {
		return m_Valtage;
	}

	public void setM_Valtage(float m_Valtage) {
		this.m_Valtage = m_Valtage;
	}

	public int getM_Rate() {
		return m_Rate;
	}

	public void setM_Rate(int m_Rate) {
		this.m_Rate = m_Rate;
	}

	public int getM_Speed() {
		return m_Speed;
	}

	public void setM_Speed(int m_Speed) {
		this.m_Speed = m_Speed;
	}

	public int getM_Temperater() {
		return m_Temperater;
	}

	public void setM_Temperater(int m_Temperater) {
		this.m_Temperater = m_Temperater;
	}

	public float getM_LPK() {
		return m_LPK;
	}

	public void setM_LPK(float m_LPK) {
		this.m_LPK = m_LPK;
	}

	public int getM_LeftOil() {
		return m_LeftOil;
	}

	public void setM_LeftOil(int m_LeftOil) {
		this.m_LeftOil = m_LeftOil;
	}

	public int getM_CurODO() {
		return m_CurODO;
	}

	public void setM_CurODO(int m_CurODO) {
		this.m_CurODO = m_CurODO;
	}

	public int getM_TotalOil() {
		return m_TotalOil;
	}

	public void setM_TotalOil(int m_TotalOil) {
		this.m_TotalOil = m_TotalOil;
	}

	public int getM_TotalODO() {
		return m_TotalODO;
	}

	public void setM_TotalODO(int m_TotalODO) {
		this.m_TotalODO = m_TotalODO;
	}

	public int getM_CurDriveTime() {
		return m_CurDriveTime;
	}

	public void setM_CurDriveTime(int m_CurDriveTime) {
		this.m_CurDriveTime = m_CurDriveTime;
	}

	public int getM_CurIdleTime() {
		return m_CurIdleTime;
	}

	public void setM_CurIdleTime(int m_CurIdleTime) {
		this.m_CurIdleTime = m_CurIdleTime;
	}

	public int getM_TotalDriveTime() {
		return m_TotalDriveTime;
	}

	public void setM_TotalDriveTime(int m_TotalDriveTime) {
		this.m_TotalDriveTime = m_TotalDriveTime;
	}

	public int getM_TotalIdleTime() {
		return m_TotalIdleTime;
	}

	public void setM_TotalIdleTime(int m_TotalIdleTime) {
		this.m_TotalIdleTime = m_TotalIdleTime;
	}

	public int getM_ErrorCount() {
		return m_ErrorCount;
	}

	public void setM_ErrorCount(int m_ErrorCount) {
		this.m_ErrorCount = m_ErrorCount;
	}

	/**
	 * Returns the stored list itself, so edits by the caller change this record.
	 */
	public ArrayList getM_ErrorCodeArr() {
		return m_ErrorCodeArr;
	}

	public void setM_ErrorCodeArr(ArrayList m_ErrorCodeArr) {
		this.m_ErrorCodeArr = m_ErrorCodeArr;
	}

	public int getM_VihecleStatus() {
		return m_VihecleStatus;
	}

	public void setM_VihecleStatus(int m_VihecleStatus) {
		this.m_VihecleStatus = m_VihecleStatus;
	}

	@Override
	public final String toString() {
		// Prints every field in declaration order, the error list through its own toString, ending
		// with the class name and hash.
		return "OBDVehicle [m_Valtage=" + m_Valtage + ", m_Rate=" + m_Rate + ", m_Speed=" + m_Speed + ", m_Temperater="
				+ m_Temperater + ", m_LPK=" + m_LPK + ", m_LeftOil=" + m_LeftOil + ", m_CurODO=" + m_CurODO
				+ ", m_TotalOil=" + m_TotalOil + ", m_TotalODO=" + m_TotalODO + ", m_CurDriveTime=" + m_CurDriveTime
				+ ", m_CurIdleTime=" + m_CurIdleTime + ", m_TotalDriveTime=" + m_TotalDriveTime + ", m_TotalIdleTime="
				+ m_TotalIdleTime + ", m_ErrorCount=" + m_ErrorCount + ", m_ErrorCodeArr=" + m_ErrorCodeArr
				+ ", m_VihecleStatus=" + m_VihecleStatus + ", toString()=" + super.toString() + "]";
	}
	
}
