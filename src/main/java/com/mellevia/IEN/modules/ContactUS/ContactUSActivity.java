/*
 * Shows a contact form beside a map with a fixed marker, checks the entries, and posts them as
 * JSON to the portal's contact endpoint. AfterViews runs once the views are bound: it fills the
 * texts and hints, requests the map asynchronously and builds the category spinner, and onMapReady
 * places the marker later. The spinner listener keeps catagory_types_select in step with the
 * chosen row. send_btn reads that value with the text fields and stops at the first invalid one.
 * Valid input becomes a JSONObject that SendContactMessage sends while a progress indicator is
 * shown; success leaves the screen, and anything else shows an error toast.
 */
package com.mellevia.IEN.modules.ContactUS;

import android.app.ProgressDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mellevia.IEN.R;
import com.mellevia.IEN.api.BaseCallback;
import com.mellevia.IEN.api.ContactUsModel;
import com.mellevia.IEN.api.RetrofitHelper;
import com.mellevia.IEN.api.controller.PortalController;
import com.mellevia.IEN.app.Constants;
import com.mellevia.IEN.app.MainApplication;
import com.mellevia.IEN.app.base.BaseActivity;
import com.mellevia.IEN.utils.Utils;
import com.mellevia.IEN.utils.custom.CustomSpinner;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

@EActivity(R.layout.activity_contact_us)
public class ContactUSActivity extends BaseActivity implements OnMapReadyCallback {

    @ViewById(R.id.toolbar_title)
    protected TextView toolbar_title;

    @ViewById(R.id.address_title)
    protected TextView address_title;

    @ViewById(R.id.et_name)
    protected EditText et_name;

    @ViewById(R.id.et_address)
    protected EditText et_address;

    @ViewById(R.id.et_id)
    protected EditText et_id;

    @ViewById(R.id.et_email)
    protected EditText et_email;

    @ViewById(R.id.et_msg)
    protected EditText et_msg;

    private GoogleMap googleMap;

    protected MapFragment mapFragment;

    @ViewById(R.id.catagory_spinner)
    protected CustomSpinner catagory_spinner;

    /**
     * Fixed position of the single map marker; onMapReady places the marker here and centres the
     * camera on it.
     */
    double latitude = 24.690881, longitude = 46.716478;

    ProgressDialog pDialog;

    @AfterViews
    protected void AfterViews() {
        toolbar_title.setText("اتصل بنا");
        // Html.fromHtml renders the inline tags as styling instead of showing them as literal
        // text.
        address_title.setText(Html.fromHtml("<b>شارع المثال، حي النموذج، المدينة، الدولة </b> " +
                "ص.ب : 00000 " +
                "الرمز البريدي : 00000</b> " +
                "فاكس : 000000000000</b> " +
                "للاتصال بالدعم الفني : 8000000000"));

        // Looked up through the framework fragment manager, so the map in the layout must be a
        // framework MapFragment; getMapAsync(this) makes this activity receive the map in
        // onMapReady.
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);


        // Hints go through Html.fromHtml, so these string resources may carry markup.
        et_name.setHint(Html.fromHtml(getString(R.string.contact_us_name)));
        et_id.setHint(Html.fromHtml(getString(R.string.contact_us_id)));
        et_email.setHint(Html.fromHtml(getString(R.string.contact_us_email)));
        et_address.setHint(Html.fromHtml(getString(R.string.contact_us_address)));
        et_msg.setHint(Html.fromHtml(getString(R.string.contact_us_msg)));

        InitCatagoryTypesSpinnerAdapter();
    }

    @Click(R.id.toolbar_back)
    @Override
    protected void toolbar_back() {
        // Returns to the Settings screen that opened this one, instead of stacking a new Settings.
        finish();
    }

    /**
     * Category labels in spinner order; entry 0 is a prompt rather than a category, and the chosen
     * label text itself, not its index, is what gets sent as serviceName.
     */
    List<String> ITEMS_catagory_types;
    /**
     * Label of the chosen category, or null while the prompt row is selected; send_btn refuses to
     * send while it is empty.
     */
    String catagory_types_select;

    private void InitCatagoryTypesSpinnerAdapter() {
        ITEMS_catagory_types = new ArrayList<>();
        ITEMS_catagory_types.add("اختر تصنيف المناسب");
        ITEMS_catagory_types.add("مشاركة في تطوير البوابة");
        ITEMS_catagory_types.add("المحتوى العلمي للبوابة");
        ITEMS_catagory_types.add("مشكلات تقنية تواجهك أثناء تصفح البوابة");
        ITEMS_catagory_types.add("خدمة الكتب التفاعلية");
        ITEMS_catagory_types.add("مجتمعات التعلم المهنية");
        ITEMS_catagory_types.add("شارك");
        ITEMS_catagory_types.add("خطط درسك");
        ITEMS_catagory_types.add("بنك الأسئلة والتقويم الذاتي");
        ITEMS_catagory_types.add("طلابي");
        ITEMS_catagory_types.add("اختبر أبناءك");
        ITEMS_catagory_types.add("طباعة الاختبارات");
        ITEMS_catagory_types.add("تعلم البرمجة");
        ITEMS_catagory_types.add("الواقع المعزز");
        ITEMS_catagory_types.add("التعلم الحر");
        ITEMS_catagory_types.add("متجر عين (برمجة الأجهزة الذكية)");
        ITEMS_catagory_types.add("اسهامات العلماء المسلمين");

        // Rows are cast to TextView, which holds because an ArrayAdapter built without a text view
        // id requires the row layout itself to be a TextView.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.spiner_text, ITEMS_catagory_types) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // convertView may be a recycled row, so every branch below sets both background
                // and text colour; a branch that skipped one would keep the previous row's
                // styling.
                View v = super.getDropDownView(position, convertView, parent);

                ((TextView) v).setTypeface(MainApplication.typeface);

                // Dropdown styling: row 0 (the prompt) uses the hint colour on white, row 1 is
                // highlighted with the tab_select background and white text, and every other row
                // uses the unselected text colour on white.
                if (position == 0)
                {
                    ((TextView) v).setBackgroundResource(R.color.white);
                    ((TextView) v).setTextColor(getResources().getColor(R.color.spinner_hint_color));
                }
                else if (position == 1)
                {
                    ((TextView) v).setBackgroundResource(R.color.tab_select);
                    ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                }
                else
                {
                    ((TextView) v).setBackgroundResource(R.color.white);
                    ((TextView) v).setTextColor(getResources().getColor(R.color.spinner_text_unselect));
                }

                return v;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Draws the closed spinner: the prompt keeps the hint colour so it reads as a
                // placeholder, while any real choice uses the normal text colour.
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(MainApplication.typeface);
                if (position == 0)
                    ((TextView) v).setTextColor(getResources().getColor(R.color.spinner_hint_color));
                else
                    ((TextView) v).setTextColor(getResources().getColor(R.color.spinner_text_unselect));

                return v;
            }

        };
        dataAdapter.setDropDownViewResource(R.layout.spinner_text_dropdown);
        catagory_spinner.setAdapter(dataAdapter);
        catagory_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Selecting the prompt clears the choice so the category check in send_btn fails;
                // for example, position 3 stores the fourth label of the list.
                if (position == 0)
                    catagory_types_select = null;
                else {
                    catagory_types_select = ITEMS_catagory_types.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Starts on the prompt row, so no category counts as chosen until the user picks one.
        if (dataAdapter.getCount() > 0)
            catagory_spinner.setSelection(0);
    }

    /**
     * Called once the map is ready after getMapAsync; it adds one marker at the fixed coordinates,
     * animates to zoom level 15 over 1000 ms, and turns off scroll gestures so the view cannot be
     * panned away from the marker.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        this.googleMap = map;
        try {
            LatLng latLng = new LatLng(latitude, longitude);
            googleMap.addMarker(new MarkerOptions().position(latLng));
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15), 1000, null);
            googleMap.getUiSettings().setScrollGesturesEnabled(false);


        } catch (Exception e)
        {
        }
    }

    /**
     * Checks the fields in order: name, ID, email, address, category, message. The first failure
     * sets an error on that field (or toasts, for the category), focuses it and returns, so each
     * tap reports only one problem.
     */
    @Click(R.id.send_btn)
    protected void send_btn() {


        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            et_name.setError("يرجى إضافة اسمك");
            et_name.requestFocus();
            return;
        }

        // The ID is optional, but once anything is typed its trimmed length must be exactly 10: "
        // 123  " is not empty, trims to 3 characters and is rejected, and input of only spaces
        // trims to 0 and is rejected too.
        if (!TextUtils.isEmpty(et_id.getText().toString())) {
            if (et_id.getText().toString().trim().length() != 10) {
                et_id.setError("الرجاء ادخال رقم هوية صحيح.");
                et_id.requestFocus();
                return;
            }
        }

        if (TextUtils.isEmpty(et_email.getText().toString().trim())) {
            et_email.setError("يرجى إضافة البريد الإلكتروني");
            et_email.requestFocus();
            return;
        }
        // Emptiness is checked first, so an empty field gets its own message rather than the
        // invalid-format one.
        if (!Utils.isValidEmail(et_email.getText().toString().trim())) {
            et_email.setError("يرجى إضافة البريد الإلكتروني صحيح");
            et_email.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(et_address.getText().toString().trim())) {
            et_address.setError("لا يمكن ترك حقل العنوان فارغ");
            et_address.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(catagory_types_select)) {
            MainApplication.Toast("يرجى اختيار تصنيف المناسب");
            return;
        }


        if (TextUtils.isEmpty(et_msg.getText().toString().trim())) {
            et_msg.setError("يرجى إضافة نص الرسالة");
            et_msg.requestFocus();
            return;
        }


        // Only the ID is trimmed here; address, email, message and name are sent as typed.
        JSONObject parms = new JSONObject();
        try {
            parms.put("id", et_id.getText().toString().trim());
            parms.put("serviceName", catagory_types_select);
            parms.put("address", et_address.getText().toString());
            parms.put("email", et_email.getText().toString());
            parms.put("message", et_msg.getText().toString());
            parms.put("name", et_name.getText().toString());

            // For a logged-in user the stored access token is sent under the recaptchaToken key;
            // otherwise that key is absent.
            if (MainApplication.sMyPrefs.ISLogin().get()) {
                parms.put("recaptchaToken", MainApplication.sMyPrefs.UserAccessToken().get());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also reached when a put threw, in which case the object holds only the keys added before
        // the exception.
        SendContactMessage(parms);
    }

    /**
     * Sends the JSON body asynchronously through the portal Retrofit service; the progress
     * indicator shown first is hidden in both the response and the failure callbacks.
     */
    private void SendContactMessage(JSONObject parms) {
        ShowProgress();
        PortalController portalController = RetrofitHelper.getPortalRetrofit().create(PortalController.class);
        portalController.contactUs(Utils.getJsonRequestBody(parms.toString()))
                .enqueue(new BaseCallback<ContactUsModel>() {
                    @Override
                    public void onResponse(Call<ContactUsModel> call, Response<ContactUsModel> response) {
                        HideProgress();
                        // A non-null body that reports success counts as sent; the Runnable passed
                        // with the success toast calls onBackPressed to leave the screen.
                        if (response.body() != null && response.body().isSuccess()) {
                            MainApplication.Toast("تم الإرسال بنجاح.", SweetAlertDialog.SUCCESS_TYPE, new Runnable() {
                                @Override
                                public void run() {
                                    onBackPressed();
                                }
                            });
                            return;
                        }

                        // Any other response is searched for a server error message; an empty
                        // result falls through to the generic error toast.
                        String msg = Constants.ErrorMsgIfExist(response.errorBody());

                        if (!TextUtils.isEmpty(msg)) {
                            MainApplication.Toast(msg);
                            return;
                        }

                        MainApplication.ErrorToast();

                    }

                    @Override
                    public void onFailure(Call<ContactUsModel> call, Throwable t) {
                        Log.d("TAG", "onFailure : " + t.getMessage());
                        MainApplication.ErrorToast();
                        HideProgress();

                    }
                });
    }


}
