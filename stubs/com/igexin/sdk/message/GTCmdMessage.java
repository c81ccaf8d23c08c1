// Stand-in for the push SDK's command result message (the action it answers).
package com.igexin.sdk.message;

public class GTCmdMessage {
    public final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }
}
