package com.ixvenor.shimaohotel.request.POJO;

/**
 * Profile fields to save; fields left null are not sent and stay as they are.
 */
public class UpdateMemberInfoBody {

    private String name;
    private String nickName;
    private String gender;
    private String birthday;
    private String city;

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
