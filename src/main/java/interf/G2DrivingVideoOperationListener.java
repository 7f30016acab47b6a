/*
 * Callback receiving a video list, a boolean lock or unlock result, and onLast.
 */
package interf;

import java.util.ArrayList;

public interface G2DrivingVideoOperationListener {

	void onGetVideoList(ArrayList objects);

	void onLockOrUnlockResult(boolean result);
	
	void onLast();
	
}
