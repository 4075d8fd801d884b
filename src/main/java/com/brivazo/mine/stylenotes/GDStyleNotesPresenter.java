/*
 * Connects the notes screen to the server. One paging request is built in the constructor and
 * reused: getNotesList loads the first page and getMore loads the next. Its callback sends
 * non-empty results to setAdpter for a first page and to addData otherwise. delLine sends a delete
 * and removes the row at the given position only on success. Failures are ignored in both paths.
 */
package com.brivazo.mine.stylenotes;

import android.content.Context;

import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.PageRequest;

public class GDStyleNotesPresenter {
    private INotesList mNoteslist;
    private PageRequest<NoteList> request;
    private Context mContext;

    public GDStyleNotesPresenter(Context context, INotesList noteslist) {
        mNoteslist = noteslist;
        mContext = context;
        request = new GetNoteListTask().request();
        request.setCallback(new Callback<NoteList>() {
            @Override
            public void onSuccess(NoteList noteList) {
                // A null or empty page changes nothing, so an empty first result leaves the list
                // as onResume cleared it.
                if (null != noteList && null != noteList.getList() && noteList.getList().size() > 0) {
                    if (noteList.isFirstPage()) {
                        mNoteslist.setAdpter(noteList.getList());
                    } else {
                        mNoteslist.addData(noteList.getList());
                    }
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    public void getNotesList() {
        request.get();
    }

    public void getMore() {
        request.getNextPage();
    }


    public void delLine(String noteId, final int postion) {
        Callback<Boolean> callback = new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                mNoteslist.removeData(postion);
            }

            @Override
            public void onFailure(int i, String s) {

            }
        };

        new DelNoteTask(noteId, callback).request();
    }
}
