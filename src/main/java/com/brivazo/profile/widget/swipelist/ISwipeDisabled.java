/*
 * Declares no methods, so implementing it only marks a type.
 */
package com.brivazo.profile.widget.swipelist;

public interface ISwipeDisabled {
}
