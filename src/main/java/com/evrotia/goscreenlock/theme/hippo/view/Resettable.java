/*
 * Declares one reset() method; HippoFaceView implements it to return the face to rest.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

public interface Resettable {

	public void reset();
}
