/*
 * Declares one resume() method; HippoFaceView implements it to restart its animation loops.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

public interface Resumable {

	public void resume();
}
