/*
 * Holds one contact's fields taken from a decoded BarcodeResult. fromResult copies name,
 * organization, note, remark and address as they are. For emails, faxes, phones and urls it keeps
 * only the first element, leaving the field null when the array is null or empty. The constructor
 * is package-private, so code outside the package gets instances only from fromResult.
 */
package unnamed;

public class VcardInfo {

    public static VcardInfo fromResult(BarcodeResult result) {
        VcardInfo info = new VcardInfo();

        info.setName(result.getName());
        // Example: emails ["first", "second"] stores "first"; an empty array leaves email null.
        if (result.getEmails() != null && result.getEmails().length > 0) {
            info.setEmail(result.getEmails()[0]);
        }

        if (result.getFaxes() != null && result.getFaxes().length > 0) {
            info.setFax(result.getFaxes()[0]);
        }

        if (result.getAddress() != null) {
            info.setAddress(result.getAddress());
        }

        if (result.getPhones() != null && result.getPhones().length > 0) {
            info.setPhone(result.getPhones()[0]);
        }

        info.setOrganization(result.getOrganization());
        info.setNote(result.getNote());

        if (result.getUrls() != null && result.getUrls().length > 0) {
            info.setUrl(result.getUrls()[0]);
        }
        info.setRemark(result.getRemark());

        return info;
    }

    VcardInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String org) {
        this.organization = org;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String tel) {
        this.phone = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    /**
     * Null when the result had no emails; MailClickListener builds its mailto: URI from this
     * value.
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Null when the result had no urls; WebClickListener calls startsWith on this value.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String webpage) {
        this.url = webpage;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String name;
    private String note;
    private String organization;
    private String phone;
    private String address;
    private String fax;
    private String email;
    private String url;
    private String remark;
}
