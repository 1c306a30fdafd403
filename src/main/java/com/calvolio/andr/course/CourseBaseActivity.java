/*
 * Hides the soft keyboard whenever a touch begins outside the currently focused text field, then
 * lets the touch reach the views as usual; activities such as the audio editor get this by
 * extending the class.
 */
package com.calvolio.andr.course;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.utils.WDKeyboardUtils;

public abstract class CourseBaseActivity extends WDBaseActivity {
// 记录处理Activity里所有touch事件,判断当前点击事件当前Focus是否是输入框,不是就收起Keyboard
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // 点击的是输入框区域，保留点击EditText的事件
            View v = getCurrentFocus();
            if (!isTouchInsideInput(v, event)) {
                /* 关闭Keyboard */
                WDKeyboardUtils.hideSoftInput(this);
            }
            return super.dispatchTouchEvent(event);
        } // 必不可少，否则所有的组件都不会有TouchEvent了
        // Moves and ups go to the window's view tree first and fall back to onTouchEvent only when
        // no view consumed them.
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    // 判断是不是Input Area
    private boolean isTouchInsideInput(View v, MotionEvent event) {
        // Only a focused EditText or TextInputLayout counts; null focus or any other view returns
        // false, so the keyboard is hidden.
        if (v instanceof TextInputLayout || v instanceof EditText) { // 获取输入框当前的location位置
            int[] location = new int[2];
            location[0] = 0;
            location[1] = 0;
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict, so with left 100 and width 200 only x strictly between 100 and
            // 300 counts, and a touch exactly on the edge hides the keyboard.
            return event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom;
        }
        return false;
    }
}
