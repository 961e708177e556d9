/*
 * Draws the letters A to Z and # stacked evenly down the view and turns touches into letter picks.
 * Any touch other than the lift maps its y position to a letter, passes it to the listener and
 * shows it in the overlay TextView. Lifting the finger hides that overlay. Both the listener and
 * the overlay are optional and are skipped when unset.
 */
package com.dalvavik.common.view.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical A-Z index; reports the letter under the finger.
 */
public class SideBar extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private OnTouchingLetterChangedListener listener;
    private TextView mTextDialog;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal band, with the text baseline at the bottom of its band; in a
        // 540 px tall view each of the 27 bands is 20 px, so A is drawn at y = 20.
        float singleHeight = (float) getHeight() / LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, singleHeight * (i + 1), paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Band index from the touch y: at y = 250 in that 540 px view, 250 / 540 * 27 = 12.5,
        // truncated to 12, which is M.
        int c = (int) (event.getY() / getHeight() * LETTERS.length());
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
        } else if (c >= 0 && c < LETTERS.length()) {
            String letter = LETTERS.substring(c, c + 1);
            if (listener != null) {
                listener.onTouchingLetterChanged(letter);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(letter);
                mTextDialog.setVisibility(View.VISIBLE);
            }
        }
        // Returning true consumes every event, so this view keeps receiving the move and up events
        // of the gesture.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
