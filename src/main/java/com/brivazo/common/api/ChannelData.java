/*
 * Models the channel response: ResultData carries a ChannelResult, getChannels exposes its data
 * list, and ChannelConverter unwraps that list for callers.
 */
package com.brivazo.common.api;

import com.brivazo.common.data.Channel;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.ResultData;

import java.util.List;

/**
 * 频道
 */
public class ChannelData extends ResultData<ChannelData.ChannelResult> {

    public static class ChannelResult {
        private List<Channel> data;
        public List<Channel> getChannels() {
            return data;
        }
        public static class ChannelConverter implements Converter<ChannelResult, List<Channel>> {
            @Override
            public List<Channel> convert(ChannelResult result) {
                // A null result gives null instead of throwing; a non-null one may still hold a
                // null list.
                return (result != null) ? result.getChannels() : null;
            }
        }
    }
}
