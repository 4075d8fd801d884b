/*
 * Callbacks a home screen implements so the presenter can deliver channels and their matching
 * fragments.
 */
package com.brivazo.channel.channel.view;

import com.brivazo.biz.base.GDBaseFragment;
import com.brivazo.biz.data.Channel;

import java.util.List;

public interface IHomeView{

	
	/**
	 * 重新加载主页频道数据
	 */
	public void reloadChannelData();
	
    public void setHomeChannelData(List<Channel> channelList, List<GDBaseFragment> fragmentList);
}
