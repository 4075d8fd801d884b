/*
 * A compound view that inflates a header image, a title and a horizontal RecyclerView of
 * recommended brands, and fills them from a BrandVenueData.TopBrand. Each constructor stores the
 * context and calls initView, so the child views and the SubjectBrandAdapter exist before setData
 * can run. setData updates only the parts whose data is present: an empty image URL, an empty
 * title or an empty brand list leaves what was shown before.
 */
package com.brivazo.brand;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.brand.data.BrandVenueData;
import com.brivazo.brand.utils.CheckListUtils;
import com.brivazo.gduikit_text.GDTextView;

public class BrandSubjectView extends LinearLayout {
    private Context mContext;
    private GDImageView mHeadImg;
    private GDTextView mHeadTxt;
    private RecyclerView mListView;
    private SubjectBrandAdapter mAdapter;

    public BrandSubjectView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public BrandSubjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public BrandSubjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as root attaches the layout's views to this view, so the findViewById calls
        // below search that layout.
        inflate(mContext, R.layout.brand_house_suject_view, this);
        mHeadImg = (GDImageView)findViewById(R.id.img_suject_head);
        mHeadTxt = (GDTextView)findViewById(R.id.tv_subject_title);
        mListView = (RecyclerView)findViewById(R.id.list_subject_brand);
        // Brands scroll horizontally in normal, not reversed, order.
        mListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new SubjectBrandAdapter(mContext);
        mListView.setAdapter(mAdapter);
    }

    public void setData(BrandVenueData.TopBrand data) {
        // Null data leaves the view unchanged.
        if (data != null) {
            if (!TextUtils.isEmpty(data.img)) {
                mHeadImg.setImageUrl(data.img);
            }
            if (!TextUtils.isEmpty(data.title)) {
                mHeadTxt.setText(data.title);
            }
            if (!CheckListUtils.isNullOrEmptyList(data.recommendBrand)) {
                mAdapter.setData(data.recommendBrand);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
