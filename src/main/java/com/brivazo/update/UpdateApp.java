/*
 * Checks for an app update and guides the user through installing it. work() sends an
 * UpdateAppTask, and a useful result shows a dialog. Its OK button leads to downloadApk, which
 * installs an APK already saved for that version, or else downloads it while a progress dialog
 * tracks the percentage and then installs it. The Context is held weakly, and each step that needs
 * it returns quietly once it is gone. getInstance builds a new object on every call, so callers
 * share no dialog state.
 */
package com.brivazo.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brivazo.common.GDConstants;
import com.brivazo.common.api.task.UpdateAppTask;
import com.brivazo.common.data.UpdateResult;
import com.brivazo.downloader.api.ClientConfig;
import com.brivazo.downloader.api.DownloadCallback;
import com.brivazo.downloader.api.ErrorType;
import com.brivazo.downloader.api.MGDownloadManager;
import com.brivazo.downloader.api.filedownload.MGFileDownloadClient;
import com.brivazo.downloader.api.filedownload.MGFileDownloadInfo;
import com.brivazo.framework.utils.GDDialog;
import com.brivazo.gdsdk.api.Callback;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class UpdateApp {

    /**
     * Held weakly so a pending request or download does not keep the Context alive; each use
     * checks get() for null first.
     */
    private WeakReference<Context> mContext;

    private GDDialog mUpdateDialog;

    public UpdateApp(Context context) {
        mContext = new WeakReference<>(context);
    }

    public static UpdateApp getInstance(Context context) {
        return new UpdateApp(context);
    }

    public final void work() {

        // Failures are ignored, and a dialog appears only for a non-null result whose isUseful()
        // returns true.
        new UpdateAppTask(new Callback<UpdateResult>() {
            @Override
            public void onSuccess(final UpdateResult data) {
                if (data != null && data.isUseful()) {
                    showUpdateDialog(data);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        }).request();
    }

    private final void showUpdateDialog(final UpdateResult data) {
        // get() turns null once the Context has been collected, so it is checked along with the
        // field.
        if (mContext == null || mContext.get() == null) {
            return;
        }
        // A forced update gets one button labelled with getLeftBtn and cannot be cancelled.
        // Otherwise inverseButton is applied, the positive button uses getRightBtn and the
        // negative one uses getLeftBtn.
        if (data.isForce()) {
            mUpdateDialog = new GDDialog.DialogBuilder(mContext.get())
                    .setTitleText(data.getTitle()).setBodyText(data.getMsg())
                    .setPositiveButtonText(data.getLeftBtn()).build();
            mUpdateDialog.setCancelable(false);
        } else {
            mUpdateDialog = new GDDialog.DialogBuilder(mContext.get())
                    .setTitleText(data.getTitle()).setBodyText(data.getMsg())
                    .inverseButton().setPositiveButtonText(data.getRightBtn())
                    .setNegativeButtonText(data.getLeftBtn()).build();
        }
        mUpdateDialog
                .setOnButtonClickListener(new GDDialog.OnButtonClickListener() {

                    @Override
                    public void onOKButtonClick(GDDialog gdDialog) {
                        // The dialog closes before the download starts. Any exception from
                        // downloadApk, including an IOException from the path check, is caught and
                        // printed, and nothing else follows.
                        try {
                            gdDialog.dismiss();
                            downloadApk(data);

                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelButtonClick(GDDialog gdDialog) {
                        gdDialog.dismiss();
                    }
                });
        mUpdateDialog.show();
    }

    public final void downloadApk(final UpdateResult data) throws Exception {
        if (mContext == null || mContext.get() == null) {
            return;
        }
        // The progress runs from 0 to 100, and the user cannot cancel the dialog, so it closes
        // only through the dismiss calls below.
        final ProgressDialog pd = new ProgressDialog(mContext.get());
        pd.setMax(100);
        pd.setMessage("下载完成的百分比");
        pd.setCancelable(false);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setIndeterminate(false);
        pd.show();

        // The path is the configured update prefix plus the version plus .apk, so version 5 gives
        // the prefix followed by 5.apk.
        File file = new File(GDConstants.Init.UPDATE_APK_FILE_PATH + data.getVer() + ".apk");

        // A version string that resolves outside the update directory, for example one with upward
        // path segments, ends the call after the progress dialog closes.
        if (!isInsideUpdateDir(file)) {
            pd.dismiss();
            return;
        }

        // A file already saved for this version is installed at once, with no new download.
        if (file.exists()) {
            pd.dismiss();
            installApk(file);
        } else {
            MGFileDownloadClient fileDownloadClient = (MGDownloadManager.getInstance(mContext.get())).getFileDownloadClient();
            ClientConfig mConfig = new ClientConfig(false, 1001);
            fileDownloadClient.setClientConfig(mConfig);

            // The update URL fills both of the first two arguments, and the target path is built
            // the same way as file above.
            MGFileDownloadInfo info = new MGFileDownloadInfo(data.getUpdateUrl(), data.getUpdateUrl(),
                    GDConstants.Init.UPDATE_APK_FILE_PATH + data.getVer() + ".apk", "");
            fileDownloadClient.getFile(info, new DownloadCallback() {

                public void onDownloadUpdate(String fileId, float percent, long currentLength, long totalLength) {
                    // percent is taken as a fraction and truncated, so 0.427 becomes progress 42.
                    pd.setProgress((int) (percent * 100));

                }

                public void onDownloadComplete(String fileId, String filePath) {

                    installApk(filePath);

                    // For a forced update, the progress dialog stays open after the installer
                    // starts. Optional updates reset it and close it.
                    if (!data.isForce()) {
                        pd.setProgress(0);
                        pd.dismiss();
                    }
                }

                public void onDownloadFail(String fileId, ErrorType e) {
                    // A failure only resets and closes the progress dialog; no message or retry
                    // follows.
                    pd.setProgress(0);
                    pd.dismiss();
                }
            });
        }
    }

    public final void installApk(final String filePath) {
        installApk(new File(filePath));
    }

    private static boolean isInsideUpdateDir(File file) throws IOException {
        // Takes the parent directory of the prefix and falls back to the current directory when
        // there is none. It makes both paths canonical and compares them as strings. The added
        // separator stops /a/updatex/f.apk from matching a base of /a/update.
        File base = new File(GDConstants.Init.UPDATE_APK_FILE_PATH + ".apk").getParentFile();
        File baseDir = (base == null ? new File("") : base).getAbsoluteFile().getCanonicalFile();
        String basePath = baseDir.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getAbsoluteFile().getCanonicalFile().getPath().startsWith(basePath);
    }

    /**
     * 安装应用
     *
     * @param file 文件
     */
    public final void installApk(File file) {
        if (mContext == null || mContext.get() == null) {
            return;
        }
        // The file goes out as a file URI with the package-archive MIME type in a VIEW intent,
        // started from the held Context.
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.get().startActivity(intent);
    }
}
