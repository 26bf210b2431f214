package com.melrolia.common.constants;

import java.util.Arrays;
import java.util.Collection;

/**
 * App-wide constants: the capabilities sent with every request and the Facebook read permissions of the login.
 */
public class App {
    public static final String APP_CAPABILITIES = "native_player,web_bridge";
    public static final Collection<String> FACEBOOK_LOGIN_PERMISSIONS = Arrays.asList("public_profile", "email");
}
