/*
 * Builds a paged request for a blogger's detail. The stored id is sent as bloggerId, and the
 * nested MineClusterData response class is bound to MineCluster pages.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.data.MineCluster;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdapi.PageResultData;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetMineInfoTask extends GDPageRequestTask
{
    /**
     * Gives PageResultData a concrete subclass so that its class literal can be passed to
     * createGDPageRequest.
     */
    static class MineClusterData extends PageResultData<MineCluster>{}
    private String id;

    public GetMineInfoTask(String id) {
      this.id = id;
    }
    
    @Override
    public PageRequest request()
    {
        IPageRequest<MineClusterData> r = createGDPageRequest("http://moguapp.brivazo.com/blogger/detail", MineClusterData.class);
        r.setParam("bloggerId", id);

        PageRequestImpl<MineCluster, MineCluster, MineClusterData> impl = 
          new PageRequestImpl<MineCluster, MineCluster, MineClusterData>(r);
        impl.setCallback(null);
        impl.setConverter(null);
        
        return impl;
    }

}
