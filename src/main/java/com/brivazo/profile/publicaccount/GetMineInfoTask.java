/*
 * Builds the paged request that loads a blogger's profile and feed, sending the id given at
 * construction as the bloggerId parameter and parsing replies as MineClusterData.
 */
package com.brivazo.profile.publicaccount;

import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdapi.PageResultData;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetMineInfoTask extends GDPageRequestTask {
    private String id;

    public GetMineInfoTask(String id) {
        this.id = id;
    }

    @Override
    public PageRequest request() {
        IPageRequest<MineClusterData> request = createGDPageRequest("http://api.shopapp.example/blogger/detail",
                MineClusterData.class);
        request.setParam("bloggerId", id);
        PageRequestImpl<MineCluster, MineCluster, MineClusterData> pageRequest = new PageRequestImpl<>(request);
        pageRequest.setCallback(null);
        pageRequest.setConverter(null);
        return pageRequest;
    }

    /**
     * The concrete subclass gives the parser a class token that carries the MineCluster element
     * type, which a generic class literal cannot express.
     */
    static class MineClusterData extends PageResultData<MineCluster> {
    }
}
