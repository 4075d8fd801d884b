/*
 * Hosts one GDChannelFragment and lets deep links and GDNewsItemView choose which channel it
 * shows. onCreate reads the channelId query parameter from the intent URI before loading the
 * fragment, so the fragment starts on that channel. onNewIntent rereads it and moves an already
 * added fragment there. launch builds such a URI and sends it through GDRouter.
 */
package com.brivazo.channel.channel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.common.item.GDNewsItemView;
import com.brivazo.biz.data.Channel;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gduikit_text.GDTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Channel Fragment Activity.
 */
public class GDChannelFragmentActivity extends GDBaseActivity implements GDNewsItemView.OnChangeChannelListener {

    public static final String KEY_CHANNEL_ID = "channelId";

    private FragmentManager fragmentManager;

    private GDChannelFragment fragment;

    private GDTextView mTitleTv;

    private String mSelectChannelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before loadChannelFragment so mSelectChannelId is set when the fragment gets its
        // channels.
        handleIntent(getIntent());
        setContentView(R.layout.channel_fragment_activity);
        initView();
        loadChannelFragment();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    private void initView() {
        mTitleTv = getTitleBar().getTitleV();

        mTitleTv.setText(R.string.discover_subtitle_channels);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
        if (fragment != null && fragment.isAdded()) {
            fragment.setChannelById(mSelectChannelId);
        }
    }

    /**
     * A null intent or URI keeps the previous selection; a URI without the parameter sets it to
     * null, which the fragment maps to the first channel.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {

            Uri uri = intent.getData();

            if (uri != null) {
                uri.getHost();
                mSelectChannelId = uri.getQueryParameter(KEY_CHANNEL_ID);
            }
        }
    }

    private void loadChannelFragment() {
        List<Channel> channels = CityUtils.getChannel();
        fragmentManager = getSupportFragmentManager();
        // A fragment restored in the container by the framework is reused and given fresh channels
        // rather than adding a second one.
        if (fragmentManager.findFragmentById(R.id.channel_content) instanceof GDChannelFragment) {
            fragment = (GDChannelFragment) fragmentManager.findFragmentById(R.id.channel_content);
            fragment.setChannel(channels,mSelectChannelId);
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment = new GDChannelFragment();
        fragment.setChannel(channels,mSelectChannelId);
        transaction.add(R.id.channel_content, fragment);
        transaction.commit();
    }

    /**
     * The id is formatted straight into the URI, so a null id becomes the text "null".
     */
    public static void launch(Context context, String channelId) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        GDRouter.toUriAct(context, String.format("mogu://channel?channelId=%s", channelId));
    }

    @Override
    public void changeChannel(String channId) {
        // Ignored until loadChannelFragment has set the fragment.
        if (fragment != null) {
            fragment.setChannelById(channId);
        }
    }


}
