/*
 * Declares one method that receives a saved-state Bundle to restore from.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

import android.os.Bundle;

public interface StateRestorable {

	public void restoreState(Bundle savedInstanceState);
}
