/*
 * An image view that is always square: it keeps the width the parent allows and forces the height
 * to match it.
 */
package com.ut.remotecontrolfortv.Utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

//this class for making different buttons size adjustment according to devices

public class TV_SquareImageView extends AppCompatImageView {

    public TV_SquareImageView(Context context) {
        super(context);
    }

    public TV_SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TV_SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // This runs after super.onMeasure so the computed width is kept; a measured width of 120
        // px gives 120 by 120, whatever the height spec asked for.
        setMeasuredDimension(width, width);
    }
}
