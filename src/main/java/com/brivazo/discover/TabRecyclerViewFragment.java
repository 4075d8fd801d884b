/*
 * Base fragment for a tab that reads its tab id from the "tab" argument and configures the list's
 * empty and error views. The error view's reload button calls reloadDataForNetError, which
 * subclasses override to start a new load. Subclasses that override registerListeners must call
 * super to keep this configuration.
 */
package com.brivazo.discover;

import android.os.Bundle;
import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.data.ITab;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;
import com.brivazo.biz.list.support.OnEmptyOrErrorViewListener;
import com.brivazo.recyclerviewkit.RecyclerListView;

public class TabRecyclerViewFragment extends RecyclerViewFragment implements ITab {

    /**
     * Set in onCreate and returned by getTabId, which subclasses pass to their items.
     */
    private String mTabId;

    @Override
    protected void registerListeners() {
        // RecyclerViewFragment's own registerListeners is not called here; only the empty/error
        // view listener is set.
        setEmptyViewListener(new EmptyOrErrorViewSet());
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle; the value under "tab" is cast to String.
        mTabId = (String) getArguments().get("tab");
    }

    @Override
    protected void showEmptyView() {
        super.showEmptyView();
    }

    class EmptyOrErrorViewSet implements OnEmptyOrErrorViewListener{

        /**
         * Returns true when it has configured the view and false when there is none to configure.
         */
        @Override
        public boolean initEmptyView(RecyclerListView emptyView) {
            if (emptyView != null) {
                emptyView.setEmptyIcon(R.drawable.recycler_net_error_icon);
                emptyView.getEmptyView().setBackgroundResource(R.color.white);
                emptyView.setEmptyText(R.string.empty_view_txt);
                return true;
            }
            return false;
        }

        @Override
        public boolean initErrorView(RecyclerListView emptyView) {
            if (emptyView != null) {
                emptyView.setEmptyIcon(R.drawable.recycler_net_error_icon);
                emptyView.getEmptyView().setBackgroundResource(R.color.white);
                emptyView.setEmptyText(R.string.error_view_net);
                // The reload button only appears on the error view, not on the empty view.
                emptyView.setEmptyBtn(R.string.error_view_reload, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadDataForNetError();
                    }
                });
                return true;
            }
            return false;
        }
    }

    @Override
    public String getTabId() {
        return mTabId;
    }
}
