/*
 * Stand-in for the game-controller library's DirectionView, which no registry here serves: a round
 * pad drawn as one solid circle. A touch reports the bit of the touched eighth, going round from
 * 1 (right, +x) through 4 (down, +y), 16 (left) and 64 (up) to 128 (right-up).
 */
package com.andretietz.android.controller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DirectionView extends InputView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            double angle = Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f);
            int eighth = (int) Math.round(angle / (Math.PI / 4));
            onInput(1 << ((eighth + 8) % 8));
        }
        return true;
    }
}
