/*
 * Full-screen consent screen that shows the service-terms and privacy text with two tappable links
 * and makes the user either accept or quit. setupPrivacyContent finds the two link phrases in the
 * po_rules_tip string, in either of two languages, and attaches ClickableSpans that open
 * "/po/userwebview". It also wires the buttons. Accepting clears the "wd_privacy" preference,
 * which is what makes the splash open this screen, and then opens the login selection screen.
 * Declining kills the process, and the back key is swallowed.
 */
package com.calvolio.andr.popon.activity.accsplash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.utils.WDPreferenceUtils;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.acclogin.UserLoginSelectActivity;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;

public class PoPrivacyDialogActivity extends MyBaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these three views through
     * PoPrivacyDialogActivity_ViewBinding, so they are null until that call.
     */
    @BindView(R.id.tv_yes)
    TextView mTvYes;

    @BindView(R.id.tv_no)
    TextView mTvNo;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_privacy_dialog);
        // Binding must come before setupPrivacyContent, because that method reads and changes all
        // three bound views.
        ButterKnife.bind(this);
        setupPrivacyContent();
    }

    private void setupPrivacyContent() {
        // The decline button is shown only when the app's utm source equals this one channel
        // value, ignoring case. Everywhere else it is GONE, so accepting is the only way forward.
        if ("tencent".equalsIgnoreCase(WDApplication.getInstance().getmUtmSource())) {
            mTvNo.setVisibility(View.VISIBLE);
        } else {
            mTvNo.setVisibility(View.GONE);
        }

        mTvYes.setSelected(true);

        StringBuilder sb = new StringBuilder(getString(R.string.po_rules_tip));

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        int termsSpanStart = 0;
        int termsSpanEnd = 0;

        // The span range is the index of the phrase plus its length. For example, the English
        // phrase "Pop On Tutor Terms of Service" is 29 characters, so if it starts at index 5 the
        // span covers 5 to 34. The Chinese phrase is tried first.
        if (sb.toString().contains("《PopOnTutor用户服务条款》")) {
            termsSpanStart = sb.toString().indexOf("《PopOnTutor用户服务条款》");
            termsSpanEnd = termsSpanStart + "《PopOnTutor用户服务条款》".length();
        } else if (sb.toString().contains("Pop On Tutor Terms of Service")) {
            termsSpanStart = sb.toString().indexOf("Pop On Tutor Terms of Service");
            termsSpanEnd = termsSpanStart + "Pop On Tutor Terms of Service".length();
        }

        int privacySpanStart = 0;
        int privacySpanEnd = 0;

        // This is the same search for the privacy phrase. For example, the 27-character English
        // title found at index 40 gives a span from 40 to 67.
        if (sb.toString().contains("《PopOnTutor用户隐私政策》")) {
            privacySpanStart = sb.toString().indexOf("《PopOnTutor用户隐私政策》");
            privacySpanEnd = privacySpanStart + "《PopOnTutor用户服务条款》".length();
        } else if (sb.toString().contains("Pop On Tutor Privacy Policy")) {
            // 英文的隐私协议
            privacySpanStart = sb.toString().indexOf("Pop On Tutor Privacy Policy");
            privacySpanEnd = privacySpanStart + "Pop On Tutor Privacy Policy".length();
        }

        // This link is drawn in the clr_main_light colour and opens the in-app web page with only
        // the h5 type extra.
        ClickableSpan termsSpannable = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.clr_main_light));
            }

            @Override
            public void onClick(@NonNull View widget) {
                ARouter.getInstance().build("/po/userwebview")
                        .withString("wd_extra_h5_type", "type_privite")
                        .navigation();
            }
        };

        // The privacy link passes the same h5 type plus a "wd_extra_url" extra, which is the only
        // thing that sets the two web-page launches apart.
        ClickableSpan privacySpannable = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.clr_main_light));
            }

            @Override
            public void onClick(@NonNull View widget) {
                ARouter.getInstance().build("/po/userwebview")
                        .withString("wd_extra_h5_type", "type_privite")
                        .withString("wd_extra_url", "type_items")
                        .navigation();
            }
        };


        // The text has to be appended before setSpan, because the span indices refer to the
        // builder's current content.
        spannable.append(sb.toString());
        spannable.setSpan(termsSpannable, termsSpanStart, termsSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacySpannable, privacySpanStart, privacySpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight keeps LinkMovementMethod from painting a coloured background
        // over a link while it is pressed.
        mTvContent.setHighlightColor(Color.TRANSPARENT);
        mTvContent.setText(spannable);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, so
        // their onClick would never run.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // Declining finishes every tracked activity and then ends the process outright, so the app
        // closes instead of going back to the splash.
        mTvNo.setOnClickListener(v -> {
            appManager.finishAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        });

        // Setting "wd_privacy" to false means the next runStartupFlow in PoSplashsMainActivity
        // skips this screen and calls enterAppOrLogin instead.
        mTvYes.setOnClickListener(v -> {
            WDPreferenceUtils.setPrefBoolean("wd_privacy", false);
            if (WDPreferenceUtils.getPrefBoolean("wd_guide_viewpage", true)) {
                UserLoginSelectActivity.start(this);
                finish();
            } else {
                UserLoginSelectActivity.start(this);
                finish();
            }
        });
    }

    /**
     * super is not called, so the back key cannot dismiss the consent screen; the user has to
     * press one of the buttons.
     */
    @Override
    public void onBackPressed() {
        // 拦截掉返回键
    }

    /**
     * PoSplashsMainActivity.showPrivacyDialog calls this, passing the splash activity as the
     * context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PoPrivacyDialogActivity.class);
        context.startActivity(intent);
    }
}
