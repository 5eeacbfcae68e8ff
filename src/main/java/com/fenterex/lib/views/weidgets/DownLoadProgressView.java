/*
 * FrameLayout subclass with no behaviour of its own; the three constructors forward to
 * FrameLayout, so it can be built in code or inflated from XML, with or without a style attribute.
 */
package com.fenterex.lib.views.weidgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DownLoadProgressView extends FrameLayout {
    public DownLoadProgressView(Context context) {
        super(context);
    }

    public DownLoadProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DownLoadProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
