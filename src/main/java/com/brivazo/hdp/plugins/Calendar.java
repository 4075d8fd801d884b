/*
 * A Cordova plugin whose add action opens the system calendar editor, prefilled from the first
 * argument object, and then reports success to the JavaScript callback.
 */
package com.brivazo.hdp.plugins;

import android.content.Intent;

import com.brivazo.hdp.framework.extend.HDPBasePlugin;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Calendar extends HDPBasePlugin {

	public static final String ACTION_ADD_CALENDAR_ENTRY = "add";

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		boolean result = false;
		try {
			if (ACTION_ADD_CALENDAR_ENTRY.equals(action)) {

				// startTime and endTime must be numbers, and title, description and subTitle must
				// be present. A missing key throws and is reported through the error callback.
				JSONObject options = args.getJSONObject(0);
				
				Intent calIntent = new Intent(Intent.ACTION_EDIT)
								.setType("vnd.android.cursor.item/event")
								.putExtra("beginTime", options.getLong("startTime"))
								.putExtra("endTime", options.getLong("endTime"))
								.putExtra("title", options.getString("title"))
								.putExtra("description", options.getString("description"))
								.putExtra("eventLocation", options.getString("subTitle"));
				cordova.getActivity().startActivity(calIntent);
				// Success means the editor was opened, not that an event was saved.
				callbackContext.success();
				result = true;
			} else {
				callbackContext.error("Invalid action");
			}
		} catch (Exception e) {
			System.err.println("Exception: " + e.getMessage());
			callbackContext.error(e.getMessage());
		}
		return result;
	}
}
