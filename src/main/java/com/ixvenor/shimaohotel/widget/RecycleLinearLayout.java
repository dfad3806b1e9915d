package com.ixvenor.shimaohotel.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

public class RecycleLinearLayout extends LinearLayout {

    /**
     * 限制内容区域的最大高度
     */
    public int mMaxHeight;

    public RecycleLinearLayout(Context context) {
        super(context);

        init();
    }

    public RecycleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public RecycleLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * getContext() must be an Activity; any other context throws ClassCastException here.
     */
    public void init() {
        // 限制内容区域不能超过屏幕3/4
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenHeight = dm.heightPixels;
        // Multiplying before dividing keeps integer precision: a 1920 px screen gives 1440,
        // whereas 3 / 4 alone would be 0.
        mMaxHeight = mScreenHeight * 3 / 4;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with an at-most limit of mMaxHeight when the parent
        // sets no limit or a larger one; a smaller limit from the parent is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(heightMeasureSpec) > mMaxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
