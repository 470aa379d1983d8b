package com.mellevia.IEN.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * Shows question text that a TextView cannot: MathML, superscripts and tables. The HTML is
 * rendered by the WebView itself (it draws MathML natively), offline, on a transparent background,
 * in the app's text size.
 */
public class MathView extends WebView {

    private static final String PAGE_START = "<!DOCTYPE html><html><head>"
            + "<meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<style>body{margin:0;padding:4px;font-size:16px;color:#212121;background:transparent;}"
            + "table{border-collapse:collapse;}td,th{border:1px solid #9E9E9E;padding:4px;}"
            + "img{max-width:100%;height:auto;}math{font-size:1.1em;}</style>"
            + "</head>";
    private static final String PAGE_END = "</html>";

    private String text = "";

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        getSettings().setJavaScriptEnabled(false);
        getSettings().setAllowFileAccess(false);
    }

    /** Shows html, e.g. {@code <body dir="rtl">...</body>}. */
    public void setText(String html) {
        text = html == null ? "" : html;
        loadDataWithBaseURL(null, PAGE_START + text + PAGE_END, "text/html", "utf-8", null);
    }

    public String getText() {
        return text;
    }

    /** No scroll bars and no dragging: the view is as tall as its content inside a list. */
    @SuppressLint("ClickableViewAccessibility")
    public void SetScrollDisable() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
    }
}
