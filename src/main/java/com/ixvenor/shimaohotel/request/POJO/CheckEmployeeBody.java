package com.ixvenor.shimaohotel.request.POJO;

/**
 * Staff check: the staff number and the staff account's name and password.
 */
public class CheckEmployeeBody {

    private String staffId;
    private String accountName;
    private String password;

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
