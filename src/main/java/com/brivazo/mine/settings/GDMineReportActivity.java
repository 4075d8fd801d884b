/*
 * Collects free-text feedback and submits it through GDReportPresenter. A TextWatcher keeps a live
 * counter out of 1000 and rolls the text back once the length from RegexValidateUtil reaches 1000.
 * Pressing submit trims the text and hands it to a new presenter bound to a ReportTask model. The
 * presenter calls back handleReportResult, which clears the input and either finishes with a
 * success toast or shows a failure toast.
 */
package com.brivazo.mine.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.brivazo.R;
import com.brivazo.base.utils.RegexValidateUtil;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gduikit_text.GDButton;
import com.brivazo.gduikit_text.GDTextView;

/**
 * 应用反馈
 *
 */
public class GDMineReportActivity extends GDBaseActivity implements View.OnClickListener, IReport.View {

    private static final String TAG = "GDMineReportActivity";
    
    private EditText mEdtContent;
    private GDButton mBtnSubmit;
    private GDTextView mTxtCount;//计数器
    /**
     * The last accepted length, used as the cut point when input grows too long. It starts at 0.
     */
    private int mSize;
    private String mContent;
    private GDReportPresenter mReportPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_report_activity);
        mTitleBar.getTitleV().setText(R.string.mine_settings_title_report);
        mEdtContent = (EditText) findViewById(R.id.edt_content);
        mBtnSubmit = (GDButton) findViewById(R.id.btn_submit);
        mTxtCount = (GDTextView) findViewById(R.id.txt_publish_counter);

        mBtnSubmit.setOnClickListener(this);

        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    int size = RegexValidateUtil.getStrLength(s.toString());
                    // Below 1000 the length is recorded and shown; for example, 37 gives
                    // "37/1000". At 1000 or more a toast appears and the text is cut to its first
                    // mSize characters. The resulting setText fires this watcher again with the
                    // shorter text.
                    if (size < 1000) {
                        mSize = size;
                        mTxtCount.setText(mSize + "/1000");
                    } else {
                        GDToast.showMsg(GDMineReportActivity.this, GDMineReportActivity.this.getResources().getString(R.string.no_more_than_1000));
                        String origal = s.toString().substring(0,mSize);
                        mEdtContent.setText(origal);
                    }
                }
            }
        });
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void handleReportResult(boolean isSuccess) {
        // The input is cleared whether or not the report succeeded.
        mEdtContent.setText("");
        if (isSuccess) {
            GDToast.showMsg(this, R.string.report_success);
            finish();
        } else {
            GDToast.showMsg(this, R.string.report_failed);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                mContent = mEdtContent.getText().toString().trim();
                // A fresh presenter and model are built on every press. The presenter itself
                // rejects empty text with a toast.
                mReportPresenter = new GDReportPresenter(this, this);//在调用里面初始化
                mReportPresenter.setModel(new ReportTask());
                mReportPresenter.submit(mContent);
                break;
            default:
                break;
        }
    }
}
