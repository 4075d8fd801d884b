/*
 * One callback per lifecycle stage, named for whether it runs before or after that stage; only
 * activity creation has both, and the attach, create and view-created hooks receive that stage's
 * arguments.
 */
package com.brivazo.biz.list.support;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface OnLifeCircleListener {

    void resumeAfter();

    void pauseAfter();

    void stopAfter();

    void startAfter();

    void destroyViewAfter();

    void destroyAfter();

    void detachAfter();

    void attachAfter(Context context);

    void createAfter(Bundle savedInstanceState);

    void activityCreatedBefore(Bundle savedInstanceState);

    void activityCreatedAfter(Bundle savedInstanceState);

    void viewCreatedAfter(View view, Bundle savedInstanceState);
}
