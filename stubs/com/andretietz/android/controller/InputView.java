/*
 * Stand-in for the game-controller library's InputView, which no registry here serves: a view that
 * hands the state of its pressed buttons, one bit each, to its listener.
 */
package com.andretietz.android.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class InputView extends View {

    public interface InputEventListener {
        void onInputEvent(View view, int buttonState);
    }

    private InputEventListener listener;

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnButtonListener(InputEventListener listener) {
        this.listener = listener;
    }

    protected void onInput(int buttonState) {
        if (listener != null) {
            listener.onInputEvent(this, buttonState);
        }
    }
}
