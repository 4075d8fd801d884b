package com.brivazo.hdp.framework;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.brivazo.hdp.framework.extend.HDPController;
import com.brivazo.hdp.framework.extend.v4.HDPFragment;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A web page open in the app's container (mogu://web), its plugins called the way Cordova calls them:
 * the plugin that config registers under a service name gets execute(action, JSON args, a
 * CallbackContext), and what it answers lands in results.
 */
public class PluginHost {
    public final FragmentActivity activity;
    public final HDPController controller;
    public final List<PluginResult> results = new ArrayList<PluginResult>();

    public PluginHost() {
        // The url parameter is the percent-encoded page address the container loads.
        activity = (FragmentActivity) open("mogu://web?url=http%3A%2F%2Fapp.example%2Fh5%2Fact.html");
        controller = ((HDPFragment) activity.getSupportFragmentManager().findFragmentByTag("main")).getController();
    }

    /** Opens a route the way Android does. */
    public static Activity open(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // resolveActivity returns null when no activity matches the route, and then this line
        // throws a NullPointerException.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        try {
            // The screen is built with the VIEW intent, so it sees the route as its data. A class
            // that can't be loaded fails the test as an AssertionError.
            return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public boolean exec(String service, String action, String args) throws JSONException {
        // execute's boolean is returned as is. The overridden sendPluginResult keeps each answer
        // in results, whether sent at once or later.
        return controller.appView.getPluginManager().getPlugin(service).execute(action, new JSONArray(args),
                new CallbackContext(service, controller.appView) {
                    @Override
                    public void sendPluginResult(PluginResult result) {
                        results.add(result);
                    }
                });
    }

    /** The last answer as "OK message" or "ERROR message", the message as the page gets it (JSON). */
    public String last() {
        // Throws when no answer has arrived yet. Status is compared by ordinal because getStatus
        // gives an int. A JSON string message keeps its quotes, so "OK" reads as OK "OK".
        PluginResult r = results.get(results.size() - 1);
        return (r.getStatus() == PluginResult.Status.OK.ordinal() ? "OK " : "ERROR ") + r.getMessage();
    }
}
