// Stand-in for the GifView library (com.ant.liao.GifView), which no registry serves:
// shows the GIF's first frame as a still image.
package com.ant.liao;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {

    public enum GifImageType { WAIT_FINISH, SYNC_DECODER, COVER }

    private int showWidth = -1, showHeight = -1;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * ImageView shows only the GIF's first frame here, unlike the GifView library, which animates
     * it.
     */
    public void setGifImage(int resId) {
        setImageResource(resId);
    }

    public void setGifImageType(GifImageType type) {
        // 只显示第一帧，解码方式无关
    }

    public void setShowDimension(int width, int height) {
        showWidth = width;
        showHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (showWidth > 0 && showHeight > 0) setMeasuredDimension(showWidth, showHeight);
        else super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
