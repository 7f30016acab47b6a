/*
 * Callback that delivers nine DSM start-speed values, or a failure without a code.
 */
package interf;

public interface GetDsmStartSpeed {

    void onSuccess(int highWay, int carSpeed, int carTiredSpeed, int fastRun, int slowly, int tied, int alert1, int alert2, int alert3);

    void onFail();

}
