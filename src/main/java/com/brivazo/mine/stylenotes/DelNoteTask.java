/*
 * Sends a delete request for one note and reports the result to the caller as a Boolean. request()
 * builds the request against the delete endpoint, adds the note id as its only parameter, sends it
 * at once and returns it.
 */
package com.brivazo.mine.stylenotes;

import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class DelNoteTask extends GDRequestTask {
    private String noteId;
    private Callback<Boolean> callback;

    public DelNoteTask(String noteId, Callback<Boolean> callback) {
        this.noteId = noteId;
        this.callback = callback;
    }

    @Override
    public IRequest request() {
        // Turns the parsed BooleanData result into the plain Boolean that callback receives.
        Converter<BooleanData.BooleanResult, Boolean> converter = new BooleanData.BooleanResult.BooleanConverter();
        IRequest request = createGDRequest("http://app.notes.example/note/del",
                                           BooleanData.class,
                                           callback,
                                           converter).
                                                                                                    setParam("noteId",
                                                                                                             noteId);
        request.request();
        return request;
    }
}
