/*
 * Transparent touch layer over the grid: a press clears old state, each move marks any untouched
 * point under the finger and appends it to passList, and release joins the point numbers into a
 * code. In set mode the code goes to onGestureCodeInput; in verify mode it is compared with
 * passWord, and a mismatch turns the points red before checkedFail. Every change redraws both this
 * view and the point view.
 */
package fund.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import fund.common.Constants;

/**
 * 手势密码的连线层：接收触摸，记录经过的点，画连线
 */
public class GestureDrawline extends View {

    public interface GestureCallBack {
        void onGestureCodeInput(String inputCode);

        void checkedSuccess();

        void checkedFail();
    }

    /** 九宫格中的一个点（编号 1..9） */
    public static class GesturePoint {
        public final int num, centerX, centerY, radius;
        public int state = Constants.POINT_STATE_NORMAL;

        public GesturePoint(int num, int centerX, int centerY, int radius) {
            this.num = num;
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }

        /**
         * Inclusive of the edge: with radius 120, a touch 120px right of centre hits, 121px
         * misses.
         */
        boolean contains(float x, float y) {
            float dx = x - centerX, dy = y - centerY;
            return dx * dx + dy * dy <= radius * radius;
        }

        public int color() {
            if (state == Constants.POINT_STATE_SELECTED) return 0xFF2E8BE6;
            if (state == Constants.POINT_STATE_WRONG) return 0xFFC70C1E;
            return 0xFFBBBBBB;
        }
    }

    private final List<GesturePoint> list;
    private final List<GesturePoint> passList = new ArrayList<>();
    private final View pointView;
    private final boolean isVerify;
    private final String passWord;
    private final GestureCallBack callBack;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawing;
    private float moveX, moveY;
    private final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            reset();
        }
    };

    public GestureDrawline(Context context, List<GesturePoint> list, View pointView, boolean isVerify,
                           String passWord, GestureCallBack callBack) {
        super(context);
        this.list = list;
        this.pointView = pointView;
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Drops a pending delayed clear so it cannot wipe the new drawing partway through.
                removeCallbacks(clearTask);
                reset();
                drawing = true;
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Ignores moves with no drawing under way, e.g. after a release or cancel.
                if (!drawing) return true;
                moveX = event.getX();
                moveY = event.getY();
                for (GesturePoint p : list) {
                    // Only NORMAL points are taken, so each point joins passList at most once and
                    // the code never repeats a digit; a point crossed between two samples is
                    // skipped unless a sampled position lands inside it.
                    if (p.state == Constants.POINT_STATE_NORMAL && p.contains(moveX, moveY)) {
                        p.state = Constants.POINT_STATE_SELECTED;
                        passList.add(p);
                    }
                }
                refresh();
                return true;
            case MotionEvent.ACTION_UP:
                if (!drawing) return true;
                drawing = false;
                refresh();
                // A release that touched no point sends no callback.
                if (passList.isEmpty()) return true;
                StringBuilder sb = new StringBuilder();
                for (GesturePoint p : passList) sb.append(p.num);
                String input = sb.toString();
                if (!isVerify) {
                    callBack.onGestureCodeInput(input);
                } else if (input.equals(passWord)) {
                    callBack.checkedSuccess();
                } else {
                    // Red stays until a reset: the next press or a clearDrawlineState call.
                    for (GesturePoint p : passList) p.state = Constants.POINT_STATE_WRONG;
                    refresh();
                    callBack.checkedFail();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel discards the drawing without any callback.
                drawing = false;
                reset();
                return true;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (passList.isEmpty()) return;
        // All lines take the first point's colour, so they turn red together when the points are
        // marked wrong.
        paint.setColor(passList.get(0).color());
        GesturePoint last = passList.get(0);
        for (GesturePoint p : passList) {
            canvas.drawLine(last.centerX, last.centerY, p.centerX, p.centerY, paint);
            last = p;
        }
        // While drawing, a trailing segment follows the finger from the last point.
        if (drawing) canvas.drawLine(last.centerX, last.centerY, moveX, moveY, paint);
    }

    /** 延时后清除连线，点恢复正常状态 */
    public void clearDrawlineState(long delayTime) {
        removeCallbacks(clearTask);
        // Zero or negative resets now; otherwise the reset is posted, and a newer call replaces
        // any pending one.
        if (delayTime <= 0) reset();
        else postDelayed(clearTask, delayTime);
    }

    private void reset() {
        for (GesturePoint p : list) p.state = Constants.POINT_STATE_NORMAL;
        passList.clear();
        refresh();
    }

    private void refresh() {
        invalidate();
        // pointView draws circles from the same GesturePoint objects, so it must redraw whenever
        // states change.
        pointView.invalidate();
    }
}
