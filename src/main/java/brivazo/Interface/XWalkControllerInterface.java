/*
 * Exposes a single boolean query reporting whether the XWalk web view is enabled.
 */
package brivazo.Interface;

public interface XWalkControllerInterface {
    boolean isEnableXWalkWebView();
}
