/*
 * Base class for each channel tab on the home screen, reading its channel and city from fragment
 * arguments and calling the abstract loadData on resume. The mIsChange flag marks that the city
 * changed, so the next loadData call gets true once and later calls get false. setCity loads at
 * once when the fragment is already resumed and otherwise leaves the load to onResume.
 */
package com.brivazo.channel;

import android.os.Bundle;

import com.brivazo.base.GDBaseFragment;
import com.brivazo.basecomponent.BaseFragment;
import com.brivazo.common.data.Channel;
import com.brivazo.common.data.City;

public abstract class GDHomeFragment extends GDBaseFragment {


    protected Channel mChannelLable;
    protected City mCity;
    /**
     * True until a load has used it; set again by onCreate and setCity.
     */
    protected boolean mIsChange = true;
    protected final long mAnimationStartTime = 500;
    protected final long mAnimationEndTime = 500;
    protected int mListEmptyType = 7;
    // 当前页面是否对用户可见
    protected boolean mIsFront = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments must carry the Lable and City keys; without an arguments bundle,
        // getArguments returns null and this line throws.
        mChannelLable = (Channel) bundle.get("Lable");
        mCity = (City) bundle.get("City");
        mIsChange = true;
    }


    //=========================================================================
    //          loadData加载数据
    //=========================================================================
    public abstract void loadData(boolean isChange);

    public String getCityId() {
        return String.valueOf(mCity.getCityId());
    }

    public void setCity(City city) {
        if (city != null) {
            mCity = city;
            mIsChange = true;
            // Only a resumed fragment reloads immediately; otherwise mIsChange stays true and the
            // next onResume loads with true.
            if (mStatus == BaseFragment.FRAGMENT_STATUS.RESUME) {
                loadData(mIsChange);
                mIsChange = false;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsFront = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 城市变化后以 true 加载一次，加载后重置标识量
        loadData(mIsChange);
        mIsChange = false;
    }
}
