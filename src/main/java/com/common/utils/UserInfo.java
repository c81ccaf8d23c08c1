package com.common.utils;

import java.io.Serializable;

/**
 * The signed-in user's details as Factory keeps them; nothing reads a field of it yet.
 */
public class UserInfo implements Serializable {
}
