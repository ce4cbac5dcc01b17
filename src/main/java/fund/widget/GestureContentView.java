/*
 * Holds the nine GesturePoint objects, draws them as circles, and creates the GestureDrawline that
 * takes touches and draws lines over the same points. Both share one list, so states the line
 * layer sets are what this view colours; setParentView adds the grid first so the line layer sits
 * on top and gets the touches.
 */
package fund.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import fund.common.Constants;

/**
 * 手势密码的九宫格：边长为屏幕宽度，3x3 个方块，每个点居中
 */
public class GestureContentView extends View {

    private final List<GestureDrawline.GesturePoint> list = new ArrayList<>();
    private final GestureDrawline gestureDrawline;
    private final int blockWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureContentView(Context context, boolean isVerify, String passWord,
                              GestureDrawline.GestureCallBack callBack) {
        super(context);
        // At 1080px width each block is 360px, so point 5 (i=4) sits at (540, 540) with radius
        // 120.
        blockWidth = getResources().getDisplayMetrics().widthPixels / 3;
        for (int i = 0; i < 9; i++) {
            // Numbers run 1..9 left to right, top to bottom, and become the digits of the gesture
            // code.
            list.add(new GestureDrawline.GesturePoint(i + 1, (i % 3) * blockWidth + blockWidth / 2,
                    (i / 3) * blockWidth + blockWidth / 2, blockWidth / 3));
        }
        gestureDrawline = new GestureDrawline(context, list, this, isVerify, passWord, callBack);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** 把九宫格和连线层加到 parent 中 */
    public void setParentView(ViewGroup parent) {
        int size = blockWidth * 3;
        parent.addView(this, new ViewGroup.LayoutParams(size, size));
        parent.addView(gestureDrawline, new ViewGroup.LayoutParams(size, size));
    }

    public void clearDrawlineState(long delayTime) {
        gestureDrawline.clearDrawlineState(delayTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (GestureDrawline.GesturePoint p : list) {
            paint.setColor(p.color());
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(p.centerX, p.centerY, p.radius, paint);
            // Selected and wrong points also get a filled inner dot a third of the circle's
            // radius.
            if (p.state != Constants.POINT_STATE_NORMAL) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(p.centerX, p.centerY, p.radius / 3f, paint);
            }
        }
    }
}
