/*
 * Callback delivering an untyped list through OnSuccess, or a failure.
 */
package interf;

import java.util.ArrayList;

public interface GetSIdeAlarmCallback {

    void OnSuccess(ArrayList objects);
    void onFail();
}
