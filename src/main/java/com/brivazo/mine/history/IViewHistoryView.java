/*
 * Lets the history presenter tell its screen that there is no data; the presenter only ever passes
 * false.
 */
package com.brivazo.mine.history;

public interface IViewHistoryView {
	void isHasData(boolean isFlag);
}
