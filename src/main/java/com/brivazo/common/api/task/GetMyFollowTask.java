/*
 * Builds a parameterless paged request for the follow list. It pairs MyFollowData with FollowList
 * pages and sets the demo value to null before returning the wrapper.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.data.result.FollowList;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdapi.PageResultData;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetMyFollowTask extends GDPageRequestTask
{
    /**
     * Declared as a non-static inner class, unlike the static nested data classes in other tasks.
     */
    public class MyFollowData extends PageResultData<FollowList>
    {

    }
    
    @Override
    public PageRequest request()
    {
        IPageRequest<MyFollowData> r = createGDPageRequest("http://moguapp.brivazo.com/user/myFollow", MyFollowData.class);
        PageRequestImpl<FollowList, FollowList, MyFollowData> pageRequest = new PageRequestImpl<FollowList, FollowList, MyFollowData>(r);
        pageRequest.setDemo(null);
        return pageRequest;
    }
}
