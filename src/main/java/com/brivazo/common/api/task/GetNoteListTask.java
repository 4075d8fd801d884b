/*
 * Builds a parameterless paged request for the note list. The nested NoteListData response is
 * bound to NoteList pages, and the wrapper is returned without further settings.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.data.NoteList;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdapi.PageResultData;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetNoteListTask extends GDPageRequestTask
{
    /**
     * Static nested subclass that gives PageResultData a concrete class literal for the request.
     */
    static class NoteListData extends PageResultData<NoteList>
    {
        
    }
    
    @Override
    public PageRequest request()
    {
        IPageRequest<NoteListData> r = createGDPageRequest("http://moguapp.brivazo.com/note/list", NoteListData.class);

        PageRequestImpl<NoteList, NoteList, NoteListData> impl = 
          new PageRequestImpl<NoteList, NoteList, NoteListData>(r);
        
        return impl;
    }
}
