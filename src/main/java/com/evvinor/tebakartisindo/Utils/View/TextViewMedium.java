/*
 * TextView whose three constructors each call init after the superclass constructor. init loads a
 * Typeface from the asset path FontPath, taken from the Constant interface the class implements.
 * Views inflated from a layout and views built in code both get the font this way. Each instance
 * creates its own Typeface with createFromAsset.
 */
package com.evvinor.tebakartisindo.Utils.View;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evvinor.tebakartisindo.Utils.Helper.Constant;

/**
 * A TextView drawn in the game's font at Constant.FontPath.
 */
public class TextViewMedium extends TextView implements Constant {

    public TextViewMedium(Context context) {
        super(context);
        init(context);
    }

    public TextViewMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextViewMedium(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), FontPath));
    }
}
