package com.ixvenor.shimaohotel.request.POJO;

/**
 * A new frequent contact of the member.
 */
public class AddContactsBody {

    private String name;
    private String mobile;

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
