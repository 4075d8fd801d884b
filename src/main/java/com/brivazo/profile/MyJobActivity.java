/*
 * Lists the job names from a string array resource and marks the current choice, given as an index
 * by the "job" Intent extra (default 0). Tapping a row stores its index, returns it under result
 * code 6 and finishes. The back arrow and the back key finish without setting a result here. The
 * inner adapter reads the activity's mJobList and mJobCursor directly, so both must be loaded
 * before the list is bound.
 */
package com.brivazo.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.gduikit_text.GDTextView;

public class MyJobActivity extends GDBaseActivity implements View.OnClickListener {
    private GDPageRecycleListView mListView;

    private JobAdapter mAdapter;

    /**
     * Position in mJobList of the chosen job, not a separate id.
     */
    private int mJobCursor;

    private String[] mJobList;

    private ImageView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_job_layout);
        initInfo();
        initView();
        pageEvent("mogu://job");
    }

    private void initInfo(){
        if(getIntent() != null) {
            mJobCursor = getIntent().getIntExtra("job", 0);
        }
        // Loaded before initView sets the adapter, so the first layout already has rows.
        mJobList = getResources().getStringArray(R.array.job_list);
    }

    private void initView(){
        mListView = (GDPageRecycleListView)findViewById(R.id.job_list);

        mListView.setLoadingHeaderEnable(false);

        mBack = (ImageView)findViewById(R.id.job_img_back);

        mBack.setOnClickListener(this);

        mAdapter = new JobAdapter();
        mListView.setAdapter(mAdapter);
    }
    @Override
    public void onClick(View v) {
        if(v.getId() == mBack.getId())
            finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public class JobAdapter extends RecyclerView.Adapter{

        @Override
        public int getItemCount() {
            // A missing array yields an empty list rather than a crash.
            if(mJobList == null)
                return 0;
            else
                return mJobList.length;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getBaseContext(), R.layout.profile_job_item, null);
            return new JobHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The check image shows on the row whose position equals mJobCursor.
            if(mJobList != null && position < mJobList.length)
                ((JobHolder) holder).setData(mJobList[position], position == mJobCursor);

            ((JobHolder)holder).mConvertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound position is captured in the listener, and the listener is replaced
                    // on each bind so a recycled row reports its current position.
                    mJobCursor = position;
                    notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("job",mJobCursor);
                    // The caller reads the chosen index under "job" from result code 6.
                    setResult(6,intent);
                    finish();
                }
            });
        }

        /**
         * Holds the row root, which receives the click listener, plus cached name and check views.
         */
        class JobHolder extends RecyclerView.ViewHolder{
            public View mConvertView;

            private GDTextView mJobName;

            private ImageView mSelect;

            public JobHolder(View itemView) {
                super(itemView);
                mConvertView = itemView;
                mJobName = (GDTextView)mConvertView.findViewById(R.id.job_name);
                mSelect = (ImageView)mConvertView.findViewById(R.id.job_item_select);
            }

            /**
             * GONE rather than INVISIBLE, so unselected rows take no space for the check image.
             */
            public void setData(String data, boolean bSel){
                mJobName.setText(data);
                if(bSel){
                    mSelect.setVisibility(View.VISIBLE);
                }else{
                    mSelect.setVisibility(View.GONE);
                }
            }
        }
    }
}
