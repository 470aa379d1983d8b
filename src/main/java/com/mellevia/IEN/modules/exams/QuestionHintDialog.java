/*
 * Non-cancelable dialog that shows a question's hint as plain text or math, with an optional
 * image. The constructor stores the context, hint and image path, and onCreate builds the whole UI
 * from them. The image section appears only when a path is given, and the zoom icon opens
 * FullScreenImage on that path. The accept button closes the dialog and, when the host is
 * QuestionsAnswerActivityV2, tells it to move to the next question with "0".
 */
package com.mellevia.IEN.modules.exams;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellevia.IEN.R;
import com.mellevia.IEN.modules.exams.questions.QuestionsAnswerActivityV2;
import com.mellevia.IEN.utils.MathView;
import com.mellevia.IEN.utils.Utils;

public class QuestionHintDialog extends Dialog {
    Context context;
    String hint = "";
    String imagePath = "";

    public QuestionHintDialog(Context context, String hint, String imagePath) {
        super(context);
        this.context = context;
        this.hint = hint;
        this.imagePath = imagePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hint_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back and outside touches cannot close the dialog, so the accept button is the only way
        // out, and it also triggers the move-to-next call.
        setCancelable(false);

        ImageView img = findViewById(R.id.hint_image);
        ImageView imgzoom = findViewById(R.id.imgzoom);
        LinearLayout llimg = findViewById(R.id.linimg);

        // A null or empty path hides both the image and its container.
        if (imagePath != null && imagePath.length() > 0) {

            img.setVisibility(View.VISIBLE);
            llimg.setVisibility(View.VISIBLE);
            Utils.loadImage(imagePath, img, null);

        } else {
            img.setVisibility(View.GONE);
            llimg.setVisibility(View.GONE);
        }
        imgzoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is passed as-is under the "Imagepath" key that FullScreenImage.onCreate
                // reads.
                Intent intent = new Intent(context, FullScreenImage.class);
                intent.putExtra("Imagepath", imagePath);
                context.startActivity(intent);
            }
        });

        TextView name = findViewById(R.id.name);
        MathView name_math = findViewById(R.id.name_math);
        name_math.SetScrollDisable();

        if (imagePath != null && imagePath.length() > 0) {

            img.setVisibility(View.VISIBLE);

            Utils.loadImage(imagePath, img, null);
        }
        if (TextUtils.isEmpty(hint)) {
            name.setVisibility(View.GONE);
            name_math.setVisibility(View.GONE);
        } else {

            // A hint such as "x<sup>2</sup>" goes to the MathView, wrapped in a right-to-left
            // body. A plain hint such as "see page 3" goes to the TextView.
            if (hint.contains("<math") || hint.contains("<sup") || hint.contains("<table")) {
                name.setVisibility(View.GONE);
                name_math.setVisibility(View.VISIBLE);
                name_math.setText("<body dir=\"rtl\">" + Utils.getMathVal(hint) + "</body>");
            } else {
                name_math.setVisibility(View.GONE);
                name.setVisibility(View.VISIBLE);
                Linkify.addLinks(name, Linkify.WEB_URLS);
                name.setMovementMethod(LinkMovementMethod.getInstance());
                // The text path strips markup through Utils.removeHtml before Html.fromHtml. The
                // SPANNABLE buffer together with LinkMovementMethod lets link spans be tapped.
                name.setText(Html.fromHtml(Utils.removeHtml(hint)), TextView.BufferType.SPANNABLE);
            }

        }

        Button dialogButton = findViewById(R.id.accept);

        dialogButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is dismissed first and then the host advances. Any other context just
                // closes the dialog.
                dismiss();
                if (context instanceof QuestionsAnswerActivityV2) {
                    ((QuestionsAnswerActivityV2) context).MoveToNextQuestionAnswer("0");
                }

            }
        });
    }

}
