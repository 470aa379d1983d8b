package com.mellevia.IEN.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.mellevia.IEN.app.MainApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Helpers shared by the screens: form checks, screen sizes, images, JSON bodies and dialogs.
 */
public class Utils {

    /** The fields that Valed checks. */
    public enum Type {
        ID, pass
    }

    /** A required field: an empty one shows its error and fails. */
    public static boolean Valed(Context context, EditText editText, Object other, Type type) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setError(type == Type.ID ? "يرجى إدخال رقم الهوية/الإقامة" : "يرجى إدخال كلمة المرور");
            return false;
        }
        editText.setError(null);
        return true;
    }

    public static RequestBody getJsonRequestBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The screen's width in pixels, in the current orientation. */
    public static int getScreenwidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDp(Context context, int dp) {
        return (int) dpToPixels(dp, context);
    }

    public static float dpToPixels(int dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Loads the image at url into imageView; the progress bar, if any, shows meanwhile. */
    public static void loadImage(String url, ImageView imageView, final ProgressBar progress) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited())
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        loader.displayImage(url, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (progress != null)
                    progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (progress != null)
                    progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (progress != null)
                    progress.setVisibility(View.GONE);
            }
        });
    }

    /** Asks before logging out; onConfirm runs on yes. */
    public static void LogOutDialog(Activity activity, Runnable onConfirm) {
        MainApplication.Toast2("هل أنت متأكد من تسجيل الخروج؟", SweetAlertDialog.WARNING_TYPE, onConfirm);
    }

    /**
     * Opens an attachment by its type code: 1 audio and 2 video in a player app, 3 image full
     * screen, 4 PDF in the app's PDF screen, 6 web page and any other code in the browser.
     */
    public static void OpenAttachment(Context context, String url, String title, int typeCode) {
        if (TextUtils.isEmpty(url)) {
            MainApplication.Toast("لا يوجد رابط لهذا المحتوى");
            return;
        }
        try {
            switch (typeCode) {
                case 1:
                case 2: {
                    android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(android.net.Uri.parse(url), typeCode == 1 ? "audio/*" : "video/*");
                    context.startActivity(intent);
                    break;
                }
                case 3: {
                    android.content.Intent intent = new android.content.Intent(context, com.mellevia.IEN.modules.exams.FullScreenImage.class);
                    intent.putExtra("Imagepath", url);
                    context.startActivity(intent);
                    break;
                }
                case 4:
                    com.mellevia.IEN.modules.VimoPlayer.PdfActivity_.intent(context).title(title).pdfUrl(url).start();
                    break;
                default:
                    context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
                    break;
            }
        } catch (android.content.ActivityNotFoundException e) {
            MainApplication.Toast("لا يوجد تطبيق لفتح هذا المحتوى");
        }
    }

    /** Shows the page at url inside webView (scripts on, links stay in it); progress shows until it has loaded. */
    @android.annotation.SuppressLint("SetJavaScriptEnabled")
    public static void InitWebWithURl(Context context, android.webkit.WebView webView, String url, final ProgressBar progress) {
        android.webkit.WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new android.webkit.WebViewClient());
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                if (progress != null)
                    progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        if (progress != null)
            progress.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    public static void InitWebWithURl(Context context, android.webkit.WebView webView, String url) {
        InitWebWithURl(context, webView, url, null);
    }

    /**
     * The Vimeo video id in a link such as https://vimeo.com/123456789 or
     * https://player.vimeo.com/video/123456789?h=abc: its last all-digit path segment. A bare id,
     * or a text without such a segment, comes back trimmed; null stays null.
     */
    public static String getVideoId(String link) {
        if (link == null)
            return null;
        String id = link.trim();
        Matcher matcher = Pattern.compile("/(\\d+)(?=[/?#]|$)").matcher(id);
        while (matcher.find())
            id = matcher.group(1);
        return id;
    }

    /** The kinds of question sets; only self-assessment is shown by the app today. */
    public enum QuestionsType {
        SELF_ASSEMENT(1), EXAM(2), HOME_WORK(3), QUIZ(4), QUESTION(5);

        private final int value;

        QuestionsType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * A question's HTML made ready for MathView: without its own html/head/body wrappers (the
     * caller wraps it in a right-to-left body) and with each math element in the MathML namespace,
     * so that the WebView renders it as MathML.
     */
    public static String getMathVal(String html) {
        if (html == null)
            return "";
        String value = html.replaceAll("(?is)<head(\\s[^>]*)?>.*?</head>", "")
                .replaceAll("(?i)</?(html|body)(\\s[^>]*)?>", "");
        return value.replaceAll("(?i)<math(?=[\\s>])(?![^>]*xmlns)", "<math xmlns=\"http://www.w3.org/1998/Math/MathML\"");
    }

    /**
     * HTML from the editor cleaned for Html.fromHtml: no style or script blocks, comments or
     * non-breaking spaces, paragraphs turned into line breaks, and no breaks at the start or end.
     */
    public static String removeHtml(String html) {
        if (html == null)
            return "";
        String value = html.replaceAll("(?is)<(style|script)[^>]*>.*?</\\1>", "")
                .replaceAll("(?s)<!--.*?-->", "")
                .replaceAll("(?i)&nbsp;", " ")
                .replaceAll("(?i)<p(\\s[^>]*)?>", "")
                .replaceAll("(?i)</p>", "<br>")
                .trim();
        return value.replaceAll("(?i)^(\\s*<br\\s*/?>)+", "").replaceAll("(?i)(<br\\s*/?>\\s*)+$", "").trim();
    }
}
