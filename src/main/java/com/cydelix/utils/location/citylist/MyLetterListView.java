/*
 * Paints the 27 index labels in equal-height cells and maps the finger's Y position to a cell.
 * touchedIndex and touching are set by onTouchEvent and drive the highlight and dim background
 * that onDraw shows, with each change triggering a redraw. The listener hears a letter only when
 * the cell under the finger differs from the last one, and releasing resets this so the next touch
 * reports again.
 */
package com.cydelix.utils.location.citylist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydelix.ygowpt.R;

/**
 * Side index bar: "#" then A to Z from top to bottom. Touching or sliding over it reports each new
 * letter under the finger.
 */
public class MyLetterListView extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private LetterSelectListener listener;
    private int touchedIndex = -1;
    private boolean touching = false;
    private Paint paint = new Paint();

    public MyLetterListView(Context context) {
        super(context);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchingLetterChangedListener(LetterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int width = getWidth();
        // The cells share the height evenly, so a 540-pixel bar gives 20 pixels per letter.
        float cellHeight = getHeight() / (float) LETTERS.length;
        paint.setAntiAlias(true);
        // Text is 80% of a cell's height but never more than 12sp, so a tall bar does not get
        // oversized letters.
        paint.setTextSize(Math.min(cellHeight * 0.8F, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(i == touchedIndex ? R.color.app_colorPrimary : R.color.color_normal_text_color_gray));
            float x = width / 2.0F - paint.measureText(LETTERS[i]) / 2.0F;
            // Centres the text vertically in its cell: ascent is negative, so subtracting the
            // average of ascent and descent moves the baseline below the middle of the cell.
            float y = cellHeight * i + cellHeight / 2.0F - (paint.ascent() + paint.descent()) / 2.0F;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With 27 cells on a 540-pixel bar, a Y of 130 gives 130 / 540 * 27 = 6.5, truncated to 6,
        // which is "F".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                // Indexes past either end, from a finger dragged well off the bar, are ignored and
                // the last letter stays highlighted.
                if (index != touchedIndex && index >= 0 && index < LETTERS.length) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onLetterSelected(LETTERS[index]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                touchedIndex = -1;
                invalidate();
                break;
        }
        // Always consuming the touch keeps the move and up events coming to this view.
        return true;
    }
}
