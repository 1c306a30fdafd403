/*
 * Called from each dialog's onCreate with the freshly inflated root view.
 */
package com.calvolio.andr.corelib.widget;

import android.view.View;

/**
 * 自定义对话框布局的回调：布局加载后把根View交给调用方绑定内容与点击
 */
public interface WDCustomDialogViewListner {
    void setCustomView(View rootView);
}
