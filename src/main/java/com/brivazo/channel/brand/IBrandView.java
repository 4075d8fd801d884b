/*
 * Callback that resets a brand page's list position and its scroll-dependent state.
 */
package com.brivazo.channel.brand;

public interface IBrandView {

    void initScroll();
}
