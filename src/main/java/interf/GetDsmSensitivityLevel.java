/*
 * Callback that delivers DSM sensitivity levels for highway, city and jam, or a failure.
 */
package interf;

public interface GetDsmSensitivityLevel {

    void onSuccess(int levelHighWay, int levelCity, int levelJam, int reserve);

    void onFail();

}
