/*
 * Hosts two brand tabs, a discover page and a brand library, in one frame and swaps between them
 * on tap. onCreateView builds the tab header once and shows the discover tab. onClick sends taps
 * to showDiscoverFragment or showLibraryFragment, which create their child fragment on first use
 * and pass it to switchContent. switchContent keeps the visible child in mCurrentFragment and
 * hides the previous one rather than removing it, so each child keeps its state across switches.
 * loadData supplies the channel id that the library tab gets as an argument.
 */
package com.brivazo.brand;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.brand.discover.TabBrandFragment;
import com.brivazo.brand.library.BrandLibraryFragment;
import com.brivazo.channel.channel.GDHomeFragment;
import com.brivazo.gduikit_text.GDTextView;

public class GDBrandFragment extends GDHomeFragment implements View.OnClickListener {
    private View mContentView;
    private String mChannelId;
    private Fragment mCurrentFragment;
    private TabBrandFragment discoverFragment;
    private BrandLibraryFragment houseFragment;
    private View mDiscoverLayout;
    private View mLibraryLayout;
    private GDTextView mDiscoverText;
    private GDTextView mLibraryText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached and returned unchanged on later calls, so the header wiring
        // and the first discover transaction run only on the first view creation.
        if (mContentView != null) {
            return mContentView;
        }

        mContentView = inflater.inflate(R.layout.home_viewpager_brand_item, container, false);
        mDiscoverLayout = mContentView.findViewById(R.id.txt_local);
        mLibraryLayout = mContentView.findViewById(R.id.txt_global);
        mDiscoverLayout.setOnClickListener(this);
        mLibraryLayout.setOnClickListener(this);

        mDiscoverText = (GDTextView) mContentView.findViewById(R.id.tv_text_local);
        mLibraryText = (GDTextView) mContentView.findViewById(R.id.tv_text_global);
        mDiscoverText.setText(R.string.brand_tab_discover);
        mLibraryText.setText(R.string.brand_tab_library);

        // Discover starts as the selected tab, matching the showDiscoverFragment call below; both
        // labels have their compound drawables cleared.
        mDiscoverText.setSelected(true);
        mDiscoverText.setCompoundDrawables(null, null, null, null);
        mLibraryText.setCompoundDrawables(null, null, null, null);
        showDiscoverFragment();
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void loadData(boolean isRequest) {
        // mChannelLable comes from the parent class; when it is null the previous channel id is
        // kept.
        if (mChannelLable != null) {
            mChannelId = String.valueOf(mChannelLable.getId());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_local:
                showDiscoverFragment();
                mDiscoverText.setSelected(true);
                mLibraryText.setSelected(false);
                break;
            case R.id.txt_global:
                showLibraryFragment();
                mDiscoverText.setSelected(false);
                mLibraryText.setSelected(true);
                break;
            default:
                break;
        }
    }

    public void showDiscoverFragment() {
        if (discoverFragment == null) {
            discoverFragment = new TabBrandFragment();
        }
        switchContent(discoverFragment);
    }

    public void showLibraryFragment() {
        if (houseFragment == null) {
            houseFragment = new BrandLibraryFragment();
            // Arguments are set only when the library fragment is first created. It therefore gets
            // whatever id loadData stored before the first tap on the library tab, and later id
            // changes do not reach an existing instance. An empty id means no arguments at all.
            if (!TextUtils.isEmpty(mChannelId)) {
                Bundle b = new Bundle();
                b.putString("channelId", mChannelId);
                houseFragment.setArguments(b);
            }
        }
        switchContent(houseFragment);
    }

    public void switchContent(Fragment fragment) {
        // There are three cases. With nothing shown yet, the fragment is added. A different
        // fragment hides the current one and is then added, or shown if it is already added. The
        // same fragment sends no transaction. For example, discover, then library, then discover
        // gives add, then hide+add, then hide+show. commitAllowingStateLoss lets the commit go
        // through even after the activity's state has been saved.
        if (mCurrentFragment == null) {
            getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragmentFrame, fragment)
                    .commitAllowingStateLoss();
        } else if (!(mCurrentFragment == fragment)) {
            if (!fragment.isAdded()) {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .hide(mCurrentFragment)
                        .add(R.id.fragmentFrame, fragment)
                        .commitAllowingStateLoss();
            } else {
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .hide(mCurrentFragment)
                        .show(fragment)
                        .commitAllowingStateLoss();
            }
        }
        // This is updated in every case, which is why only the very first call takes the null
        // branch above.
        mCurrentFragment = fragment;
    }
}
