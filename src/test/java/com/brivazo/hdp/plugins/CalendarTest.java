/*
 * Calls the Calendar plugin's add action through PluginHost. It checks that add starts the
 * calendar editor for an event, with begin time and location taken from the JSON argument, and
 * answers OK. An event lacking endTime must instead be answered with an error carrying the JSON
 * lookup's message. The argument uses unquoted keys and single quotes, which org.json's parser
 * accepts.
 */
package com.brivazo.hdp.plugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivazo.hdp.framework.PluginHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Test
    public void addOpensTheCalendarEditorWithTheEvent() throws Exception {
        PluginHost host = new PluginHost();
        host.exec("Calendar", "add", "[{startTime:1000,endTime:2000,title:'Show',description:'Spring show',subTitle:'Hall 1'}]");
        Intent editor = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, editor.getAction());
        assertEquals("vnd.android.cursor.item/event", editor.getType());
        assertEquals(1000L, editor.getLongExtra("beginTime", 0));
        // subTitle is what ends up as eventLocation.
        assertEquals("Hall 1", editor.getStringExtra("eventLocation"));
        assertEquals("OK \"OK\"", host.last());

        host.exec("Calendar", "add", "[{startTime:1000}]");
        // Nothing is checked about a started screen here, only the error answer.
        assertEquals("ERROR \"No value for endTime\"", host.last());
    }
}
