/*
 * Shows a course introduction as HTML in a rich editor that is made read-only. The view is
 * inflated and bound in onCreateView, and setIntroHtml writes into the editor only while that
 * binding is live, so HTML passed before the view exists or after it is destroyed is dropped. SSL
 * errors raised by the editor are routed to a yes/no dialog that holds the handler.
 */
package com.calvolio.andr.course.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.widget.WDProDialog4YesNo;
import com.calvolio.andr.corelib.widget.richedittext.YHRichEditor;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

public class CourseIntroduceFragment extends WDBaseFragment {
    @BindView(R2.id.tv_content)
    YHRichEditor mTvContent;
    /**
     * Set in onCreateView and used in onDestroyView to release the view field.
     */
    Unbinder unbinder;

    public static CourseIntroduceFragment newInstance() {
        return new CourseIntroduceFragment();
    }

    /**
     * Callers such as the detail activity may call this at any time; the null check turns early or
     * late calls into no-ops instead of crashes.
     */
    public void setIntroHtml(String html) {
        if (mTvContent != null) {
            mTvContent.setHtml(html);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_fragment_appointment_intro, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Input is turned off so the editor only displays the HTML.
        mTvContent.setInputEnabled(false);
        // The editor hands its SslErrorHandler to this hook, and the handler is final so the
        // dialog's button callbacks can reach it.
        mTvContent.setIShowDialog(new YHRichEditor.IShowDialog() {
            @Override
            public void showDialog(final SslErrorHandler handler) {
                WDProDialog4YesNo.Builder builder = new WDProDialog4YesNo.Builder(getActivity());
                WDProDialog4YesNo dialogWidget = builder
                        .setMessage(WDApplication.getApp().getString(com.calvolio.andr.corelib.R.string.wd_ssh_tips))
                        .setOkStr(WDApplication.getApp().getString(com.calvolio.andr.corelib.R.string.wd_confirm_goon))
                        .setCancelStr(WDApplication.getApp().getString(com.calvolio.andr.corelib.R.string.wd_cancel_dialog))
                        .setListener(new WDProDialog4YesNo.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                handler.cancel();
                            }

                            @Override
                            public void doCancle() {
                                handler.cancel();
                            }
                        })
                        .build();
                dialogWidget.show();
            }
        });
        mTvContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, mTvContent is null, which is what makes later setIntroHtml calls do
        // nothing; this assumes onCreateView ran first.
        unbinder.unbind();
    }
}
