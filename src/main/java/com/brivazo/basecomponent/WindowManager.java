package com.brivazo.basecomponent;

import java.util.ArrayList;
import java.util.List;

/**
 * keep single popupWindow
 */
public class WindowManager {

    /**
     * Null before the first registration and after unregisterGDWindows. Entries are never removed
     * on dismiss, so windows stay referenced until then.
     */
    List<BasePopupWindow> mWindowList;

    /**
     * register the popupwindow
     * @param window the window should register, such as POPWindow...
     */
    void registerGDWindow(BasePopupWindow window){
        if(mWindowList==null)mWindowList=new ArrayList<BasePopupWindow>();
        mWindowList.add(window);
    }

    /**
     * unregister the registered window
     */
    public void unregisterGDWindows(){
        if(mWindowList!=null){
            mWindowList.clear();
            // Later registrations recreate the list.
            mWindowList=null;
        }
    }

    /**
     * check if exist showing window
     * 
     * @return true: if window showing is exist in views list
     */
    boolean hasWindowShowing() {
        boolean ret = false;
        int size;
        if (mWindowList != null) {
            size = mWindowList.size();
            BasePopupWindow popWindow;
            // Newest first; any showing window returns true.
            for(int i=size-1;i>=0;i--){
                popWindow=mWindowList.get(i);
                if(popWindow.isShowing()){
                    ret=true;
                    break;
                }
            }
        }
        return ret;
    }

}
