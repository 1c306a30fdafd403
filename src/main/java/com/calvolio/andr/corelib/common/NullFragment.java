/*
 * Shows one centred TextView filling the page with the text given to newInstance, for tabs that
 * have no content of their own.
 */
package com.calvolio.andr.corelib.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvolio.andr.corelib.base.WDBaseFragment;

/**
 * 占位Fragment：没有内容的页签使用，只显示传入的文字（可为空）
 */
public class NullFragment extends WDBaseFragment {

    private static final String ARG_TEXT = "arg_text";

    public static NullFragment newInstance(String text) {
        NullFragment fragment = new NullFragment();
        Bundle args = new Bundle();
        // Kept in the arguments Bundle, which the framework restores when it recreates the
        // fragment, so the text survives without a field.
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        String text = null == getArguments() ? null : getArguments().getString(ARG_TEXT);
        // A null or empty text leaves the view blank.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        return textView;
    }
}
