/*
 * Deletes a note by id and reports the outcome to the callback as a Boolean unwrapped by
 * BooleanConverter.
 */
package com.brivazo.common.api.task;

import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class DelNoteTask extends GDRequestTask {
    
	private Callback<Boolean> callback;

    private String noteId;

    public DelNoteTask(String noteId, Callback<Boolean> callback) {
        this.noteId = noteId;
        this.callback = callback;
    }

    @Override
    public Object request() {

        // request() fires the call and returns null; the note id is its only parameter.
        createGDRequest("http://api.app.example/note/del",
                BooleanData.class, callback,
                new BooleanData.BooleanResult.BooleanConverter()).setParam("noteId", noteId)
                .request();
        return null;
    }
}
