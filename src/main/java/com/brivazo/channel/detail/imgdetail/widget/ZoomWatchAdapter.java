/*
 * Pager adapter that shows a list of image URLs as zoomable pages, or one supplied local view in
 * their place. instantiateItem builds and caches one WebImageView per position. Once its image
 * loads, it attaches a PhotoViewAttacher for zoom, taps and a long-press save dialog. Saving runs
 * SaveBitmapTask off the main thread to watermark the bitmap, write a JPEG under
 * IMAGE_SAVE_FOLDER_PATH and pass it to the media scanner. Callers fill data with setData or
 * setLocalProfile and call onDestroy to release attachers and cached views. The context is cast to
 * Activity, so it must be one.
 */
package com.brivazo.channel.detail.imgdetail.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ixronex.image.WatermarkUtils;
import com.ixronex.image.WebImageView;
import com.brivazo.R;
import com.brivazo.channel.detail.imgdetail.GDImageDetailActivity;
import com.brivazo.gdsdk.utils.GDToast;
import com.squareup.picasso.Callback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.senab.photoview.DefaultOnDoubleTapListener;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ZoomWatchAdapter extends PagerAdapter {
    private List<String> mImageUrlList;
    private Context mCtx;
    private String mPublishName = "";
    /**
     * Built once at class load from the external storage root.
     */
    public static final String IMAGE_SAVE_FOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Mogu/transformer/Mogu/";

    //相片点击事件
    private GDImageDetailActivity.OnPhotoClickListener mPhotoClickListener;

    /**
     * Together with mHasDetail, decides whether a tap listener is installed on loaded pages.
     */
    private boolean mIsClickToClose = false;

    /**
     * Keyed by position and filled only when a page's image loads; cleanUp calls cleanup on each.
     */
    private SparseArray<PhotoViewAttacher> mAttacherList = new SparseArray<PhotoViewAttacher>();

    /**
     * Keyed by position. destroyItem stores null instead of removing the entry, so the next
     * instantiateItem at that position builds and loads a fresh view.
     */
    private SparseArray<WebImageView> mImageViewList = new SparseArray<WebImageView>();

    /**
     * When non-null, getCount returns 1 and this view replaces every URL page.
     */
    private View mLocalImageView;

    /**
     * Read at long-press time, so changing it affects pages that are already loaded.
     */
    private boolean mNeedShowSaveDialog = true;

    private boolean mHasDetail = false;

    //弹出菜单
    private static final String KEY_OPTION_DATA = "key_option_data";
    private static final String KEY_OPTION_ITEM = "key_option_item";

    /**
     * Option code stored in each dialog entry's map; the save entry is the only option.
     */
    private static final int OPTION_ITEM_SAVE_LOCAL = 0;
    /**
     * Captured once, from the container's measured size, at the first successful image load.
     */
    private Rect mBoundary;

    /**
     * Static, so it holds no reference to the adapter; it gets the context and names through its
     * constructor.
     */
    private static class SaveBitmapTask extends AsyncTask<Bitmap, Void, Boolean>{
        private Context context = null;
        private String filename = null;
        private String name = "";

        public SaveBitmapTask(Context context, String filename, String name){
            this.context = context;
            this.filename = filename;
            this.name = name;
        }

        @Override
        protected void onPostExecute(Boolean result){
            super.onPostExecute(result);
            if(result){
                GDToast.showLongTimeMsg(context, R.string.common_save_success);
            }else{
                GDToast.showMsg(context, R.string.common_save_fail);
            }
        }

        @Override
        protected Boolean doInBackground(Bitmap... params){
            // Only the first bitmap passed to execute is used.
            Bitmap bitmap = params[0];
            Bitmap originalMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_menu);
            // The loaded image, the name text and the bg_menu drawable go to
            // WatermarkUtils.createBitmap, and its result is what gets written.
            bitmap = WatermarkUtils.createBitmap(context, bitmap, name, originalMark, null);
            File path = new File(IMAGE_SAVE_FOLDER_PATH);
            File file = new File(path, filename);
            try{
                // The mkdirs result is ignored; if the folder cannot be made, opening the stream
                // throws and the task returns false.
                path.mkdirs();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Compresses at JPEG quality 100 into memory, then writes the bytes in one call.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                FileOutputStream fo = new FileOutputStream(file);
                fo.write(bytes.toByteArray());
                fo.close();

                // Hands the new file to the media scanner so other apps can index it; the callback
                // only logs.
                MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener(){
                    @Override
                    public void onScanCompleted(String path, Uri uri){
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });

            }catch(IOException e){
                Log.w("ExternalStorage", "Error writing " + file, e);
                return false;
            }
            return true;
        }
    }

    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            // With no detail the tap closes the activity with a fade; otherwise it is forwarded to
            // the listener when one is set.
            if (!mHasDetail) {
                ((Activity) mCtx).finish();
                ((Activity) mCtx).overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
            } else if (mPhotoClickListener != null) {
                mPhotoClickListener.onClick();
            }
        }
    }

    /**
     * Keeps the caller's list without copying it and does not reset mLocalImageView, so an earlier
     * local view still takes priority in getCount.
     */
    public void setData(List<String> pathList, boolean isClickToclose, boolean hasdetail) {
        mImageUrlList = pathList;
        mIsClickToClose = isClickToclose;
        mHasDetail = hasdetail;
        notifyDataSetChanged();
    }

    /**
     * The empty URL list makes destroyItem's size check true for position 0, which is what removes
     * the local view.
     */
    public void setLocalProfile(View view, boolean isClickToclose, boolean hasdetail) {
        mImageUrlList = new ArrayList<String>();
        mLocalImageView = view;
        mHasDetail = hasdetail;
        mIsClickToClose = isClickToclose;
        notifyDataSetChanged();
    }

    /**
     * Leaves mIsClickToClose at its previous value.
     */
    public void setData(List<String> pathList, boolean hasdetail) {
        mImageUrlList = pathList;
        mHasDetail = hasdetail;
        notifyDataSetChanged();
    }

    public void setPhotoClickListener(GDImageDetailActivity.OnPhotoClickListener clickListener) {
        mPhotoClickListener = clickListener;
    }

    public ZoomWatchAdapter(Context ctx) {
        mCtx = ctx;
        mPublishName = "zoom_watch_publish_name";
    }

    @Override
    public int getCount() {
        if (mLocalImageView != null) {
            return 1;
        }
        return mImageUrlList == null ? 0 : mImageUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Pages are keyed by the views themselves, since instantiateItem returns the view it
        // added.
        return view == o;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View itemView = null;
        if (mLocalImageView != null) {
            container.addView(mLocalImageView);
            itemView = mLocalImageView;
        } else {
            // A cached view is added again without reloading; only a missing entry triggers
            // creation and a load.
            itemView = mImageViewList.get(position);
            final String imageUrl = mImageUrlList.get(position);
            if (itemView == null) {
                final WebImageView webImageView = new WebImageView(mCtx);
                itemView = webImageView;
                webImageView.setDefaultResId(R.drawable.imageview_place_show);
                mImageViewList.put(position, webImageView);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                webImageView.setLayoutParams(layoutParams);
                webImageView.setImageUrl(imageUrl, null, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Zoom, tap, long-press and double-tap handling are attached only on
                        // success; a page whose load fails stays a plain image view.
                        if (mBoundary == null) {
                            mBoundary = new Rect(0, 0, container.getMeasuredWidth(), container.getMeasuredHeight());
                        }
                        final PhotoViewAttacher attacher = new PhotoViewAttacher(webImageView);
                        attacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // With neither flag set, no tap listener is installed and taps do nothing
                        // here.
                        if (mIsClickToClose || mHasDetail) {
                            attacher.setOnPhotoTapListener(new PhotoTapListener());
                        }
                        attacher.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                //相册详情页的长按事件
                                if (mNeedShowSaveDialog) {

                                    // The dialog appears only when the current drawable is a
                                    // BitmapDrawable; other drawable types skip it.
                                    Drawable drawable = attacher.getImageView().getDrawable();
                                    if (drawable instanceof BitmapDrawable) {
                                        //弹窗
                                        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
                                        ArrayAdapter<String> itemAdapter = new ArrayAdapter<String>(mCtx, android.R.layout.simple_list_item_1, android.R.id.text1);
                                        final ArrayList<HashMap<String, Object>> optionList = new ArrayList<HashMap<String, Object>>();
                                        HashMap<String, Object> saveLocal = new HashMap<String, Object>();
                                        saveLocal.put(KEY_OPTION_ITEM, OPTION_ITEM_SAVE_LOCAL);
                                        optionList.add(saveLocal);
                                        // 保存本地
                                        itemAdapter.add(mCtx.getResources().getString(R.string.app_save_image));
                                        builder.setAdapter(itemAdapter, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Ignores a clicked index outside the option list.
                                                if (which < 0 || which > optionList.size() - 1) {
                                                    return;
                                                }
                                                HashMap<String, Object> map = optionList.get(which);
                                                if (map != null) {
                                                    int optionItem = (Integer) map.get(KEY_OPTION_ITEM);
                                                    switch (optionItem) {
                                                        case OPTION_ITEM_SAVE_LOCAL:
                                                            // The drawable is read again when the item is
                                                            // chosen; saving is skipped if it is not a
                                                            // BitmapDrawable or has no bitmap.
                                                            Drawable drawable = attacher.getImageView().getDrawable();
                                                            Bitmap bitmap = null;
                                                            if (drawable instanceof BitmapDrawable) {
                                                                bitmap = ((BitmapDrawable) drawable).getBitmap();
                                                            }
                                                            if (bitmap != null) {
                                                                saveBitmap(bitmap);
                                                            }
                                                            break;
                                                    }
                                                }
                                            }
                                        }).setCancelable(true);

                                        AlertDialog alertDialog = builder.create();
                                        // Skips showing the dialog once the activity is finishing.
                                        if (!((Activity) mCtx).isFinishing()) {
                                            alertDialog.show();
                                        }
                                    }
                                }
                                // Returns false, so the long press is not reported as consumed.
                                return false;
                            }
                        });
                        // Double tap uses the library's default handler bound to this attacher.
                        attacher.setOnDoubleTapListener(new DefaultOnDoubleTapListener(attacher));
                        //缓存attacher，销毁时释放
                        mAttacherList.put(position, attacher);
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
            container.addView(itemView);
        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The local view is removed only for a position past the URL list; in local mode the list
        // is empty, so position 0 qualifies.
        if (position >= mImageUrlList.size() && mLocalImageView != null) {
            container.removeView(mLocalImageView);
        }
        View itemView = mImageViewList.get(position);
        if (itemView != null) {
            container.removeView(itemView);
            // Clears the cache slot so a later instantiateItem at this position builds a fresh
            // view.
            mImageViewList.put(position, null);
        }
    }

    private void saveBitmap(Bitmap bitmap) {
        // Requires mounted external storage; otherwise a toast is shown and nothing is saved.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            GDToast.showMsg(mCtx, R.string.share_no_sdcard);
            return;
        }
        // Names the file by date and time to the second, so two saves within the same second get
        // the same name and the later write replaces the earlier file.
        String name = DateFormat.format("yyyy-MM-dd kk.mm.ss", System.currentTimeMillis()).toString() + ".jpeg";
        SaveBitmapTask bitmapTask = new SaveBitmapTask(mCtx, name, mPublishName);
        bitmapTask.execute(bitmap);
    }

    public void setNeedShowSaveDialog(boolean need) {
        mNeedShowSaveDialog = need;
    }

    public void onDestroy() {
        cleanUp();
    }

    /**
     * mImageUrlList is the caller's own list, so clearing it also empties that list. Afterwards
     * getCount returns 0.
     */
    private void cleanUp() {
        if (mLocalImageView != null) {
            mLocalImageView = null;
        }
        if (mImageUrlList != null) {
            mImageUrlList.clear();
        }
        if (mImageViewList != null) {
            mImageViewList.clear();
        }

        if (mAttacherList != null) {
            // Calls cleanup on each attacher that was created; entries are never null in practice
            // because only successful loads store one.
            for (int i = 0; i < mAttacherList.size(); ++i) {
                if (mAttacherList.valueAt(i) != null) {
                    mAttacherList.valueAt(i).cleanup();
                }
            }
            mAttacherList.clear();
        }
    }
}
