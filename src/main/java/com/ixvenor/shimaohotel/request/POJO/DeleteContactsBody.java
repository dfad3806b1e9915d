package com.ixvenor.shimaohotel.request.POJO;

/**
 * Removes the member's contact contactId.
 */
public class DeleteContactsBody {

    private String contactId;

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }
}
