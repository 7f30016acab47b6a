/*
 * Shows a ProgressDialog with no message, a resource id or text, and hides it.
 */
package interf;

import android.app.ProgressDialog;

public interface ProgressController {

	public ProgressDialog showProgress();
	
	public ProgressDialog showProgress(int resId);
	
	public ProgressDialog showProgress(CharSequence message);

	public void hideProgress();
	
}
