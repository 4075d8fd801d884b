/*
 * Home-screen header that inflates index_header and shows the user's name, a greeting based on the
 * hour of day, a city spinner and new-message tip icons. Either a Chinese or an English name
 * layout is shown, chosen by CityUtils.isChinese, and the name is shortened with an ellipsis when
 * it is too wide. setTopUserName runs once at construction and can be called again to refresh the
 * name after login changes.
 */
package com.brivazo.host.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.data.City;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.channel.channel.widget.GDSpinner;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.gdusermanager.user.GDUserManager;

import java.util.Calendar;
import java.util.List;

public class HeaderView extends RelativeLayout{

    private GDTextView mCHUserName;
    private GDTextView mENUserName;
    private GDTextView mCHRegard;
    private GDTextView mENRegard;
    private GDSpinner mCitySelectView;
    private View mNameLayout;
    private View mCHUnameLayout;
    private View mEnUnameLayout;
    private ImageView mENIVMessageIcon;
    private ImageView mCHIVMessageIcon;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflation happens during construction, so every view lookup and the first name update
        // are done before the constructor returns.
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.index_header, this, true);

        mCHUnameLayout = findViewById(R.id.china_layout);
        mCHUserName = (GDTextView) findViewById(R.id.username);
        mCHRegard = (GDTextView) findViewById(R.id.regard);
        mCHIVMessageIcon = (ImageView) findViewById(R.id.ch_iv_new_message_tip);
        mCHUserName.measure(0,0);

        mEnUnameLayout = findViewById(R.id.en_layout);
        mENUserName = (GDTextView) findViewById(R.id.en_username);
        mENRegard = (GDTextView) findViewById(R.id.en_regard);
        mNameLayout = findViewById(R.id.name_layout);
        mENIVMessageIcon = (ImageView) findViewById(R.id.en_iv_new_message_tip);

        mCitySelectView = (GDSpinner) findViewById(R.id.city_select);

        setTopUserName();
    }

    public void setCityChangedListener(final GDSpinner.SelectItemListener listener) {
        mCitySelectView.setSelectListener(listener);

    }

    public void setTopUserName() {
        // Guests see the index_top_unlogin_name string; a logged-in user sees the name from
        // GDUserManager.
        String userName = getContext().getString(R.string.index_top_unlogin_name);
        if(GDUserManager.getInstance().isLogin()) {
            userName = GDUserManager.getInstance().getUname();
        }
        if(CityUtils.isChinese()) {
            setCHUserName(userName);
        } else {
            setENUserName(userName);
        }
        // The greeting text is written only into the Chinese regard view.
        setRegard();
    }


    public void setCityData(List<City> data,int defaultCity) {
        mCitySelectView.setData(data, defaultCity);
    }

    private void setENUserName(String userName) {
        mCHUnameLayout.setVisibility(GONE);
        mEnUnameLayout.setVisibility(VISIBLE);
        // The English name may take the screen width minus 181dp; the Chinese layout reserves
        // 215dp instead.
        int maxWidth = ScreenTools.instance().getScreenWidth() - ScreenTools.instance().dip2px(181);
        setUserName(mENUserName, maxWidth, userName ,true);
    }

    private void setCHUserName(String userName) {
        mEnUnameLayout.setVisibility(GONE);
        mCHUnameLayout.setVisibility(VISIBLE);
        int maxWidth = ScreenTools.instance().getScreenWidth() - ScreenTools.instance().dip2px(215);
        setUserName(mCHUserName, maxWidth, userName ,false);

    }

    // 用户名过长时逐字截断并追加省略号
    private void setUserName(TextView textView,int maxWidth,String userName, boolean isEn) {
        // An unspecified measure spec gives the text's natural width, the figure compared against
        // maxWidth. Names that fit get "!" (English) or ", " (Chinese) appended. Otherwise
        // characters are dropped from the end until the first prefix narrower than maxWidth,
        // stopping at one character, and "..." is added. The width of the suffix itself is never
        // measured.
        textView.setText(userName);
        textView.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
        int measuredWidth = textView.getMeasuredWidth();
        if(measuredWidth >= maxWidth) {
            for(int i = userName.length();i>=1;i--) {
                String substring = userName.substring(0, i);
                textView.setText(substring);
                textView.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
               if(textView.getMeasuredWidth()<maxWidth) {
                   break;
               }
            }
            textView.setText(textView.getText() + "...");

        } else {
            if(isEn) {
                textView.setText(textView.getText() + "!");
            } else {
                textView.setText(textView.getText() + ", ");
            }
        }

    }



    private void setRegard() {
        Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY is 0 to 23 in the device's default time zone.
        int hour = c.get(Calendar.HOUR_OF_DAY);

        // Morning covers 6 to 9, afternoon 11 to 13, and night 20 to 23 and 0 to 2. Every other
        // hour, such as 10 or 15, falls through to the plain hello.
        if(hour >= 6 && hour< 10) {
            mCHRegard.setText(getContext().getString(R.string.good_morning));
        } else if(hour >= 11 && hour < 14) {
            mCHRegard.setText(getContext().getString(R.string.good_afternoon));
        } else if((hour >= 20 && hour < 24) || (hour>=0 && hour<3)){
            mCHRegard.setText(getContext().getString(R.string.good_night));
        } else {
            mCHRegard.setText(getContext().getString(R.string.hello));
        }
    }

    public View getNameLayout() {
        return mNameLayout;
    }

    public void hasMessageIcon(boolean hasMessage) {
        if(hasMessage) {
            mCHIVMessageIcon.setVisibility(VISIBLE);
            mENIVMessageIcon.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icons' space, so the name layouts do not shift
            // when the tip toggles.
            mCHIVMessageIcon.setVisibility(INVISIBLE);
            mENIVMessageIcon.setVisibility(INVISIBLE);
        }
    }

}
