package com.common.play;

/**
 * Settings handed to the custom push notification builder (AlarmUtils). The builder reads none of
 * them yet, so the type carries no members.
 */
public class NativeConfig {
}
