package com.ixvenor.shimaohotel.request.POJO;

/**
 * Sets a new password for a mobile, proven by the SMS security code.
 */
public class ForgetPasswordBody {

    private String mobile;
    private String newPassword;
    private String securityCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
}
