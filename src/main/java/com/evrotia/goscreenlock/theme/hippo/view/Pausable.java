/*
 * Declares a single pause() method for objects that can be paused.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

public interface Pausable {

	public void pause();
}
