/*
 * Stand-in for the barcode decoding library (com.qihoo360.barcode.libs, proprietary, no served
 * package): the same calls, handed on to the served ZXing decoder (com.google.zxing:core).
 */
package com.qihoo360.barcode.libs;

/**
 * What a decoded code says: its text, and for a business card (vCard / MECARD) the contact
 * fields. List fields are null when the card has none.
 */
public interface IBarcodeInfo {

    String getText();

    /** True for a business card. */
    boolean isVcard();

    /** True for a product bar code (EAN / UPC). */
    boolean isBarcode();

    String getName();

    String getNote();

    String getOrganization();

    String[] getPhones();

    String[] getEmails();

    String[] getFaxes();

    String[] getUrls();

    String getAddress();

    /** The person's title (job) on a business card. */
    String getRemark();
}
