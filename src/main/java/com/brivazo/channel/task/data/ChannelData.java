/*
 * Response envelope whose payload holds a channel list. The nested converter unwraps that payload
 * into the list itself.
 */
package com.brivazo.channel.task.data;

import com.brivazo.biz.data.Channel;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.ResultData;

import java.util.List;

public class ChannelData extends ResultData<ChannelData.ChannelResult>{

    public static class ChannelResult {
        private List<Channel> data;

        public List<Channel> getChannels() {
            return data;
        }

        /**
         * Returns null for a null payload. Otherwise it returns the payload's own list, which may
         * itself be null.
         */
        public static class ChannelConverter implements Converter<ChannelResult,List<Channel>> {
            @Override
            public List<Channel> convert(ChannelResult data) {
                return data!=null?data.getChannels():null;
            }
        }
    }
}
