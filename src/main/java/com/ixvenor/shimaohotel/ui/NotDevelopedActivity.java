/*
 * Shows a placeholder screen whose title depends on the integer PageMark extra. onCreate must call
 * initData before initView, because the title switch reads the pageMark that initData sets.
 */
package com.ixvenor.shimaohotel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvenor.shimaohotel.BaseSwipeActivity;
import com.ixvenor.shimaohotel.R;

/**
 * 未开通
 *
 */
public class NotDevelopedActivity extends BaseSwipeActivity {

    private TextView topTitle;

    private int pageMark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_developer);

        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                pageMark = bundle.getInt("PageMark");
            }
        }
    }

    private void initView() {
        setBackButtonHandler();
        topTitle = (TextView)findViewById(R.id.top_title);
        // getInt gives 0 when PageMark is absent; 0, a missing bundle, or any value other than 1
        // or 2 leaves the layout's own title in place.
        switch (pageMark) {
            case 1:
                topTitle.setText("大转盘抽奖");
                break;
            case 2:
                topTitle.setText("优惠活动");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
