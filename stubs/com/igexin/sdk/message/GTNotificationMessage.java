// Stand-in for the push SDK's notification message (one the SDK shows itself).
package com.igexin.sdk.message;

public class GTNotificationMessage {
    public final String title;
    public final String content;

    public GTNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
