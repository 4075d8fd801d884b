/*
 * Wraps a list of notes as one page of a paged result, through PageResultData.PageList; getDemo
 * fills eight demo notes.
 */
package com.brivazo.common.data;

import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class NoteList extends PageResultData.PageList {

    List<NoteItem> list;

    public List<NoteItem> getList() {
        return list;
    }

    /**
     * A null list and a list with zero items both count as no data.
     */
    @Override
    public boolean isEmptyData() {
        return list == null || list.size() == 0;
    }

    /**
     * All eight entries come from NoteItem.getDemo, so they share the same id.
     */
    public static NoteList getDemo() {
        NoteList noteList = new NoteList();
        List<NoteItem> list = new ArrayList<>();
        list.add(NoteItem.getDemo());
        list.add(NoteItem.getDemo());
        list.add(NoteItem.getDemo());
        list.add(NoteItem.getDemo());
        list.add(NoteItem.getDemo());
        list.add(NoteItem.getDemo());
        list.add(NoteItem.getDemo());
        list.add(NoteItem.getDemo());
        noteList.list = list;
        return noteList;
    }
}
