/*
 * Callback that delivers nine DSM alarm sensitivity values, or a failure without a code.
 */
package interf;

public interface GetDsmAlarmSensitivity {

    void onSuccess(int reduceSpeed, int reduceAccelerationDis, int avertDis, int startBrakeDis, int accident, int frequentBracke, int frequentSteering, int roadAccident, int fatigue);

    void onFail();

}
