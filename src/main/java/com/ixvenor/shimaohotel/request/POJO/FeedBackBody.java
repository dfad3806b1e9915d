package com.ixvenor.shimaohotel.request.POJO;

/**
 * Feedback: the type (index in select_feed_back) and the text.
 */
public class FeedBackBody {

    private String suggestType;
    private String suggestContent;

    public void setSuggestType(String suggestType) {
        this.suggestType = suggestType;
    }

    public void setSuggestContent(String suggestContent) {
        this.suggestContent = suggestContent;
    }
}
