/*
 * A screen listing two help guides, each opening the PDF viewer. Every tap starts PdfActivity_
 * with a fixed title and a document URL read from the shared preferences at that moment. The
 * calendar guide uses the exerciseBook preference, and the planning guide uses userGuide. Click
 * wiring and the AfterViews call come from PrintHelpGuidesActivity_.
 */
package com.mellevia.IEN.modules.PlanYourLesson;

import android.widget.TextView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.modules.VimoPlayer.PdfActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_print_help_guides)
public class PrintHelpGuidesActivity extends BaseActivity {

    @ViewById(R.id.toolbar_title)
    TextView toolbar_title;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("طباعة أدلة مساعدة");

    }


    @Click(R.id.calendar_guide_layout)
    protected void calendar_guide_layout() {
        // The URL is read on each tap, so the most recently stored value is used; an empty value
        // is passed on as is.
        PdfActivity_.intent(this)
                .title("دليل التقويم")
                .pdfUrl(MainApplication.sMyPrefs.exerciseBook().get())
                .start();
    }

    @Click(R.id.planning_guide_layout)
    protected void planning_guide_layout() {
        PdfActivity_.intent(this)
                .title("دليل التخطيط")
                .pdfUrl(MainApplication.sMyPrefs.userGuide().get())
                .start();
    }

}
