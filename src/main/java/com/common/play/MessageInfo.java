package com.common.play;

import java.io.Serializable;

/**
 * Element type of Factory's message and alarm lists; no member of it is read anywhere yet.
 */
public class MessageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
