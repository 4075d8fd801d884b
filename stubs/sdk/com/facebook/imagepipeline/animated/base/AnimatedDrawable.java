package com.facebook.imagepipeline.animated.base;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for Fresco's animated image drawable (Fresco's native decoders can't run here). The app
 * only tests for it and stops it; nothing here makes one.
 */
public abstract class AnimatedDrawable extends Drawable implements Animatable {
}
