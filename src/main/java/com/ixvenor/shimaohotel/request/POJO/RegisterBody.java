package com.ixvenor.shimaohotel.request.POJO;

/**
 * Registers a mobile with its password and the SMS security code.
 */
public class RegisterBody {

    private String mobile;
    private String password;
    private String securityCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }
}
