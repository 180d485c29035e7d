/*
 * Stand-in for the barcode decoding library (com.qihoo360.barcode.libs, proprietary, no served
 * package): the same calls, handed on to the served ZXing decoder (com.google.zxing:core).
 */
package com.qihoo360.barcode.libs;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A ZXing result seen as an {@link IBarcodeInfo}.
 */
public class ZxingBarcodeInfo implements IBarcodeInfo {

    private final String text;
    private final boolean barcode;
    private AddressBookParsedResult card;

    public ZxingBarcodeInfo(Result result) {
        text = result.getText() == null ? "" : result.getText();
        BarcodeFormat format = result.getBarcodeFormat();
        barcode = format == BarcodeFormat.EAN_13 || format == BarcodeFormat.EAN_8
                || format == BarcodeFormat.UPC_A || format == BarcodeFormat.UPC_E;
        ParsedResult parsed = ResultParser.parseResult(result);
        if (parsed != null && parsed.getType() == ParsedResultType.ADDRESSBOOK) {
            card = (AddressBookParsedResult) parsed;
        }
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public boolean isVcard() {
        return card != null;
    }

    @Override
    public boolean isBarcode() {
        return barcode;
    }

    @Override
    public String getName() {
        return card == null ? null : first(card.getNames());
    }

    @Override
    public String getNote() {
        return card == null ? null : card.getNote();
    }

    @Override
    public String getOrganization() {
        return card == null ? null : card.getOrg();
    }

    @Override
    public String[] getPhones() {
        return card == null ? null : phones(false);
    }

    @Override
    public String[] getEmails() {
        return card == null ? null : card.getEmails();
    }

    @Override
    public String[] getFaxes() {
        return card == null ? null : phones(true);
    }

    @Override
    public String[] getUrls() {
        return card == null ? null : card.getURLs();
    }

    @Override
    public String getAddress() {
        return card == null ? null : first(card.getAddresses());
    }

    @Override
    public String getRemark() {
        return card == null ? null : card.getTitle();
    }

    /**
     * The card's numbers that are (fax true) or are not fax numbers.
     */
    private String[] phones(boolean fax) {
        String[] numbers = card.getPhoneNumbers();
        if (numbers == null) {
            return null;
        }
        String[] types = card.getPhoneTypes();
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < numbers.length; i++) {
            String type = types != null && i < types.length ? types[i] : null;
            boolean isFax = type != null && type.toUpperCase().contains("FAX");
            if (isFax == fax) {
                result.add(numbers[i]);
            }
        }
        return result.isEmpty() ? null : result.toArray(new String[result.size()]);
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    @Override
    public String toString() {
        return text;
    }
}
