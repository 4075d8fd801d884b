/*
 * Callbacks the presenter uses to push note pages into the list screen or remove a row from it.
 */
package com.brivazo.mine.stylenotes;

import java.util.List;

public interface INotesList {
    void setAdpter(List<NoteItem> item);
    public void addData(List<NoteItem> list);
    public void removeData(int positon);
}
