package com.ixvenor.shimaohotel.request.POJO;

/**
 * Logs in with mobile and password; clientType "0" is the Android app.
 */
public class LoginBody {

    private String mobile;
    private String password;
    private String clientType;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
