package com.microsoft.codepush.react;

public final class R {
    private R() {}
}
