/*
 * Stand-in for FloatingView (com.imuxuan.floatingview), which no registry serves: one small
 * floating view that follows the visible activity, with the members the app calls.
 */
package com.imuxuan.floatingview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One floating view for the whole app. add() creates it, attach(activity) shows it over that
 * activity's content and detach(activity) takes it off again; remove() drops it.
 */
public class FloatingView {

    private static final FloatingView INSTANCE = new FloatingView();

    private FrameLayout mView;
    private ViewGroup mContainer;
    private ViewGroup.LayoutParams mLayoutParams;

    private FloatingView() {
    }

    public static FloatingView get() {
        return INSTANCE;
    }

    /**
     * Creates the view (an icon at the bottom end, 56 px up) if it does not exist yet.
     */
    public FloatingView add() {
        if (null == mView) {
            Context context = currentApplication();
            mView = new FrameLayout(context);
            ImageView icon = new ImageView(context);
            icon.setImageResource(android.R.drawable.ic_dialog_info);
            mView.addView(icon);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END | Gravity.BOTTOM;
            params.bottomMargin = 56;
            mLayoutParams = params;
        }
        return this;
    }

    public FloatingView remove() {
        if (null != mView && null != mView.getParent()) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
        mContainer = null;
        return this;
    }

    public FrameLayout getView() {
        return mView;
    }

    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        if (null != mView && null != mView.getParent()) {
            mView.setLayoutParams(params);
        }
        return this;
    }

    /**
     * Moves the view onto the activity's content; nothing happens before add().
     */
    public FloatingView attach(Activity activity) {
        if (null == mView || null == activity) {
            return this;
        }
        ViewGroup container = activity.findViewById(android.R.id.content);
        if (null == container || container == mView.getParent()) {
            return this;
        }
        if (null != mView.getParent()) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mContainer = container;
        container.addView(mView, mLayoutParams);
        return this;
    }

    public FloatingView detach(Activity activity) {
        if (null == mView || null == activity) {
            return this;
        }
        ViewGroup container = activity.findViewById(android.R.id.content);
        if (null != container && mView.getParent() == container) {
            container.removeView(mView);
        }
        if (mContainer == container) {
            mContainer = null;
        }
        return this;
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (Exception e) {
            throw new IllegalStateException("FloatingView needs a running application", e);
        }
    }
}
