/*
 * Keeps the shown month as a Calendar pinned to day 1, plus a selected day of that month, and
 * derives every cell from the first day's weekday. Drawing and touch share one 7-by-7 grid, with
 * row 0 holding the week-day labels, so a tap maps back to the day drawn there. Changing months
 * resets the selection to day 1 before the listener is told.
 */
package com.callaro.tea.widget.calendarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Month calendar drawn as a week-day header and six rows of seven days, Sunday first. Days found
 * in the sign records ("yyyy-MM-dd") are filled, the selected day is ringed. Months are 1-based in
 * the listener. Setting the listener and every month change report change and then select, so the
 * caller can load the shown month.
 */
public class ZWCalendarView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Always on day 1, so adding months never clamps the day and DAY_OF_WEEK gives the first day's
     * column.
     */
    private final Calendar mMonth = Calendar.getInstance();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A 1-based day in the shown month; it starts as today.
     */
    private int mSelectDay;
    private Set<String> mSignRecords = new HashSet<>();
    private SelectListener mSelectListener;

    public interface SelectListener {
        void change(int year, int month);

        void select(int year, int month, int day, int position);
    }

    public ZWCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSelectDay = mMonth.get(Calendar.DAY_OF_MONTH);
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSelectListener(SelectListener listener) {
        mSelectListener = listener;
        showMonth(0);
    }

    public void showPreviousMonth() {
        showMonth(-1);
    }

    public void showNextMonth() {
        showMonth(1);
    }

    public void setSignRecords(Set<String> records) {
        mSignRecords = records;
        invalidate();
    }

    private void showMonth(int step) {
        if (step != 0) {
            mMonth.add(Calendar.MONTH, step);
            mSelectDay = 1;
        }
        if (mSelectListener != null) {
            mSelectListener.change(mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH) + 1);
        }
        selectDay(mSelectDay);
    }

    private void selectDay(int day) {
        mSelectDay = day;
        invalidate();
        if (mSelectListener != null) {
            // position is the cell index among the 42 day cells. A month starting on Wednesday has
            // firstColumn 3, so day 10 is position 12.
            mSelectListener.select(mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH) + 1, day, firstColumn() + day - 1);
        }
    }

    private int firstColumn() {
        // Ranges from 0 for Sunday to 6 for Saturday.
        return mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Square: the height copies the measured width, and the height spec is ignored.
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 7f;
        float ch = getHeight() / 7f;
        // Half of descent plus ascent shifts the baseline so the text centres on the given y.
        float textOffset = (mPaint.descent() + mPaint.ascent()) / 2;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#999999"));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cw * i + cw / 2, ch / 2 - textOffset, mPaint);
        }
        int first = firstColumn();
        int max = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The radius is 40% of the smaller cell side, leaving a margin between neighbouring
        // circles.
        float radius = Math.min(cw, ch) * 0.4f;
        for (int day = 1; day <= max; day++) {
            int pos = first + day - 1;
            float cx = cw * (pos % 7) + cw / 2;
            // Position 12 lands in column 5 and grid row 2, under header row 0.
            float cy = ch * (pos / 7 + 1) + ch / 2;
            // Locale.US keeps ASCII digits, so keys match the records whatever the device locale.
            // The year is padded to four digits, month and day to two.
            boolean signed = mSignRecords.contains(String.format(Locale.US, "%04d-%02d-%02d",
                    mMonth.get(Calendar.YEAR), mMonth.get(Calendar.MONTH) + 1, day));
            if (signed) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.parseColor("#D32F2F"));
                canvas.drawCircle(cx, cy, radius, mPaint);
            }
            // The ring is drawn after the fill, so a selected signed day shows both.
            if (day == mSelectDay) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(Color.parseColor("#D32F2F"));
                canvas.drawCircle(cx, cy, radius, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            // Text is white on a filled day and dark otherwise. The style is reset because the
            // ring left it as STROKE.
            mPaint.setColor(signed ? Color.WHITE : Color.parseColor("#333333"));
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Inverse of the drawing layout: with firstColumn 3, a tap in grid row 2 gives row 1,
            // and column 5 gives day 1*7+5-3+1 = 10.
            int row = (int) (event.getY() / (getHeight() / 7f)) - 1;
            int col = (int) (event.getX() / (getWidth() / 7f));
            int day = row * 7 + col - firstColumn() + 1;
            // Taps on the header, on blank leading cells or past the month's last day are ignored.
            if (row >= 0 && col < 7 && day >= 1 && day <= mMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                selectDay(day);
            }
        }
        // Consuming every event, ACTION_DOWN included, is what lets the view receive ACTION_UP.
        return true;
    }
}
