/*
 * The "imageUpdate" action stores the callback and JPEG quality, then asks the user to choose
 * camera or album. The chosen image comes back through handleSystemImageCallback, reachable
 * through the static instance. The image is scaled to a 480-pixel width and compressed into a
 * cache JPEG. That file is reopened as a stream, decoded and uploaded, and the upload result goes
 * to the stored callback.
 */
package com.fenmelio.hdp.plugins4mogu.image;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.ixronex.image.ImageCaptureHelp;
import com.ixronex.image.ImageUtils;
import com.ixronex.utils.AMUtils;
import com.brivazo.R;
import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.gdapi.GDPostImageKit;
import com.brivazo.gdapi.IRequest;
import com.brivazo.hdp.framework.extend.HDPBasePlugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lets the user pick an image from the camera or album, compresses it and uploads it.
 *
 * args[0]:图片地址<br/>
 * args[1]:图片品质<br/>
 */
public class ImagePlugin extends HDPBasePlugin {
    private final static String TAG = "ImageUpdatePlugin";
    /**
     * Set in initialize, so it points at the most recently initialized plugin.
     */
    public static ImagePlugin instance;
    /**
     * Overwritten on every imageUpdate call, so an earlier pending pick reports to the newest
     * callback.
     */
    private CallbackContext callbackContext;
    /**
     * Stays 80 until an imageUpdate call with more than one argument replaces it; the value then
     * carries over to later calls.
     */
    private int quality = 80;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        instance = this;
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        boolean isOK = false;

        // A finishing activity gets false and no dialog.
        if (cordova.getActivity().isFinishing())return isOK;

        if (action.equals("imageUpdate")) {
            // Any parse error is swallowed, leaving quality at its previous value.
            if (args.length() > 1) {
                try {
                    String arg1 = args.getString(0);
                    quality = args.getInt(1);
                    arg1.split("/");
                } catch (Exception e) {
                }
            }

            this.callbackContext = callbackContext;//used to call back when data is returned
            showAlertDialog();
            // Every action other than "imageUpdate" returns false.
            isOK = true;
        }
        return isOK;
    }

    /**
     * 弹出选择照片的提示框
     */
    private void showAlertDialog() {
        String[] items = new String[] { cordova.getActivity().getResources().getString(R.string.user_info_upload_from_camera),//拍照
                                        cordova.getActivity().getResources().getString(R.string.user_info_upload_from_album)//从相册选择
                                        };
                                              
        AlertDialog.Builder builder = new AlertDialog.Builder(cordova.getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The index follows the items array: 0 is camera, 1 is album; dismissing the
                // dialog starts neither.
                switch (which)
                {
                case 0:
                    ImageCaptureHelp.toImgFromCamera(cordova.getActivity());//拍照
                    break;
                case 1:
                    ImageCaptureHelp.toImgFromAlbum(cordova.getActivity());//从相册选择
                    break;
                }
                dialog.dismiss();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    
    /**
     * 外部调用图片文件地址
     * @param abPath 图片文件的绝对地址
     */
    public void handleImageFile(String abPath) {
        processImgFile(abPath);
    }
    
    /**
     * 压缩bitmap并保存文件, 再读取到内存, 再执行更换图片
     */
    private void processImgFile(String abPath) {
        if (!TextUtils.isEmpty(abPath)) {
            File file = new File(abPath);
            if (file.exists()) {
                // Scaled to a fixed 480-pixel width with height kept in proportion, before
                // compression.
                Bitmap bitmap = ImageUtils.getFixedWidthBitmap(abPath, 480);//最大宽480, 高度按比例
                narrowBitmap(bitmap);//压缩bitmap并保存文件, 再读取到内存, 再执行更换图片
            }
        }
    }
    
    /**
     * 压缩bitmap并保存文件, 再读取到内存, 再执行更换图片
     */
    private void narrowBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                // Always written under the same name in the cache directory, so each upload
                // overwrites the previous file.
                File file = ImageUtils.saveBitmapCompressJPG(bitmap, ImageUtils.getDefaultCacheFileDir(), "tmp.jpg", quality);
                if (file != null && file.exists()) {
                    //读取到内存, 再执行更换图片
                    Uri uri = Uri.fromFile(file);
                    // The stream stays open here and is closed in the upload callbacks.
                    InputStream is = cordova.getActivity().getContentResolver().openInputStream(uri);
                    updateImgComment(is);
                    // Safe to recycle here because updateImgComment has already decoded its own
                    // copy from the stream.
                    recycleBitmap(bitmap);//回收位图
                }
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * 处理程序中的系统回调
     */
    public void handleSystemImageCallback(int requestCode, int resultCode, Intent intent) {
        // Request code 288 reads the capture temp file and 320 reads the URI in the result intent.
        // resultCode is not checked, so the file-exists check in processImgFile decides whether
        // anything is uploaded.
        if (requestCode == 288) {
            try {
                File file = ImageUtils.getCaptureTempFile();
                handleImageFile(file.getAbsolutePath());
            } catch (Throwable e) {
                e.printStackTrace();
            }

        } else if (requestCode == 320) {
            try {
                Uri uri = intent.getData();
                String path = AMUtils.getMediaFilePath(uri);
                handleImageFile(path);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void updateImgComment(final InputStream clipImg) {
        // When the host is not a BaseActivity, nothing is uploaded and the callback is never
        // called.
        if (cordova.getActivity() instanceof BaseActivity) {
            final BaseActivity act = ((BaseActivity) cordova.getActivity());
            act.showProgress();
            Bitmap bm = null;
            if (clipImg != null) {
                // bm stays null when there is no stream and is passed to postImage as it is.
                bm = BitmapFactory.decodeStream(clipImg);
            }
            GDPostImageKit im = new GDPostImageKit();
            im.postImage(bm, new IRequest.ICallback<String>() {
               
                @Override
                public void onSuccess(String response) {
                    // Both outcomes hide the progress bar, close the stream and delete the capture
                    // temp file before reporting back.
                    act.hideProgress();
                    releaseInputStream(clipImg);
                    ImageUtils.deleteTempCaptureFile();
                    uploadImgSuccess(response);//上传图片成功
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                    act.hideProgress();
                    releaseInputStream(clipImg);
                    ImageUtils.deleteTempCaptureFile();
                    uploadImgFail(errorMsg);//上传图片失败
                }
            });
        }
    }
    
    /**
     * 上传图片成功
     */
    private void uploadImgSuccess(String msg) {
        sendCallbackContextSuccess(callbackContext, msg);
    }
    
    /**
     * 上传图片失败
     */
    private void uploadImgFail(String msg) {
        sendCallbackContextError(callbackContext, msg);
    }
    
    /**
     * Close errors are printed and otherwise ignored.
     */
    private void releaseInputStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void recycleBitmap(Bitmap bitmap) {
        // The isRecycled check keeps a second recycle call harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
