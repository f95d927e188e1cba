// Stand-in for org.florescu.android.rangeseekbar.RangeSeekBar (the served 0.3.0 lacks setCustomBar and
// setFormatNumber): a small view of its own with two thumbs over a bar, the chosen cut ranges drawn on
// the bar, and a change listener told while a thumb is dragged. Only what the edit screen calls.
package org.florescu.android.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Takes and reports only int values, unlike the library's RangeSeekBar, which is generic over the
 * Number type of its values.
 */
public class RangeSeekBar extends View {

    public interface OnRangeSeekBarChangeListener<T extends Number> {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, T minValue, T maxValue);
    }

    public interface NumberFormatter {
        String format(Number value);
    }

    private static final int NONE = 0, MIN = 1, MAX = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float thumbRadius;
    private int absoluteMin = 0, absoluteMax = 100, selectedMin = 0, selectedMax = 100;
    private List<?> cutRanges = Collections.emptyList();
    private OnRangeSeekBarChangeListener<Integer> listener;
    private NumberFormatter formatter = String::valueOf;
    private int dragged = NONE;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRangeValues(int min, int max) {
        absoluteMin = min;
        absoluteMax = Math.max(min, max);
        selectedMin = clamp(selectedMin, absoluteMin, absoluteMax);
        selectedMax = clamp(selectedMax, selectedMin, absoluteMax);
        invalidate();
    }

    public void setSelectedMinValue(int value) {
        selectedMin = clamp(value, absoluteMin, selectedMax);
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        selectedMax = clamp(value, selectedMin, absoluteMax);
        invalidate();
    }

    /** The ranges already cut, as Integer[]{start, end} pairs; drawn on the bar. */
    public void setCustomBar(List<?> ranges) {
        cutRanges = ranges;
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<Integer> listener) {
        this.listener = listener;
    }

    public void setFormatNumber(NumberFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    private static int clamp(int value, int low, int high) {
        return Math.max(low, Math.min(high, value));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float toX(int value) {
        int span = absoluteMax - absoluteMin;
        return span == 0 ? left() : left() + (right() - left()) * (value - absoluteMin) / span;
    }

    private int toValue(float x) {
        float width = right() - left();
        float ratio = width <= 0 ? 0 : Math.max(0, Math.min(1, (x - left()) / width));
        return absoluteMin + Math.round(ratio * (absoluteMax - absoluteMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unbounded (as in a HorizontalScrollView): the width set in the layout params, else 200dp.
        int width = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED ? MeasureSpec.getSize(widthMeasureSpec)
                : getLayoutParams() != null && getLayoutParams().width > 0 ? getLayoutParams().width : (int) (200 * density);
        int height = (int) (paint.getTextSize() + 4 * density + 2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - getPaddingBottom() - thumbRadius;
        float half = 2 * density;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(left(), y - half, right(), y + half, paint);
        paint.setColor(0xFFE53935);
        for (Object range : cutRanges) {
            Integer[] pair = (Integer[]) range;
            canvas.drawRect(toX(pair[0]), y - half, toX(pair[1]), y + half, paint);
        }
        paint.setColor(0xFF1E88E5);
        canvas.drawRect(toX(selectedMin), y - half, toX(selectedMax), y + half, paint);
        float textY = y - thumbRadius - 4 * density;
        for (int value : new int[]{selectedMin, selectedMax}) {
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(toX(value), y, thumbRadius, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(toX(value), y, thumbRadius / 2, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(formatter.format(value), toX(value), textY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(x - toX(selectedMin)), toMax = Math.abs(x - toX(selectedMax));
                // Coinciding thumbs: the side touched tells which one moves.
                int nearer = toMin < toMax || (toMin == toMax && x < toX(selectedMin)) ? MIN : MAX;
                dragged = Math.min(toMin, toMax) <= 3 * thumbRadius ? nearer : NONE;
                if (dragged != NONE && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragged != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragged == NONE) {
                    return false;
                }
                int oldMin = selectedMin, oldMax = selectedMax;
                if (dragged == MIN) {
                    setSelectedMinValue(toValue(x));
                } else {
                    setSelectedMaxValue(toValue(x));
                }
                if (listener != null && (oldMin != selectedMin || oldMax != selectedMax)) {
                    listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragged != NONE;
                dragged = NONE;
                invalidate();
                return wasDragging;
            default:
                return dragged != NONE;
        }
    }
}
