package com.ixvenor.shimaohotel.request.POJO;

/**
 * New name and mobile of the member's contact contactId.
 */
public class UpdateContactsBody {

    private String contactId;
    private String name;
    private String mobile;

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
