/*
 * Shows a scanned business card and lets the user save it as a contact. The card arrives as a
 * BarcodeResult in the launch intent and is turned into a VcardInfo, whose non-empty fields are
 * listed as text rows. The save, mail and web buttons get listeners that hold that same VcardInfo.
 * saveContact maps its fields onto the system insert-contact intent and closes the activity once
 * the contacts screen opens.
 */
package com.qihoo.freewifi.barcode;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.freewifi.activity.QHStatBaseActivity;
import com.wifi.wn.R;

import unnamed.BarcodeResult;
import unnamed.MailClickListener;
import unnamed.SaveContactListener;
import unnamed.ToastHelper;
import unnamed.VcardBackListener;
import unnamed.VcardInfo;
import unnamed.WebClickListener;

/**
 * Shows a scanned business card (extra
 * "com.qihoo.browser.activity.VcardScanResultActivity.barcodeinfo", a {@link BarcodeResult}) and
 * offers to save it as a contact, to write to its mail address or to open its web page.
 */
public class VcardScanResultActivity extends QHStatBaseActivity {

    /**
     * Intent key under which the caller puts the serialized BarcodeResult; onCreate reads it back
     * with the same constant.
     */
    static final String EXTRA_BARCODE_INFO = "com.qihoo.browser.activity.VcardScanResultActivity.barcodeinfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vcard_scan_result_activity);
        findViewById(R.id.back).setOnClickListener(new VcardBackListener(this));
        Intent intent = getIntent();
        // A missing intent or a missing extra both give null here.
        BarcodeResult result = intent == null ? null : (BarcodeResult) intent.getSerializableExtra(EXTRA_BARCODE_INFO);
        // With no card there is nothing to show, so the activity closes at once; the return keeps
        // the rest of onCreate from using a null result.
        if (result == null) {
            finish();
            return;
        }
        VcardInfo info = VcardInfo.fromResult(result);
        LinearLayout fields = (LinearLayout) findViewById(R.id.vcard_fields);
        // Rows appear in this order from top to bottom; addField drops empty values, so the list
        // holds only what the card carries.
        addField(fields, info.getName());
        addField(fields, info.getOrganization());
        addField(fields, info.getRemark());
        addField(fields, info.getPhone());
        addField(fields, info.getFax());
        addField(fields, info.getEmail());
        addField(fields, info.getAddress());
        addField(fields, info.getUrl());
        addField(fields, info.getNote());

        findViewById(R.id.vcard_save).setOnClickListener(new SaveContactListener(this, info));
        View mail = findViewById(R.id.vcard_mail);
        // A hidden button keeps its listener but cannot be tapped, so MailClickListener only runs
        // for a card with an address.
        mail.setVisibility(TextUtils.isEmpty(info.getEmail()) ? View.GONE : View.VISIBLE);
        mail.setOnClickListener(new MailClickListener(this, info));
        View web = findViewById(R.id.vcard_web);
        web.setVisibility(TextUtils.isEmpty(info.getUrl()) ? View.GONE : View.VISIBLE);
        web.setOnClickListener(new WebClickListener(this, info));
    }

    /**
     * Appends one plain text row for a field, skipping null or empty values so no blank rows
     * appear.
     */
    private void addField(LinearLayout parent, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        TextView view = new TextView(this);
        view.setText(value);
        view.setTextSize(16);
        // The text size is in sp and the padding is in pixels: 8 above and 8 below, none at the
        // sides.
        view.setPadding(0, 8, 0, 8);
        parent.addView(view);
    }

    /**
     * Opens the system's new-contact screen filled with the card's fields.
     */
    public void saveContact(VcardInfo info) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        putIfPresent(intent, ContactsContract.Intents.Insert.NAME, info.getName());
        putIfPresent(intent, ContactsContract.Intents.Insert.COMPANY, info.getOrganization());
        putIfPresent(intent, ContactsContract.Intents.Insert.JOB_TITLE, info.getRemark());
        putIfPresent(intent, ContactsContract.Intents.Insert.PHONE, info.getPhone());
        // The fax goes into the secondary phone slot, and its type is set to work fax only when a
        // fax exists, so no type is sent without a number.
        putIfPresent(intent, ContactsContract.Intents.Insert.SECONDARY_PHONE, info.getFax());
        if (!TextUtils.isEmpty(info.getFax())) {
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK);
        }
        putIfPresent(intent, ContactsContract.Intents.Insert.EMAIL, info.getEmail());
        putIfPresent(intent, ContactsContract.Intents.Insert.POSTAL, info.getAddress());
        // The contact form has no URL slot here, so the URL is appended to the notes: a note N and
        // URL U give "N\nU", and no note gives just U.
        String notes = info.getNote();
        if (!TextUtils.isEmpty(info.getUrl())) {
            notes = TextUtils.isEmpty(notes) ? info.getUrl() : notes + "\n" + info.getUrl();
        }
        putIfPresent(intent, ContactsContract.Intents.Insert.NOTES, notes);
        // The result and finish happen only after the contacts screen has started; otherwise the
        // toast shows and this activity stays open so the user can try again.
        try {
            startActivity(intent);
            setResult(RESULT_OK);
            finish();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastHelper.getInstance().showToast(getApplicationContext(), getString(R.string.barcode_contacts_app_not_found));
        }
    }

    /**
     * Null and empty values are never put into the intent, so the contact form gets no blank
     * fields.
     */
    private static void putIfPresent(Intent intent, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            intent.putExtra(key, value);
        }
    }
}
