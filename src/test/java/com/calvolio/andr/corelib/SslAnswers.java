package com.calvolio.andr.corelib;

import android.webkit.SslErrorHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: a certificate-error handler that keeps, in order, the answers a screen gives it
 * ("proceed" or "cancel").
 */
public final class SslAnswers extends SslErrorHandler {

    public final List<String> answers = new ArrayList<>();

    @Override
    public void proceed() {
        answers.add("proceed");
    }

    @Override
    public void cancel() {
        answers.add("cancel");
    }
}
