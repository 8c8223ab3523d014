/*
 * Declares an empty final class with no members.
 */
package com.evrotia.goscreenlock.theme.hippo.view;

public final class HippoPlaceholder {
}
