/*
 * Lets a web page have the user pick a photo from the camera or album, then shrinks it,
 * recompresses it to JPEG, uploads it and returns the upload's result string to the page. execute
 * stores the callback and quality and opens the chooser. The picked image comes back later through
 * handleSystemImageCallback, which runs processImgFile, narrowBitmap and updateImgComment in turn.
 * The static instance, callbackContext and quality are shared across calls, so only the latest
 * request receives an answer.
 */
package com.brivazo.hdp.plugins4mogu.image;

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
 * 图像相关的调用：选择图片并上传
 */
public class ImagePlugin extends HDPBasePlugin {
    private static final String TAG = "ImageUpdatePlugin";

    /**
     * Reassigned by every initialize, so it holds the most recently initialized plugin.
     */
    public static ImagePlugin instance;
    /**
     * Kept from the last imageUpdate call and answered once the upload finishes; a new request
     * replaces it.
     */
    private CallbackContext callbackContext;

    /**
     * Persists between calls: a request that omits the quality reuses the value set by an earlier
     * one.
     */
    private int quality = 80; //上传的图像存储质量 默认80%

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        instance = this;
    }

    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
        boolean successed = false;
        if (!cordova.getActivity().isFinishing()) {
            if (action.equals("imageUpdate")) {
                // Quality is read only when at least two entries arrive; a non-numeric second
                // entry throws, is caught, and leaves the old quality in place.
                if (data.length() > 1) {
                    try {
                        //web提供的链接
                        String webURL = data.getString(0);
                        //质量
                        quality = data.getInt(1);
                        webURL.split("/");
                    } catch (Exception npe) {

                    }
                }
                /**
                 * 把callbackcontext存下，用于操作结束后的返回
                 */
                this.callbackContext = callbackContext;
                //让用户选择从什么地方获取图片
                showAlertDialog();
                // True means the chooser was opened, not that an image was uploaded; the outcome
                // arrives later through the stored callback.
                successed = true;
            }
        }
        return successed;
    }

    private void showAlertDialog() {
        // Camera is index 0 and album index 1, matching the cases in the click listener.
        final String[] items = {
                cordova.getActivity().getResources().getString(R.string.user_info_upload_from_camera),
                cordova.getActivity().getResources().getString(R.string.user_info_upload_from_album)
        };

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(cordova.getActivity());

        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        ImageCaptureHelp.toImgFromCamera(cordova.getActivity());
                        break;
                    case 1:
                        ImageCaptureHelp.toImgFromAlbum(cordova.getActivity());
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });

        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling only closes the dialog; the stored callback gets no reply.
                dialog.dismiss();
            }
        });

        alertDialog.create().show();
    }

    /**
     * 设置图片地址，并更新图片
     */
    public void handleImageFile(String dir) {
        processImgFile(dir);
    }

    private void processImgFile(String path) {
        // An empty path or a missing file stops here without answering the callback.
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);
            if (f.exists()) {
                // The image is loaded scaled to a width of 480 pixels before recompression.
                Bitmap bmp = ImageUtils.getFixedWidthBitmap(path, 480);

                //原图宽高处理，也就是先进行缩小
                narrowBitmap(bmp);
            }
        }
    }

    private void narrowBitmap(Bitmap bitmap) {
        if (null != bitmap) {
            try {
                // Each upload rewrites the same tmp.jpg in the default cache folder, then reopens
                // it as a stream through the content resolver for upload.
                File file = ImageUtils.saveBitmapCompressJPG(bitmap,
                        ImageUtils.getDefaultCacheFileDir(),
                        "tmp.jpg", quality);
                if (null != file && file.exists()) {
                    InputStream inputStream = cordova.getActivity().getContentResolver().openInputStream(Uri.fromFile(file));
                    updateImgComment(inputStream);
                    // The upload decodes its own bitmap from the stream, so this scaled bitmap is
                    // no longer needed and is recycled.
                    recycleBitmap(bitmap);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Only request codes 288 and 320 are handled; others are ignored. Failures such as a null
     * result intent from the album are caught and logged, and the callback is left unanswered.
     */
    public void handleSystemImageCallback(int requestCode, int resultCode, Intent data) {
        // 288: 拍照返回，320: 相册返回
        if (requestCode == 288) {
            try {
                File f = ImageUtils.getCaptureTempFile();
                handleImageFile(f.getAbsolutePath());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (requestCode == 320) {
            try {
                final String imgPath = AMUtils.getMediaFilePath(data.getData());
                handleImageFile(imgPath);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新图片信息
     */
    private void updateImgComment(final InputStream inputStream) {
        // Progress display and upload need a BaseActivity host; with any other activity nothing is
        // uploaded and the page gets no reply.
        if (cordova.getActivity() instanceof BaseActivity) {
            final BaseActivity act = (BaseActivity) cordova.getActivity();
            act.showProgress();
            Bitmap bmp = null;
            if (null != inputStream) {
                // If no stream was opened, a null bitmap is passed on to postImage.
                bmp = BitmapFactory.decodeStream(inputStream);
            }
            GDPostImageKit postImageKit = new GDPostImageKit();
            postImageKit.postImage(bmp, new IRequest.ICallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Both outcomes hide the progress, close the stream and call
                    // deleteTempCaptureFile before answering the page.
                    act.hideProgress();
                    releaseInputStream(inputStream);
                    ImageUtils.deleteTempCaptureFile();

                    uploadImgSuccess(result);
                }

                @Override
                public void onFailure(int code, String msg) {
                    act.hideProgress();
                    releaseInputStream(inputStream);
                    ImageUtils.deleteTempCaptureFile();

                    uploadImgFail(msg);
                }
            });
        }
    }

    private void uploadImgSuccess(String imgURL) {
        // The upload's result string becomes the success payload.
        sendCallbackContextSuccess(callbackContext, imgURL);
    }

    private void uploadImgFail(String msg) {
        sendCallbackContextError(callbackContext, msg);
    }

    private void releaseInputStream(InputStream inputStream) {
        if (null != inputStream) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void recycleBitmap(Bitmap bmp) {
        // The isRecycled check keeps a second call from recycling an already recycled bitmap.
        if (null != bmp && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }
}
