/*
 * Holds one page of NoteItem entries for the paging framework, reports itself empty when the list
 * is null or has no items, and builds an eight-item sample through getDemo.
 */
package com.brivazo.mine.stylenotes;

import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class NoteList extends PageResultData.PageList {

    List<NoteItem> list;

    public List<NoteItem> getList() {
        return list;
    }
    @Override
    public boolean isEmptyData() {
        return (list == null || list.size() == 0) ? true : false;
    }

    /**
     * Assigns the package-visible list field directly, because the class has no setter.
     */
    public static NoteList getDemo(){
        NoteList tDemo = new NoteList();
        List<NoteItem> list = new ArrayList<>();
        list.add(NoteItem.getDemo());
        list.add(NoteItem.getDemo());
        list.add(NoteItem.getDemo());
        list.add(NoteItem.getDemo());
        list.add(NoteItem.getDemo());
        list.add(NoteItem.getDemo());
        list.add(NoteItem.getDemo());
        list.add(NoteItem.getDemo());
        tDemo.list = list;
        return tDemo;
    }
}
