/*
 * Checks for a newer app version and takes the user from a prompt, through an APK download, to the
 * system installer. work() fires UpdateAppTask, and a usable result goes to showUpdateDialog. Its
 * OK button calls downloadApk, which reuses an APK already saved for that version or downloads it
 * while a progress dialog tracks it. installApk then hands the file to the installer, but only if
 * its package name and signatures match this app. Every UI step returns quietly once the weakly
 * held Context has been cleared.
 */
package com.brivazo.biz.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.brivazo.biz.constant.GDConstants;
import com.brivazo.common.ui.GDDialog;
import com.brivazo.downloader.api.ClientConfig;
import com.brivazo.downloader.api.DownloadCallback;
import com.brivazo.downloader.api.ErrorType;
import com.brivazo.downloader.api.MGDownloadManager;
import com.brivazo.downloader.api.filedownload.MGFileDownloadClient;
import com.brivazo.downloader.api.filedownload.MGFileDownloadInfo;
import com.brivazo.gdsdk.api.Callback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;

public class UpdateApp {

    private GDDialog mUpdateDialog;

    /**
     * Held weakly, so this object does not keep the Context alive; every UI method checks get()
     * for null before using it.
     */
    private WeakReference<Context> mContext;

    public UpdateApp(Context context) {
        mContext = new WeakReference<Context>(context);

    }

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static UpdateApp getInstance(Context context) {
        return new UpdateApp(context);
    }

    public final void work() {
        new UpdateAppTask(new Callback<UpdateResult>() {
            @Override
            public void onSuccess(UpdateResult data) {
                // Only results with a non-empty updateUrl and ver are shown; failures and empty
                // results show nothing.
                if (data != null && data.isUseful()) {
                    showUpdateDialog(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        }).request();
    }


    private final void showUpdateDialog(final UpdateResult data) {

        if (mContext == null || mContext.get() == null) {
            return;
        }

        // A forced update sets only a positive button, labelled with leftBtn, and the dialog
        // cannot be cancelled. An optional update gets both buttons, with rightBtn on the positive
        // one.
        if (data.isForce()) {
            mUpdateDialog = new GDDialog
                    .DialogBuilder(mContext.get())
                    .setTitleText(data.getTitle())
                    .setBodyText(data.getMsg())
                    .setPositiveButtonText(data.getLeftBtn())
                    .build();

            mUpdateDialog.setCancelable(false);
        } else {
            mUpdateDialog = new GDDialog
                    .DialogBuilder(mContext.get())
                    .setTitleText(data.getTitle())
                    .setBodyText(data.getMsg())
                    .inverseButton()
                    .setPositiveButtonText(data.getRightBtn())
                    .setNegativeButtonText(data.getLeftBtn())
                    .build();
        }

        mUpdateDialog.setOnButtonClickListener(new GDDialog.OnButtonClickListener() {
            @Override
            public void onOKButtonClick(GDDialog dialog) {
                try {
                    dialog.dismiss();
                    downloadApk(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelButtonClick(GDDialog dialog) {
                dialog.dismiss();
            }
        });
        mUpdateDialog.show();
    }

    public final void downloadApk(final UpdateResult data) throws Exception {

        if (mContext == null || mContext.get() == null) {
            return;
        }

        // The range is 0 to 100, and onDownloadUpdate treats progress as a fraction: 0.425 becomes
        // (int) 42.5 = 42.
        final ProgressDialog pd = new ProgressDialog(mContext.get());// 进度条对话框
        pd.setMax(100);
        pd.setMessage("下载完成的百分比");
        pd.setCancelable(false);

        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setIndeterminate(false);
        pd.show();

        // The path is the update directory plus the version, so ver 3.3.0 gives 3.3.0.apk. A file
        // already there from an earlier download is installed without fetching it again.
        final File file = new File(GDConstants.Init.UPDATE_APK_FILE_PATH + data.getVer() + ".apk");

        if (file.exists()) {
            pd.dismiss();
            installApk(file);
        } else {

            MGFileDownloadClient fileDownloadClient = MGDownloadManager.getInstance(mContext.get().getApplicationContext()).getFileDownloadClient();
            ClientConfig mConfig = new ClientConfig(false, 1001);
            fileDownloadClient.setClientConfig(mConfig);

            // The download target is that same path, so the exists() check above finds the file on
            // a later run.
            MGFileDownloadInfo info = new MGFileDownloadInfo(data.getUpdateUrl(), data.getUpdateUrl(), GDConstants.Init.UPDATE_APK_FILE_PATH + data.getVer() + ".apk", "");
            fileDownloadClient.getFile(info, new DownloadCallback() {
                @Override
                public void onDownloadUpdate(String url, float progress, long currentLength, long totalLength) {
                    pd.setProgress((int)(progress * 100));
                }

                @Override
                public void onDownloadComplete(String url, String filePath) {
                    installApk(filePath);

                    // For a forced update the progress dialog stays on screen after installApk is
                    // called; only optional updates reset and dismiss it.
                    if (!data.isForce()) {
                        pd.setProgress(0);
                        pd.dismiss();
                    }
                }

                @Override
                public void onDownloadFail(String url, ErrorType error) {
                    pd.setProgress(0);
                    pd.dismiss();
                }
            });
        }

    }

    public final void installApk(String filePath) {
        installApk(new File(filePath));
    }

    /**
     * If isSignedLikeInstalledApp rejects the file, it is deleted and nothing is launched, so the
     * next attempt downloads it again.
     */
    public final void installApk(File file) {

        if (mContext == null || mContext.get() == null) {
            return;
        }

        Context context = mContext.get();
        if (!isSignedLikeInstalledApp(context, file)) {
            file.delete();
            return;
        }

        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Returns true only when the archive parses, declares this app's own package name and has a
     * signature array equal element by element to the installed app's. Missing signatures or a
     * failed lookup give false.
     */
    private static boolean isSignedLikeInstalledApp(Context context, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
