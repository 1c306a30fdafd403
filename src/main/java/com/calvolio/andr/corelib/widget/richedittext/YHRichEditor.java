/*
 * Drives a WebView that loads a built-in page with one editable div, and controls it through
 * scripts. Every edit in the page calls the Java bridge, which stores the HTML in mContents.
 * setHtml and insertImage also write mContents directly. exec queues scripts in mPendingScript
 * until onPageFinished and then runs them as one joined script, so callers can configure the
 * editor right after constructing it.
 */
package com.calvolio.andr.corelib.widget.richedittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * 富文本编辑器：WebView里的可编辑区域，格式命令通过 document.execCommand 执行
 * <p>
 * The page's content is reported back on every edit, so getHtml answers at once with the current
 * HTML (or what setHtml last set). Settings made before the page has loaded are applied when it
 * finishes. A certificate error asks the IShowDialog whether to go on.
 */
public class YHRichEditor extends WebView {

    /**
     * The page defines ed, notify and cmd, and every script sent through exec relies on them. cmd
     * focuses the editor, runs the command and reports the new HTML at once. The placeholder
     * attribute appears through CSS only while the div is empty.
     */
    private static final String EDITOR_PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
            + "<style>html,body{margin:0;padding:0;background:transparent;}"
            + "#editor{outline:0;min-height:100%;word-wrap:break-word;}"
            + "#editor:empty:before{content:attr(placeholder);color:#999;}"
            + "img{max-width:100%;height:auto;}</style></head>"
            + "<body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var ed=document.getElementById('editor');"
            + "function notify(){YHBridge.onChange(ed.innerHTML);}"
            + "ed.addEventListener('input',notify);"
            + "function cmd(c,v){ed.focus();document.execCommand(c,false,v);notify();}"
            + "</script></body></html>";

    /**
     * Current content of the editor.
     */
    private volatile String mContents = "";
    /**
     * Set to true by onPageFinished. Until then, exec queues scripts instead of running them.
     */
    private boolean mLoaded;
    /**
     * Scripts waiting for the page, each followed by a semicolon.
     */
    private final StringBuilder mPendingScript = new StringBuilder();
    /**
     * Asked what to do on a certificate error. When none is set, the load is cancelled.
     */
    private IShowDialog mIShowDialog;

    public interface IShowDialog {
        void showDialog(SslErrorHandler handler);
    }

    public YHRichEditor(Context context) {
        this(context, null);
    }

    public YHRichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public YHRichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        // Exposes Bridge to the page under the name YHBridge, which notify() calls.
        addJavascriptInterface(new Bridge(), "YHBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The flag is set before the queue is flushed, so calls made from here on run
                // directly.
                mLoaded = true;
                if (mPendingScript.length() > 0) {
                    String script = mPendingScript.toString();
                    // The queue is emptied before it runs, so its scripts are executed only once.
                    mPendingScript.setLength(0);
                    evaluateJavascript(script, null);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The handler is passed on, and the dialog decides whether to proceed or cancel.
                if (null != mIShowDialog) {
                    mIShowDialog.showDialog(handler);
                } else {
                    handler.cancel();
                }
            }
        });
        // With the asset folder as base URL, relative image paths in the HTML resolve against the
        // app's assets.
        loadDataWithBaseURL("file:///android_asset/", EDITOR_PAGE, "text/html", "utf-8", null);
    }

    private class Bridge {
        @JavascriptInterface
        public void onChange(String html) {
            // Bridge calls arrive on a WebView background thread, so the write locks the editor
            // just as insertImage does. The field is volatile, so getHtml sees the latest value.
            synchronized (YHRichEditor.this) {
                mContents = null == html ? "" : html;
            }
        }
    }

    private void exec(String script) {
        if (mLoaded) {
            evaluateJavascript(script, null);
        } else {
            // Queued scripts are joined with semicolons and later run as one script.
            mPendingScript.append(script).append(';');
        }
    }

    private static String quote(String value) {
        // JSONObject.quote gives a double-quoted string with quotes, backslashes and control
        // characters escaped, which also works as a JavaScript string literal. A null value
        // becomes an empty string.
        return JSONObject.quote(null == value ? "" : value);
    }

    public void setIShowDialog(IShowDialog iShowDialog) {
        this.mIShowDialog = iShowDialog;
    }

    public void setHtml(String html) {
        // Stored at once, so getHtml returns it even before the page loads or reports back.
        mContents = null == html ? "" : html;
        exec("ed.innerHTML=" + quote(mContents));
    }

    public String getHtml() {
        return mContents;
    }

    public void setEditorFontSize(int px) {
        // Applied as CSS on the editor div only.
        exec("ed.style.fontSize='" + px + "px'");
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Also applied to the editable div, so the padding shows inside the page. CSS takes the
        // sides in the order top, right, bottom, left.
        exec("ed.style.padding='" + top + "px " + right + "px " + bottom + "px " + left + "px'");
    }

    public void setPlaceholder(String placeholder) {
        exec("ed.setAttribute('placeholder'," + quote(placeholder) + ")");
    }

    public void setInputEnabled(boolean enabled) {
        // contentEditable takes the strings 'true' or 'false'.
        exec("ed.contentEditable=" + (enabled ? "'true'" : "'false'"));
    }

    public void setBold() {
        exec("cmd('bold')");
    }

    public void setItalic() {
        exec("cmd('italic')");
    }

    /**
     * Turns the current block into a heading of level 1 to 6.
     */
    public void setHeading(int level) {
        // A level of 2 sends formatBlock with "<h2>", which turns the block holding the caret into
        // an h2. removeHeading turns it back into a div.
        exec("cmd('formatBlock','<h" + level + ">')");
    }

    public void removeHeading() {
        exec("cmd('formatBlock','<div>')");
    }

    public void setNumbers() {
        exec("cmd('insertOrderedList')");
    }

    public void setBullets() {
        exec("cmd('insertUnorderedList')");
    }

    public void horizontalRule() {
        exec("cmd('insertHorizontalRule')");
    }

    public void undo() {
        exec("cmd('undo')");
    }

    public void redo() {
        exec("cmd('redo')");
    }

    public void insertImage(String url, String alt) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Double quotes in the URL are percent-encoded so they stay inside the src attribute, and
        // the alt text is HTML-escaped. A line break follows so typing continues below the image.
        String img = "<img src=\"" + url.replace("\"", "%22") + "\" alt=\"" + TextUtils.htmlEncode(null == alt ? "" : alt) + "\"><br>";
        // Kept at once as well, so getHtml shows the image before the page reports its content.
        synchronized (this) {
            mContents = mContents + img;
        }
        // A loaded page inserts the image at the caret through insertHTML, and its notify then
        // replaces mContents with the page's own HTML.
        if (mLoaded) {
            exec("cmd('insertHTML'," + quote(img) + ")");
        } else {
            // Before loading, the whole editor is set from mContents, which already ends with the
            // image. A later queued innerHTML script overrides an earlier one when the queue runs.
            exec("ed.innerHTML=" + quote(mContents));
        }
    }
}
