/*
 * Shows a non-cancelable dialog whose back button counts down the seconds of a TickTimer started
 * with 5. A tap on the button and the end of the countdown both cancel the timer and call
 * callback.onBackClick, so the caller gets the same signal either way. The timer is also cancelled
 * in onDestroy.
 */
package com.calvolio.andr.tribe.details;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.calvolio.andr.corelib.utils.WDTickTick;
import com.calvolio.andr.tribe.R;

public class TribeSubmitDialogFragment extends DialogFragment {
    /**
     * Set by the caller before the dialog is shown; when it is null, the back tap and the
     * countdown end only stop the timer.
     */
    DismissCallback callback;
    private TextView backView;
    /**
     * Set in onCreateDialog and nulled by whichever of the click, onFinish or onDestroy stops it
     * first; the null checks prevent a second cancel.
     */
    private TickTimer timer;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.tribe_dialog_tribe_submit, null);
        backView = (TextView) rootView.findViewById(R.id.tv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (callback != null) {
                    callback.onBackClick();
                }
            }
        });
        // Neither the back key nor an outside touch can cancel it, so leaving goes through the
        // back button or the countdown.
        AlertDialog dialog = builder.setView(rootView)
                .setCancelable(false)
                .setInverseBackgroundForced(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        // The seconds left show on the back button; when they run out it acts like a back click.
        timer = new TickTimer();
        timer.fragment = this;
        timer.start();
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface DismissCallback {
        void onBackClick();
    }

    class TickTimer extends WDTickTick {

        /**
         * Back reference used by both callbacks; it must be set before start, as onCreateDialog
         * does.
         */
        TribeSubmitDialogFragment fragment;

        protected TickTimer() {
            super(5);
        }

        @Override
        public void onTick(int remainingSeconds) {
            if (fragment.backView != null) {
                // With 3 seconds left, the string resource is formatted with "3s".
                fragment.backView.setText(fragment.getString(R.string.tribe_back_detail_x, remainingSeconds + "s"));
            }
        }

        @Override
        public void onFinish() {
            // Clears the fragment's timer before calling back, the same way the button click does.
            if (fragment.timer != null) {
                fragment.timer.cancel();
                fragment.timer = null;
            }
            if (fragment.callback != null) {
                fragment.callback.onBackClick();
            }
        }

    }
}
