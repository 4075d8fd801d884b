/*
 * Lists job names from the job_list resource and lets the user pick one, returning its index.
 * initInfo reads the current index from the intent's "job" extra, and initView attaches
 * JobAdapter. The adapter marks the row equal to mJobCursor; on a tap it records that position and
 * finishes with result code 6.
 */
package com.brivazo.profile.myinfo.job;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.gduikit_text.GDTextView;

/**
 * 我的职业选择页控制相关
 */
public class MyJobActivity extends GDBaseActivity {

    /**
     * Index of the selected job; -1 from the intent means none, so no row is marked.
     */
    private int mJobCursor;
    private String[] mJobList;
    private GDPageRecycleListView mListView;
    private JobAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_job_layout);

        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.getTitleV().setText(R.string.career);

        initInfo();
        initView();
        pageEvent("mogu://job");
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    private void initInfo(){
        if (getIntent() != null) {
            mJobCursor = getIntent().getIntExtra("job", -1);
        }
        mJobList = getResources().getStringArray(R.array.job_list);
    }

    private void initView(){
        mListView = (GDPageRecycleListView) findViewById(R.id.job_list);
        // Turns off the list's loading header; the rows come from a fixed array.
        mListView.setLoadingHeaderEnable(false);
        mAdapter = new JobAdapter();
        mListView.setAdapter(mAdapter);

    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller gets the default canceled result and no "job"
        // extra.
        finish();
    }

    public class JobAdapter extends RecyclerView.Adapter{
        @Override
        public int getItemCount() {
            return mJobList == null ? 0 : mJobList.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with no parent, so the item layout's root layout params are not applied
            // from the RecyclerView.
            View v = View.inflate(getBaseContext(), R.layout.profile_job_item, null);
            return new JobHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Row i shows mJobList[i] and shows the check mark only when i equals mJobCursor; for
            // example, a cursor of 2 marks the third row.
            if (mJobList != null && position < mJobList.length) {
                ((JobHolder) holder).setData(mJobList[position], position == mJobCursor);
            }
            ((JobHolder) holder).mConvertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the tapped position, returns it as "job" with result code 6, and
                    // closes; the position is the value captured at bind time.
                    mJobCursor = position;
                    notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("job", mJobCursor);
                    setResult(6, intent);

                    finish();
                }
            });
        }

        class JobHolder extends RecyclerView.ViewHolder{
            public View mConvertView;
            private GDTextView mJobName;
            private ImageView mSelect;

            public JobHolder(View itemView) {
                super(itemView);
                mConvertView = itemView;
                mJobName = (GDTextView) mConvertView.findViewById(R.id.job_name);
                mSelect = (ImageView) mConvertView.findViewById(R.id.job_item_select);
            }

            public void setData(String jobName, boolean isSelect){
                mJobName.setText(jobName);
                // Visibility is set both ways because holders are recycled and would otherwise
                // keep a previous row's check mark.
                if (isSelect) {
                    mSelect.setVisibility(View.VISIBLE);
                }else {
                    mSelect.setVisibility(View.GONE);
                }
            }
        }
    }
}
