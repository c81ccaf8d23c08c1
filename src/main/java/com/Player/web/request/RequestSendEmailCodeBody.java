package com.Player.web.request;

import java.io.Serializable;

/**
 * Body of RequestSendEmailCode: where the code goes, what it is for (1 register, 2 reset) and the mail's language.
 */
public class RequestSendEmailCodeBody implements Serializable {
    public String email;
    public int type;
    public String language;
}
