/*
 * Screen that lists the user's style notes below a header gallery of three cover images. onCreate
 * wires a swipe-to-delete recycler list to GDStyleNotesAdapter and passes paging and deletion to
 * GDStyleNotesPresenter. The presenter calls back through INotesList to add or remove rows. Every
 * onResume clears the list and reloads the first page. Tapping a gallery cover builds a page URL
 * from that cover's tag and routes to it.
 */
package com.brivazo.mine.stylenotes;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixronex.utils.MGInfo;
import com.ixronex.utils.ScreenTools;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.mine.stylenotes.widget.GDGalleryView;
import com.brivazo.profile.widget.swipelist.GDSwipeMenu;
import com.brivazo.profile.widget.swipelist.GDSwipeMenuCreator;
import com.brivazo.profile.widget.swipelist.GDSwipeMenuItem;
import com.brivazo.profile.widget.swipelist.GDSwipeRecycleListView;
import com.brivazo.profile.widget.swipelist.OnMenuItemClickListener;

import java.net.URLEncoder;
import java.util.List;

public class GDStyleNotesActivity extends GDBaseActivity implements INotesList {
    private GDSwipeRecycleListView mListView;
    private GDStyleNotesAdapter mAdapter;
    private GDGalleryView mGallery;
    private TextView mTitle;
    private GDGalleryAdapter mGalleryAdapter;
    private GDStyleNotesPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_style_notes_ly_activity);
        // Inflated without a parent so it can be added to the list as a header; the gallery and
        // title are looked up inside this header, not in the activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.mine_style_note_header, null);
        // The presenter builds its paging request in its constructor; onResume only loads data
        // once mPresenter is non-null.
        mPresenter = new GDStyleNotesPresenter(this, this);
        mTitle = (TextView) view.findViewById(R.id.note_title);
        mListView = (GDSwipeRecycleListView) findViewById(R.id.recycle);
        mListView.setLoadingHeaderEnable(false);
        mListView.setEmptyIcon(R.drawable.icon_empty_notes);
        mListView.setEmptyText(R.string.list_empty_notes);
        mGallery = (GDGalleryView) view.findViewById(R.id.gallery);
        mGalleryAdapter = new GDGalleryAdapter(this, mGallery);
        mAdapter = new GDStyleNotesAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.addHeaderView(view);

        mTitleBar.getTitleV().setText(getResources().getString(R.string.mine_title_my_notes));
        // Must come before setAdapter, because the gallery adapter only returns views from the
        // array this call fills.
        mGalleryAdapter.createReflectedImages();
        mGallery.setAdapter(mGalleryAdapter);
        // Starts centred on the middle one of the three covers.
        mGallery.setSelection(1);
        int ds = ScreenTools.instance().dip2px(25);
        // Negative spacing makes neighbouring covers overlap by 25dp.
        mGallery.setSpacing(-ds);

        // step 1. create a MenuCreator
        mListView.setMenuCreator(new GDSwipeMenuCreator() {

            @Override
            public void create(GDSwipeMenu menu) {
                createSwipeMenu(menu);
            }
        });

        mListView.addLoadingMoreListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                // Requests the next page; the results come back through addData and are appended.
                mPresenter.getMore();
            }
        });

        // step 2. listener item click event
        mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, GDSwipeMenu menu, int index) {
                // position indexes the adapter data directly. The row disappears only after the
                // server confirms the delete, through removeData.
                mPresenter.delLine(mAdapter.getData().get(position).getId(), position);
                return false;
            }
        });

        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every selection sets the same title text; the selected index is not used.
                mTitle.setText(getResources().getText(R.string.note_title));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cover index comes from the view tag, not from i. For example, "imagetag2"
                // gives 2, or 5 when CityUtils.isChinese() is false; an untagged view keeps 0.
                int coverId = 0;
                if ("imagetag0".equals(view.getTag())) {
                    coverId = 0;
                }
                if ("imagetag1".equals(view.getTag())) {
                    coverId = 1;
                }
                if ("imagetag2".equals(view.getTag())) {
                    coverId = 2;
                }
                if (!CityUtils.isChinese()) {
                    coverId += 3;
                }
                String url = "http://app.notes.example/h5/view.html" + "?_uid=" +
                        GDUserManager.getInstance().getUid() + "&coverId=" + coverId + "&type=0&sign=" + GDUserManager.getInstance().getSign() + "&_newdid=" + MGInfo.getDeviceId();
                // The page URL is encoded so its query parameters stay inside the single url
                // parameter of the route.
                GDRouter.toUriAct(GDStyleNotesActivity.this, "mogu://FashionNoteEdit?url=" + URLEncoder.encode(url) + "&title=" +
                        GDStyleNotesActivity.this.getResources().getString(R.string.share_note_title));
            }
        });
    }

    /**
     * Builds the single swipe action for every row: a red 85×81dp item with a delete icon, so menu
     * index 0 is the only index onMenuItemClick can receive.
     */
    public void createSwipeMenu(GDSwipeMenu menu) {
        // create "delete" item
        GDSwipeMenuItem deleteItem = new GDSwipeMenuItem(
                this);
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xff, 0x54, 0x4c)));
        // set item width
        deleteItem.setWidth(ScreenTools.instance().dip2px(85));
        // set item height
        deleteItem.setHeight(ScreenTools.instance().dip2px(81));
        // set a icon
        deleteItem.setIcon(R.drawable.icon_delete_item);
        // add to menu
        menu.addMenuItem(deleteItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mPresenter) {
            // Clearing is required because the first page arrives through setAdpter, which
            // appends. Without it, each resume would add the same notes again.
            mAdapter.clearData();
            mPresenter.getNotesList();
        }


    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void setAdpter(List<NoteItem> item) {
        mAdapter.addData(item);
    }

    @Override
    public void addData(List<NoteItem> list) {
        mAdapter.addData(list);
    }

    @Override
    public void removeData(int positon) {
        mAdapter.removeData(positon);
    }
}
