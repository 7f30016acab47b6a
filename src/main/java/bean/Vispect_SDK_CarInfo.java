/*
 * Holds vehicle readings as display strings, one field per value. Every field starts as the
 * literal "unkonw", so a reading that was never set shows that text instead of null. Values are
 * stored as given with no parsing, so numbers keep whatever format the caller supplied.
 */
package bean;

public class Vispect_SDK_CarInfo {
	/**
	 * The default string is spelled "unkonw"; code that compares against it must use that exact
	 * spelling.
	 */
	private String coolantTemperature = "unkonw";
	private String engineSpeed = "unkonw";
	private String instaneousFuel = "unkonw";
	private String ODO = "unkonw";
	private String vehicleSpeed = "unkonw";
	private String remainingFuel = "unkonw";
	private String batteryVoltage = "unkonw";
	private String fuelConsumption100Km = "unkonw";
	private String fuelConnsumption = "unkonw";
	private String erroCodeCount = "unkonw";
	private String light_L_R = "unkonw";
	/**
	 * Getters return the stored string, or "unkonw" when no setter was called.
	 */
	public String getCoolantTemperature() {
		return coolantTemperature;
	}
	public void setCoolantTemperature(String coolantTemperature) {
		this.coolantTemperature = coolantTemperature;
	}
	public String getEngineSpeed() {
		return engineSpeed;
	}
	public void setEngineSpeed(String engineSpeed) {
		this.engineSpeed = engineSpeed;
	}
	public String getInstaneousFuel() {
		return instaneousFuel;
	}
	public void setInstaneousFuel(String instaneousFuel) {
		this.instaneousFuel = instaneousFuel;
	}
	public String getODO() {
		return ODO;
	}
	/**
	 * The parameter is named oDO, so ODO refers to the field without needing this.
	 */
	public void setODO(String oDO) {
		ODO = oDO;
	}
	public String getVehicleSpeed() {
		return vehicleSpeed;
	}
	public void setVehicleSpeed(String vehicleSpeed) {
		this.vehicleSpeed = vehicleSpeed;
	}
	public String getRemainingFuel() {
		return remainingFuel;
	}
	public void setRemainingFuel(String remainingFuel) {
		this.remainingFuel = remainingFuel;
	}
	public String getBatteryVoltage() {
		return batteryVoltage;
	}
	public void setBatteryVoltage(String batteryVoltage) {
		this.batteryVoltage = batteryVoltage;
	}
	public String getFuelConsumption100Km() {
		return fuelConsumption100Km;
	}
	public void setFuelConsumption100Km(String fuelConsumption100Km) {
		this.fuelConsumption100Km = fuelConsumption100Km;
	}
	public String getFuelConnsumption() {
		return fuelConnsumption;
	}
	public void setFuelConnsumption(String fuelConnsumption) {
		this.fuelConnsumption = fuelConnsumption;
	}
	/**
	 * Read back unchanged; no format is imposed on the combined left and right value.
	 */
	public String getLight_L_R() {
		return light_L_R;
	}
	public void setLight_L_R(String light_L_R) {
		this.light_L_R = light_L_R;
	}
	
	@Override
	public final String toString() {
		// Lists every field, including erroCodeCount, and ends with super.toString(), so the class
		// name and identity hash are included.
		return "Vispect_SDK_CarInfo [coolantTemperature=" + coolantTemperature + ", engineSpeed=" + engineSpeed
				+ ", instaneousFuel=" + instaneousFuel + ", ODO=" + ODO + ", vehicleSpeed=" + vehicleSpeed
				+ ", remainingFuel=" + remainingFuel + ", batteryVoltage=" + batteryVoltage + ", fuelConsumption100Km="
				+ fuelConsumption100Km + ", fuelConnsumption=" + fuelConnsumption + ", erroCodeCount=" + erroCodeCount
				+ ", light_L_R=" + light_L_R + ", toString()=" + super.toString() + "]";
	}
	
}
