/*
 * Builds the settings screen, which routes each row tap to account, security, feedback, about,
 * app-store or logout actions and shows and clears the on-disk image cache size. onCreate wires
 * the click handlers, shows the logout row only when logged in, and starts CalcCacheSizeTask.
 * CalcCacheSizeTask and DeleteCacheTask walk the same two cache directories off the main thread,
 * always passed in the same order, and update mCacheSizeText when they finish. Each task is kept
 * in a field so a new run or onStop can cancel the previous one. onLogin keeps isLogin and the
 * logout row in step with login changes.
 */
package com.brivazo.mine.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ixronex.utils.MGInfo;
import com.brivazo.R;
import com.brivazo.base.log.GDDebug;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.common.ui.GDDialog;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.gdusermanager.user.ILoginTarget;
import com.brivazo.login.login.task.LogoutTask;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 个人、设置页
 */
public class GDSettingsActivity extends GDBaseActivity implements
        View.OnClickListener, ILoginTarget {
    private static final String TAG = "GDSettingsActivity";
    public final static String KEY_IS_ACCEPT_PUSH = "key_is_accept_push";
    public final static boolean ENABLE_ACCEPT_PUSH = true;
    
    private static final String CRONET_IMAGE_CACHE = "image_cache";
    private static final String PICASSO_CACHE = "picasso-cache";
    private GDTextView mCacheSizeText;
    /**
     * Holds the running size task, or null when none, so a rerun or onStop can cancel it.
     */
    private CalcCacheSizeTask mCalcCacheSizeTask = null;
    /**
     * Holds the running delete task, or null when none, for the same cancel-on-rerun and onStop
     * handling.
     */
    private DeleteCacheTask mDeleteCacheTask = null;
    private GDTextView mTitleView;
    private GDUserManager mUserManager;
    /**
     * Cached login state read in onCreate and updated by onLogin; the account and security rows
     * use it to pick their route.
     */
    private boolean isLogin;
    private View mLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_settings_activity);
        mTitleView = mTitleBar.getTitleV();
        mTitleView.setGDText(getString(R.string.mine_settings));
        mCacheSizeText = (GDTextView) findViewById(R.id.settings_clean_cache_size);

        findViewById(R.id.layout_account).setOnClickListener(this);
        findViewById(R.id.layout_safe).setOnClickListener(this);
        findViewById(R.id.layout_cache).setOnClickListener(this);
        findViewById(R.id.layout_feedback).setOnClickListener(this);
        findViewById(R.id.layout_about).setOnClickListener(this);
        findViewById(R.id.layout_recommend).setOnClickListener(this);

        mLogout = findViewById(R.id.layout_logout);
        mLogout.setOnClickListener(this);
        mUserManager = GDUserManager.getInstance();
        isLogin = mUserManager.isLogin();
        if (isLogin) {
            mLogout.setVisibility(View.VISIBLE);
        } else {
            mLogout.setVisibility(View.GONE);
        }

        // Starts the size scan right away, so the cache size label fills in on its own without any
        // tap.
        doCalcCacheSizeTask();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Logged-in users go to profile editing and others to login; the security row below
            // follows the same rule.
            case R.id.layout_account: {
                if (isLogin) {
                    GDRouter.toUriAct(GDSettingsActivity.this, "mogu://edit");
                } else {
                    GDRouter.toUriAct(this, "mogu://login");
                }
            }
            break;
            case R.id.layout_safe: {
                if (isLogin) {
                    GDRouter.toUriAct(GDSettingsActivity.this, "mogu://account");
                } else {
                    GDRouter.toUriAct(this, "mogu://login");
                }
            }

            break;
            // Tapping the cache row deletes both cache directories' contents with no confirmation
            // step.
            case R.id.layout_cache: {
                doDeleteCacheTask();
            }
            break;
            case R.id.layout_feedback: {
                // Chooses the feedback page by locale, and passes the app channel and a title as
                // query parameters in the routed URL.
                if(CityUtils.isChinese()) {
                    GDRouter.toUriAct(GDSettingsActivity.this,
                                      "mogu://web?url=http://app.shop.example/h5/feedback_chinese.html" + "?channel=" + MGInfo.getChannel() + "&title=" + getResources().getString(R.string.mine_settings_string_recommend));

                } else {
                    GDRouter.toUriAct(GDSettingsActivity.this,
                                      "mogu://web?url=http://app.shop.example/h5/feedback_english.html" + "?channel=" + MGInfo.getChannel() + "&title=" + getResources().getString(R.string.mine_settings_string_recommend));

                }
            }
            break;
            case R.id.layout_recommend: {
                // The store URI may have no app to handle it, so the whole launch is wrapped and
                // any failure is only logged; the statistics event fires only after startActivity
                // returns normally.
                try {
                    final Uri uri = Uri.parse("market://details?id="
                            + getPackageName());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK opens the store listing in its own task, separate from this
                    // activity's stack.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                    GDVegetaglass.instance().event("000000022");
                } catch (Exception e) {
                    GDDebug.e(e.toString());
                }
            }
            break;

            case R.id.layout_about: {
                if(CityUtils.isChinese()) {
                    GDRouter.toUriAct(GDSettingsActivity.this,
                                      "mogu://web?url=http://app.shop.example/h5/about_chinese.html&title=" + getResources().getString(R.string.mine_settings_title_about));
                } else {
                    GDRouter.toUriAct(GDSettingsActivity.this,
                                      "mogu://web?url=http://app.shop.example/h5/about_english.html&title=" + getResources().getString(R.string.mine_settings_title_about));
                }
            }
            break;

            case R.id.layout_logout: {
                GDDialog.DialogBuilder dialogBuilder = new GDDialog.DialogBuilder(this);
                dialogBuilder.setTitleText(getResources().getString(R.string.logout_dialog_text));
                dialogBuilder.setPositiveButtonText(getResources().getString(R.string.logout_ok_btn));
                dialogBuilder.setNegativeButtonText(getResources().getString(R.string.logout_cancel));
                final GDDialog mDialog = dialogBuilder.build();
                // OK runs the logout request, and Cancel only dismisses the dialog and leaves the
                // session as it is.
                mDialog.setOnButtonClickListener(new GDDialog.OnButtonClickListener() {
                    @Override
                    public void onOKButtonClick(GDDialog dialog) {
                        logout();
                    }

                    @Override
                    public void onCancelButtonClick(GDDialog dialog) {
                        mDialog.cancel();
                    }
                });
                mDialog.show();
            }
            break;
        }
    }

    private void logout() {
        // On success the user manager is told first, then this screen closes and a toast confirms;
        // on failure only the user manager is told and the screen stays open.
        LogoutTask task = new LogoutTask(new Callback<String>() {
            @Override
            public void onSuccess(String mid) {
                GDUserManager.getInstance().onLogoutSuccess(mid);
                if (GDSettingsActivity.this != null) {
                    GDSettingsActivity.this.finish();
                    GDToast.showMsg(GDSettingsActivity.this, getResources().getString(R.string.mine_logout_success));
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                GDUserManager.getInstance().onLogoutError(msg);
            }
        });
        task.request();
    }


    @Override
    protected void onStop() {
        super.onStop();

        // Cancelling with interruption makes the recursive walks stop at their next isCancelled
        // check; onCancelled then runs instead of onPostExecute and hides the progress indicator.
        if (mCalcCacheSizeTask != null) {
            mCalcCacheSizeTask.cancel(true);
            mCalcCacheSizeTask = null;
        }

        if (mDeleteCacheTask != null) {
            mDeleteCacheTask.cancel(true);
            mDeleteCacheTask = null;
        }
    }

    private void doCalcCacheSizeTask() {
        // Any earlier scan is cancelled so two scans never race to write the size label.
        if (mCalcCacheSizeTask != null) {
            mCalcCacheSizeTask.cancel(true);
            mCalcCacheSizeTask = null;
        }

        File imageCacheDir1 = getImageCacheDir1();
        File imageCacheDir2 = getImageCacheDir2();

        mCalcCacheSizeTask = new CalcCacheSizeTask();
        // Argument order matters: index 0 is the picasso-cache directory and index 1 is
        // image_cache, as doInBackground reads them.
        mCalcCacheSizeTask.execute(imageCacheDir1,imageCacheDir2);
    }

    private void doDeleteCacheTask() {
        // A second tap cancels the delete still in progress and starts a new one over both
        // directories.
        if (mDeleteCacheTask != null) {
            mDeleteCacheTask.cancel(true);
            mDeleteCacheTask = null;
        }

        File imageCacheDir1 = getImageCacheDir1();
        File imageCacheDir2 = getImageCacheDir2();
        mDeleteCacheTask = new DeleteCacheTask();
        mDeleteCacheTask.execute(imageCacheDir1,imageCacheDir2);
    }

    /**
     * Both cache paths sit under the application cache directory and are rebuilt on every call, so
     * they are never cached in a field.
     */
    private File getImageCacheDir1() {
        return new File(getApplicationContext().getCacheDir(), PICASSO_CACHE);
    }
    private File getImageCacheDir2() {
        return new File(getApplicationContext().getCacheDir(), CRONET_IMAGE_CACHE);
    }

    @Override
    public void onLogin(boolean isLogin) {
        this.isLogin = isLogin;
        if (!isLogin) {
            mLogout.setVisibility(View.GONE);
        } else {
            mLogout.setVisibility(View.VISIBLE);
        }
    }

    private class DeleteCacheTask extends AsyncTask<File, Void, Boolean> {
        @Override
        protected Boolean doInBackground(File... params) {
            File imageCacheDir1 = params[0];
            File imageCacheDir2 = params[1];
            // Stays true unless a directory can't be listed or an entry can't be deleted; the
            // first such IOException stops the rest of the deletion.
            boolean result = true;
            try {
                // Missing directories are skipped, so an empty or never-created cache counts as
                // cleaned.
                if (imageCacheDir1 != null && imageCacheDir1.exists()) {
                    deleteContents(imageCacheDir1);
                }
                if (imageCacheDir2 != null && imageCacheDir2.exists()) {
                    deleteContents(imageCacheDir2);
                }
            } catch (IOException e) {
                result = false;
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            hideProgress();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            hideProgress();
            // The label is set straight to zero rather than rescanned after the delete.
            mCacheSizeText.setText("0.00M");
            GDToast.showMsg(GDSettingsActivity.this, R.string.settings_cache_cleaned);
        }

        /**
         * Removes everything inside dir but not dir itself; subdirectories are emptied first
         * because File.delete fails on a non-empty directory.
         */
        private void deleteContents(File dir) throws IOException {
            File[] files = dir.listFiles();
            // listFiles returns null for an unreadable path or a non-directory, which is reported
            // as an IOException so the task result turns false.
            if (files == null) {
                throw new IOException("not a readable directory: " + dir);
            }

            for (File file : files) {
                // Cancellation is checked before each entry, so a cancelled delete stops partway
                // and leaves the remaining files in place.
                if(this.isCancelled()) {
                    Log.d(TAG, "cancel task on delete contents");
                    break;
                }
                if (file.isDirectory()) {
                    deleteContents(file);
                }
                // A failed delete aborts the whole walk with an IOException instead of skipping
                // that file.
                if (!file.delete()) {
                    throw new IOException("failed to delete file: " + file);
                }
            }
        }
    }

    private class CalcCacheSizeTask extends AsyncTask<File, Void, Long> {
        @Override
        protected Long doInBackground(File... params) {
            File imageCacheDir1 = params[0];
            File imageCacheDir2 = params[1];
            // Starts at zero, so missing directories add nothing; the first directory sets the
            // total and the second adds to it.
            long cacheSize = 0;
            try {
                if (imageCacheDir1 != null && imageCacheDir1.exists()) {
                    cacheSize = getContentsLength(imageCacheDir1);
                }
                if (imageCacheDir2 != null && imageCacheDir2.exists()) {
                    cacheSize += getContentsLength(imageCacheDir2);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            return cacheSize;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            hideProgress();
        }

        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);
            hideProgress();
            // Converts bytes to megabytes in 1024 steps; for example 3,000,000 bytes gives 2.861
            // and shows as "2.86MB", and 1,572,864 bytes gives exactly 1.5, shown as "1.5MB"
            // because "#.##" drops trailing zeros.
            float size = aLong/1024.0f/1024.0f;
            DecimalFormat df = new DecimalFormat("#.##");
            String sizeValue = String.valueOf(df.format(size));
            if (sizeValue.equals("0.0")) {
                sizeValue += "0";
            }
            mCacheSizeText.setText(sizeValue + "MB");
        }

        /**
         * Sums file sizes recursively; an unlistable or empty directory adds 0 instead of failing,
         * and a cancel returns the partial sum gathered so far.
         */
        private long getContentsLength(File dir) throws IOException {
            File[] files = dir.listFiles();
            if (files == null || files.length == 0) {
                return 0;
            }

            long length = 0;
            for (File file : files) {
                if(this.isCancelled()) {
                    Log.d(TAG, "cancel task on get content length, temp length = " + length);
                    break;
                }
                if (file.isFile()) {
                    length += file.length();
                } else {
                    length += getContentsLength(file);
                }
            }

            return length;
        }
    }
}
