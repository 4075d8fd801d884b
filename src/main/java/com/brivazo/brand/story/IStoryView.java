/*
 * Screen contract the story presenter drives: show a loaded story, show a load error, and set the
 * like control's state and whether it can be clicked.
 */
package com.brivazo.brand.story;

import com.brivazo.channel.task.data.NewsDetail;
import com.brivazo.launcher.main.view.IBaseContentView;

interface IStoryView extends IBaseContentView{
    void displayStory(NewsDetail story);
    void enableLikeView(boolean isEnable);
    void updateLikeView(boolean like);
    @Override
    void showError();
}
