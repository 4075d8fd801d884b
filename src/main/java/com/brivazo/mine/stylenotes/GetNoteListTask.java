/*
 * Builds the paged note-list request, parsed as NoteListData and wrapped so callers receive
 * NoteList pages. Unlike DelNoteTask, it returns the request without sending it.
 */
package com.brivazo.mine.stylenotes;

import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdapi.PageResultData;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetNoteListTask extends GDPageRequestTask {
    @Override
    public PageRequest request() {
        IPageRequest<NoteListData> r = createGDPageRequest("http://app.notes.example/note/list",
                NoteListData.class);
        return new PageRequestImpl<NoteList, NoteList, NoteListData>(r);
    }

    /**
     * An empty subclass that fixes PageResultData's type argument to NoteList, giving a concrete
     * class to parse into.
     */
    static class NoteListData extends PageResultData<NoteList> {

    }
}
