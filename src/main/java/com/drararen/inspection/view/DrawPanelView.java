/*
 * Transparent view on which touches draw red straight lines. A press fixes the start point, moves
 * update the end point, and release keeps the line. Finished lines are kept in a list and redrawn
 * every frame with the line in progress, so strokes accumulate until clearAll. In any other dt
 * mode, touches go to the default View handling and nothing is drawn.
 */
package com.drararen.inspection.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 盖在照片上的透明画板。zhixian 模式下每一笔是从按下点到手指当前位置的直线，
 * 抬起后保留；clearAll() 清除所有笔画
 */
public class DrawPanelView extends View {

    /**
     * Public and checked on every touch event, so changing the mode takes effect on the next
     * event.
     */
    public drawtype dt = drawtype.zhixian; // 画法

    private List<float[]> lines = new ArrayList<float[]>(); // 已画好的直线 {起点x, 起点y, 终点x, 终点y}
    private float[] currentLine; // 正在画的直线
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawPanelView(Context context) {
        super(context);
        initPaint();
    }

    public DrawPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The 3 dp stroke becomes pixels, e.g. 9 px at density 3. Round caps round off both line
        // ends.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
    }

    /**
     * 清除所有笔画
     */
    public void clearAll() {
        lines.clear();
        // Also drops a line in progress. Later MOVE and UP events of that gesture are ignored
        // because currentLine is null.
        currentLine = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Finished lines are drawn first, then the current one, all with the same paint.
        for (float[] line : lines) {
            canvas.drawLine(line[0], line[1], line[2], line[3], paint);
        }
        if (currentLine != null) {
            canvas.drawLine(currentLine[0], currentLine[1], currentLine[2], currentLine[3], paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dt != drawtype.zhixian) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Start and end begin equal, so the line grows out from the touch point as moves
                // update the end.
                currentLine = new float[]{x, y, x, y};
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentLine != null) {
                    currentLine[2] = x;
                    currentLine[3] = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentLine != null) {
                    currentLine[2] = x;
                    currentLine[3] = y;
                    // The finished array goes into the list and currentLine is cleared, so later
                    // touches never change a stored line.
                    lines.add(currentLine);
                    currentLine = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture discards the line in progress instead of keeping it.
                currentLine = null;
                break;
            default:
                break;
        }
        invalidate();
        // Returning true claims the whole gesture, so the MOVE and UP events arrive here.
        return true;
    }
}
