/*
 * Toggle drawn as a rounded track, green when on and grey when off, with a white knob at the
 * matching end. A touch release calls performClick, which flips the state and notifies the
 * listener; setChecked changes state without notifying.
 */
package com.dratevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关控件：点击切换开/关
 */
public class WiperSwitch extends View {

    public interface OnChangedListener {
        void OnChanged(WiperSwitch wiperSwitch, boolean checkState);
    }

    private boolean checked;
    private OnChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WiperSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** 改变状态，不通知监听器 */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled the touch is not consumed and nothing toggles.
        if (!isEnabled()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
        // Consuming every event, ACTION_DOWN included, is what lets the later ACTION_UP arrive
        // here.
        return true;
    }

    @Override
    public boolean performClick() {
        // Any OnClickListener runs here, before the flip, so it sees the old state.
        super.performClick();
        setChecked(!checked);
        if (listener != null) listener.OnChanged(this, checked);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Default size 52x30dp, e.g. 156x90px at density 3; resolveSize lets an exact or tighter
        // parent limit win.
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec),
                resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(checked ? 0xFF4CD964 : 0xFFCCCCCC);
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob is 2dp smaller in radius than half the height, leaving a rim of track around
        // it.
        canvas.drawCircle(checked ? w - r : r, r, r - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
