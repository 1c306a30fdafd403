/*
 * Shows a course description and, in a web view, the courseware page at a given address; both are
 * passed in as fragment arguments. newInstance stores the two strings under fixed keys, and
 * onCreateView reads them back and hides whichever view has nothing to show. onDestroyView
 * releases the web view.
 */
package com.calvolio.andr.server.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.server.R;

/**
 * Courseware panel of a live session: the course description above the courseware document
 * (pdfUrl), which is loaded in a web view.
 */
public class BookFragment extends WDBaseFragment {
    /**
     * Set in onCreateView even when no address is given, so onDestroyView destroys it in either
     * case.
     */
    private WebView webView;

    public static BookFragment newInstance(String pdfUrl, String courseDec) {
        BookFragment fragment = new BookFragment();
        Bundle args = new Bundle();
        args.putString("pdf_url", pdfUrl);
        args.putString("course_dec", courseDec);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.server_fragment_book, container, false);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        webView = view.findViewById(R.id.web_view);

        // Without arguments both values stay null, which hides both views below.
        String pdfUrl = getArguments() != null ? getArguments().getString("pdf_url") : null;
        String courseDec = getArguments() != null ? getArguments().getString("course_dec") : null;

        if (TextUtils.isEmpty(courseDec)) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(courseDec);
        }
        if (TextUtils.isEmpty(pdfUrl)) {
            webView.setVisibility(View.GONE);
        } else {
            // A default client keeps pages the view navigates to inside this view instead of
            // handing them to a browser app.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(pdfUrl);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
