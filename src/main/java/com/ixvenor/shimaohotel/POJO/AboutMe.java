package com.ixvenor.shimaohotel.POJO;

/**
 * The about-us page: a banner image and a text.
 */
public class AboutMe {

    private String content;
    private String mainImg;

    public String getContent() {
        return content;
    }

    public String getMainImg() {
        return mainImg;
    }
}
