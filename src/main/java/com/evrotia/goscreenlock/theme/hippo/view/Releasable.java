/*
 * Declares one release() method; HippoFaceView implements it to free shared resources.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

public interface Releasable {

	public void release();
}
