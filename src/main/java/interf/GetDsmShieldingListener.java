/*
 * Callback that delivers four DSM shielding start/end time pairs plus a reserved value.
 */
package interf;

public interface GetDsmShieldingListener {

    void onSuccess(int startTime1, int endTime1, int startTime2, int endTime2, int startTime3, int endTime3, int startTime4, int endTime4, int reserve);

    void onFail();

}
