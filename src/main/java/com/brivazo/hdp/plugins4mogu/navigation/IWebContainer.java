/*
 * Contract for host activities that can scroll their web content to the bottom.
 */
package com.brivazo.hdp.plugins4mogu.navigation;

public interface IWebContainer {
    public void scrollBottom();
}
