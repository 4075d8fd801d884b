/*
 * Declares how a home view receives the channel list with the matching fragments, and the city
 * list with a position.
 */
package com.brivazo.channel;

import com.brivazo.common.data.Channel;
import com.brivazo.common.data.City;

import java.util.List;

public interface IHomeView {

    /**
     * 设置频道数据
     *
     * @param channelData 频道数据
     */
    abstract void setHomeChannelData(List<Channel> channelData, List<GDHomeFragment> fragmentList);

    /**
     * 设置城市数据
     */
    abstract void setHomeCityData(List<City> cityData, int layoverPosition);

}
