package com.brivazo.base;

import android.content.Context;

import com.brivazo.basecomponent.BaseTitleBar;

public class GDBaseTitleBar extends BaseTitleBar {

    /**
     * Package-private, so only classes in com.brivazo.base can construct it directly.
     */
    GDBaseTitleBar(Context context) {
        super(context);
    }
}
