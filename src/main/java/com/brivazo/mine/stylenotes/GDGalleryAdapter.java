/*
 * Supplies the cover-picker gallery with three prebuilt ImageViews, one for each drawable in imgs.
 * The constructor wraps each drawable id in a map and sizes the view array to match.
 * createReflectedImages() must run before the gallery asks for views, because getView and getItem
 * only read that array. Each view is tagged "imagetag" plus its index so click handlers can
 * recover which cover was touched.
 */
package com.brivazo.mine.stylenotes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ixronex.utils.MGInfo;
import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.mine.stylenotes.widget.GDGalleryView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDGalleryAdapter extends BaseAdapter {
    /**
     * Filled by createReflectedImages in list order, so slot i holds the view tagged "imagetag" +
     * i.
     */
    private ImageView[] mImages;
    private Context mContext;
    /**
     * One map per cover, each holding only the drawable id under the "image" key; its size fixes
     * the length of mImages.
     */
    public List<Map<String, Object>> list;
    public Integer[] imgs = {R.drawable.mine_style_note_cover0, R.drawable.mine_style_note_cover1,
            R.drawable.mine_style_note_cover2};

    private GDGalleryView mGDGalleryView;
    /**
     * checkClick sets this on MOVE and compares it with firstDownX/Y from DOWN to measure drag
     * distance when the finger lifts.
     */
    float lastDownX;
    float lastDownY;
    float firstDownX;
    float firstDownY;

    public GDGalleryAdapter(Context c, GDGalleryView gDGalleryView) {
        this.mContext = c;
        mGDGalleryView = gDGalleryView;
        list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < imgs.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("image", imgs[i]);
            list.add(map);
        }

        // Every slot stays null until createReflectedImages fills it.
        mImages = new ImageView[list.size()];

    }

    // 得到图片
    public boolean createReflectedImages() {
        int i = 0;
        // All covers are scaled to this one height, 288dp converted to pixels for the screen
        // density.
        int heightLayout = ScreenTools.instance().dip2px(288);
        for (final Map<String, Object> map : list) {
            Integer id = (Integer) map.get("image");
            Bitmap originalImage = BitmapFactory.decodeResource(mContext.getResources(), id);
            int width = originalImage.getWidth();
            int height = originalImage.getHeight();

            // A single factor keeps the aspect ratio. For example, a 600px-high source with
            // heightLayout 864px gives 1.44, so a 400px-wide image becomes 576px wide.
            float scale = (float) heightLayout / height;
            Matrix sMatrix = new Matrix();
            sMatrix.postScale(scale, scale); // 长和宽放大缩小的比例
            Bitmap miniBitmap = Bitmap.createBitmap(originalImage, 0, 0,
                    originalImage.getWidth(), originalImage.getHeight(), sMatrix,
                    false);

            int mWidth = miniBitmap.getWidth();
            int mheight = miniBitmap.getHeight();

            ImageView imageView = new ImageView(mContext);
            imageView.setImageBitmap(miniBitmap);
            // The layout size matches the scaled bitmap, so the MATRIX scale type below can draw
            // the bitmap at its own size without fitting it.
            imageView.setLayoutParams(new Gallery.LayoutParams((int) (width*scale), mheight));
            imageView.setScaleType(ImageView.ScaleType.MATRIX);

            // 设置tag，点击的时候判断点击的是哪个view
            imageView.setTag("imagetag" + i);

            mImages[i++] = imageView;
        }
        return true;
    }

    /**
     * 检查是否有down-up 组成的点击动作
     *
     * @param v
     * @param event
     */
    private void checkClick(View v, MotionEvent event) {
        // A gesture counts as a tap when the last MOVE point lies within 5dp of the DOWN point on
        // both axes; only then is the view's tag logged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstDownX = event.getX();
                firstDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float deltaX = Math.abs(lastDownX - firstDownX);
                float deltaY = Math.abs(lastDownY - firstDownY);
                if (deltaX < ScreenTools.instance().dip2px(5) && deltaY < ScreenTools.instance().dip2px(5)) {// 5dp拖动距离之内不会算作一次滑动事件
                    Log.e("xx---------", v.getTag() + "");
                }
                break;
            case MotionEvent.ACTION_MOVE:
                lastDownX = event.getX();
                lastDownY = event.getY();
                break;
        }
    }

    /**
     * Selects the gallery item whose tag matches. It then sets coverId to 0–2, plus 3 when
     * CityUtils.isChinese() is false, and routes to a web page carrying uid, coverId, type=0, sign
     * and device id. An untagged view keeps coverId 0 and leaves the selection unchanged.
     */
    private void jumpPage(View v) {
        if ("imagetag0".equals(v.getTag())) {
            mGDGalleryView.setSelection(0);
        }
        if ("imagetag1".equals(v.getTag())) {
            mGDGalleryView.setSelection(1);
        }
        if ("imagetag2".equals(v.getTag())) {
            mGDGalleryView.setSelection(2);
        }

        int coverId = 0;
        if ("imagetag0".equals(v.getTag())) {
            coverId = 0;
        }
        if ("imagetag1".equals(v.getTag())) {
            coverId = 1;
        }
        if ("imagetag2".equals(v.getTag())) {
            coverId = 2;
        }
        if(!CityUtils.isChinese()){
            coverId+=3;
        }
        String url = "http://app.notes.example/h5/view.html"+"?_uid="+
                GDUserManager.getInstance().getUid()+"&coverId="+ coverId +"&type=0&sign="+GDUserManager.getInstance().getSign()+"&_newdid="+ MGInfo.getDeviceId();
        // The page URL is encoded so its own query separators stay inside the single url parameter
        // of the route.
        GDRouter.toUriAct(mContext, "mogu://web?url=" +  URLEncoder.encode(url) + "&title="+mContext.getResources().getString(R.string.share_note_title));
    }

    @Override
    public int getCount() {
        return imgs.length;
    }

    @Override
    public Object getItem(int position) {
        return mImages[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mImages[position];
    }


    /**
     * Returns the scale of the child based on its distance to the center of its
     * parent
     **/
    public float getScale(boolean focused, int offset) {
        // Halves with each step of distance: offset 0 gives 1, ±1 gives 0.5 and ±2 gives 0.25. The
        // focused flag is not read.
        return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
    }

}
