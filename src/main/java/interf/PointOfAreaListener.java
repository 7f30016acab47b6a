/*
 * Callback giving an area id with a list of point strings, or an integer failure reason.
 */
package interf;

import java.util.ArrayList;

public interface PointOfAreaListener {
        void onSuccess(int area_id, ArrayList<String> leftpoints);

        void onFail(int reason);
    }
