/*
 * Declares four lifecycle callbacks: start, stop, pause and resume.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

public interface ViewLifecycle {

	public void onStart();

	public void onStop();

	public void onPause();

	public void onResume();
}
