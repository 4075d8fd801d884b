package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Stand-in for recyclerview-animators' FadeInLeftAnimator: the served support-library version
 * (1.1.0) implements RecyclerView 21's animator methods, which RecyclerView 28 no longer calls.
 * Items animate with the default fade.
 */
public class FadeInLeftAnimator extends DefaultItemAnimator {
}
