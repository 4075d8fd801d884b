/*
 * Contract AlbumFragment implements so its presenter can hand it a loaded NewsDetail.
 */
package com.brivazo.brand.show.album;

import com.brivazo.channel.task.data.NewsDetail;
import com.brivazo.launcher.main.view.IBaseContentView;

public interface IShowView extends IBaseContentView {

    public void displayShow(NewsDetail data);
}
