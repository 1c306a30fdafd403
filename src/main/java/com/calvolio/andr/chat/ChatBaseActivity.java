/*
 * Base activity for chat screens that hides the soft keyboard when a touch begins outside the
 * focused text input. All other touch events pass through the window first, then to the activity's
 * own touch handling.
 */
package com.calvolio.andr.chat;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.utils.WDKeyboardUtils;

public abstract class ChatBaseActivity extends WDBaseActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // hide the keyboard when touching outside the focused input
            if (!isTouchInsideEditText(v, ev)) {
                WDKeyboardUtils.hideSoftInput(this);
            }
            return super.dispatchTouchEvent(ev);
        }
        // If no view in the window consumes a move or up event, it falls back to onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    private boolean isTouchInsideEditText(View v, MotionEvent event) {
        // Only a focused TextInputLayout or EditText counts. Null focus or any other view returns
        // false, so the keyboard is hidden. The edges count as outside.
        if (v instanceof TextInputLayout || v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom;
        }
        return false;
    }
}
