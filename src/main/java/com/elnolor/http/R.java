package com.elnolor.http;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2131821230;

        private string() {}
    }
}
