/*
 * Exercises the profile editor against the test server: each row opens a picker for a result, and
 * pick and back hand that result back by hand, since Robolectric does not deliver it between
 * activities. The first test chains birthday, job and a two-level country and area picker, leaves
 * with Save and reopens the page to read the saved values from the server. The second feeds an
 * album pick back as a file uri, waits for the upload and checks that the saved avatar url serves
 * the uploaded picture. Both sign in a freshly registered user and wait for its name to load
 * first.
 */
package com.brivazo.profile.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import com.brivazo.R;
import com.ixronex.image.ImageRequestUtils;
import com.ixronex.image.ImageUtils;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.Screens;
import com.brivazo.profile.myinfo.address.data.CountryInfo;
import com.brivazo.profile.utils.AppJsonFileReader;
import com.brivazo.profile.utils.ProfileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest extends Screens {

    /**
     * Birthday, job, country and area picked, saved, and shown again from the server.
     */
    @Test
    public void editsTheProfileWithItsPickers() {
        GDUserManager.getInstance().onLoginSuccess(register("pia@example.com", "secret1"));
        MyProfileActivity profile = open("mogu://edit");
        // The name comes from the server, so the page is ready for edits only once it shows.
        waitFor(() -> "Ann".equals(view(profile, R.id.edit_name).getText().toString()));

        Activity birthday = pick(profile, R.id.layout_birthday);
        tap(birthday.findViewById(R.id.birthday_view));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May, giving 20 May 1995; only the year is
        // checked later.
        dialog.updateDate(1995, 4, 20);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Back leaves the birthday picker, which back() below requires to be finishing.
        birthday.onBackPressed();
        back(profile, birthday);

        Activity job = pick(profile, R.id.layout_job);
        tapText(job.getWindow().getDecorView(), "Designer");
        back(profile, job);

        // The names are read from the same assets file the app uses, keyed by code, so the
        // expected text does not depend on the language of that file; place is "<name of 11>-<name
        // of 1101>", the form text_country shows.
        Map<String, String> names = AppJsonFileReader.getListCountryAndArea(
                AppJsonFileReader.getJson(profile, ProfileUtils.getAssetsName()));
        String place = names.get("11") + "-" + names.get("1101");
        Activity countryAndArea = pick(profile, R.id.layout_country);
        // The country and area screen opens its own pickers, so results travel two levels back.
        Activity country = pick(countryAndArea, R.id.layout_country);
        ListView list = (ListView) country.findViewById(R.id.country_list);
        waitFor(() -> list.getCount() > 0);
        // A ListView makes views only for rows on screen, so the wanted country is scrolled to
        // with setSelection before its text can be found and tapped.
        for (int i = 0; i < list.getCount(); i++) {
            if (names.get("1").equals(((CountryInfo) list.getItemAtPosition(i)).getCountryName())) {
                list.setSelection(i);
            }
        }
        // setSelection takes effect on the next layout, hence the wait.
        waitFor(() -> find(country.getWindow().getDecorView(), names.get("1")) != null);
        tapText(country.getWindow().getDecorView(), names.get("1"));
        back(countryAndArea, country);
        Activity area = pick(countryAndArea, R.id.layout_area);
        // the picker's back arrow leaves it
        tap(area.findViewById(R.id.left_btn));
        assertTrue(area.isFinishing());
        area = pick(countryAndArea, R.id.layout_area);
        // The first tap picks the region and the second its sub-area in the same picker, which
        // then finishes with both.
        tapText(area.getWindow().getDecorView(), names.get("11"));
        tapText(area.getWindow().getDecorView(), names.get("1101"));
        back(countryAndArea, area);
        // The back arrow here returns the combined choice to the profile.
        tap(countryAndArea.findViewById(R.id.left_btn));
        back(profile, countryAndArea);
        assertEquals(place, view(profile, R.id.text_country).getText().toString());

        // leaving with the picks asks to save them; Save saves them
        tap(profile.findViewById(R.id.left_btn));
        // The dialog's Save button is found by its text.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Save");
        waitFor(profile::isFinishing);
        // A new page reads the profile from the server, so these checks prove the values were
        // saved, not just shown.
        MyProfileActivity again = open("mogu://edit");
        waitFor(() -> "Designer".equals(view(again, R.id.text_job).getText().toString()));
        // Only the year is checked, leaving the date's display format to the app.
        assertTrue(view(again, R.id.text_birthday).getText().toString().contains("1995"));
        waitFor(() -> place.equals(view(again, R.id.text_country).getText().toString()));
        assertEquals(place, view(again, R.id.text_country).getText().toString());
        GDUserManager.getInstance().onLogoutSuccess(null);
    }

    /**
     * An avatar picked from the album is uploaded, and saving the profile keeps its url on the user;
     * the url shows that picture.
     */
    @Test
    public void uploadsTheAvatarPickedFromTheAlbum() throws Exception {
        GDUserManager.getInstance().onLoginSuccess(register("ava@example.com", "secret1"));
        MyProfileActivity profile = open("mogu://edit");
        waitFor(() -> "Ann".equals(view(profile, R.id.edit_name).getText().toString()));
        // An 8x8 PNG written to the cache dir is the picture returned from the album; its width is
        // checked at the end.
        File png = new File(profile.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(profile.findViewById(R.id.profile_avatar_layout));
        // Item 1 of the avatar dialog is the album choice, which starts the gallery for a result.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The album's answer is given by returning the PNG's file uri with RESULT_OK to the same
        // request.
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // the picked copy is deleted once the upload has answered
        File picked = new File(ImageUtils.getDefaultCacheFileDir(), "avatar.jpg");
        waitFor(() -> !picked.exists());
        // The right button saves the profile, finishing the page once done.
        tap(profile.findViewById(R.id.right_btn));
        waitFor(profile::isFinishing);
        String avatar = GDUserManager.getInstance().getUserData().getAvatar();
        // The saved avatar is a url on the image host, not the local file.
        assertTrue(avatar.startsWith("http://img.app.example/upload/"));
        Bitmap[] shown = new Bitmap[1];
        ImageRequestUtils.requestBitmap(profile, avatar, new ImageRequestUtils.OnRequestListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                shown[0] = bitmap;
            }

            @Override
            public void onFailed() {
            }
        });
        // The request answers asynchronously through the listener, so the bitmap is polled for.
        waitFor(() -> shown[0] != null);
        // Width 8 shows that the served image is the uploaded one.
        assertEquals(8, shown[0].getWidth());
    }

    /**
     * Taps the row and opens the picker it starts for a result.
     */
    private static Activity pick(Activity from, int row) {
        // The tapped row must start its picker with startActivityForResult, or the lookup finds no
        // intent.
        tap(from.findViewById(row));
        return open(shadowOf(from).getNextStartedActivityForResult().intent);
    }

    /**
     * Hands the picker's result back to the screen that asked for it.
     */
    private static void back(Activity to, Activity picker) {
        assertTrue(picker.isFinishing());
        // Passes the picker's result code and data to the caller, the step Robolectric leaves to
        // the test; idle then runs the work this queues.
        shadowOf(to).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }
}
