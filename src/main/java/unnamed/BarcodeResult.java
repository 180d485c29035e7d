package unnamed;

import com.qihoo360.barcode.libs.IBarcodeInfo;

import java.io.Serializable;

/**
 * A decoded code, copied from the decoder's answer so that it can travel in an Intent: its text,
 * whether it is a business card or a product bar code, and the card's fields.
 */
public class BarcodeResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String text;
    private final boolean vcard;
    private final boolean barcode;
    private final String name;
    private final String note;
    private final String organization;
    private final String[] phones;
    private final String[] emails;
    private final String[] faxes;
    private final String[] urls;
    private final String address;
    private final String remark;

    public BarcodeResult(IBarcodeInfo info) {
        text = info.getText() == null ? "" : info.getText();
        vcard = info.isVcard();
        barcode = info.isBarcode();
        name = info.getName();
        note = info.getNote();
        organization = info.getOrganization();
        phones = info.getPhones();
        emails = info.getEmails();
        faxes = info.getFaxes();
        urls = info.getUrls();
        address = info.getAddress();
        remark = info.getRemark();
    }

    public String getText() {
        return text;
    }

    public boolean isVcard() {
        return vcard;
    }

    public boolean isBarcode() {
        return barcode;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getOrganization() {
        return organization;
    }

    public String[] getPhones() {
        return phones;
    }

    public String[] getEmails() {
        return emails;
    }

    public String[] getFaxes() {
        return faxes;
    }

    public String[] getUrls() {
        return urls;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }
}
