/*
 * Declares an empty marker interface with no methods.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

public interface HippoMarker {
}
