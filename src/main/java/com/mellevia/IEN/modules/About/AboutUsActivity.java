package com.mellevia.IEN.modules.About;

import android.content.Intent;
import android.widget.TextView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.app.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about_us)
public class AboutUsActivity extends BaseActivity {

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("عن التطبيق");
    }


    /**
     * Opens a chooser so the user picks the sending app. Recipient and subject are prefilled and
     * the body is empty.
     */
    @Click(R.id.ein_url)
    public void ein_url() {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/plain");
        email.putExtra(Intent.EXTRA_EMAIL, new String[] { "help@app.example" });
        email.putExtra(Intent.EXTRA_SUBJECT, "مساعدة");
        email.putExtra(Intent.EXTRA_TEXT, "");

        startActivity(Intent.createChooser(email, "إرسال بريد"));
    }

    /**
     * Back closes an open side menu, else finishes this screen and so returns to the Settings
     * screen that opened it (starting a new Settings here looped About and Settings).
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
