/*
 * Lists the goals that can be logged; each carries the string that toString returns and that
 * SimpleLogger.addGoalEvent stores under the "goal" key.
 */
package com.melrolia.common.logging;

public enum Goal {
    START_SCREEN("start_screen"),
    EMAIL_LOGIN_SCREEN("email_login_screen"),
    EMAIL_REGISTER_SCREEN("email_register_screen"),
    FB_LOGIN("app_fb_login"),
    LOGIN_SUCCESS("app_login_success"),
    REGISTER_SUCCESS("app_register_success");

    private String mValue;

    Goal(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
