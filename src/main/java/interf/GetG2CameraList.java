/*
 * Callback delivering a list of integers on success, or a failure notice.
 */
package interf;

import java.util.ArrayList;

public interface GetG2CameraList {
    void onSuccess(ArrayList<Integer> list);
    void onFail();
}
