package com.ixvenor.shimaohotel.request.POJO;

/**
 * Changes the logged-in member's password; the old one must match.
 */
public class ResetPasswordBody {

    private String oldPassword;
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
