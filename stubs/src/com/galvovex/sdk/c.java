// Stand-in for the maker's tracking SDK class com.galvovex.sdk.c (its names are obfuscated, the real ones are
// unknown): the settings are kept, the events are not sent.
package com.galvovex.sdk;

import android.content.Context;

public class c {
    public static Context a_3;
    public static String b;
    public static String c_3;

    public void a(String a1, String a2, String a3) {
    }

    public void a(String a1, String a2, String a3, String a4) {
    }

    public void a(String a1, String a2, String a3, String a4, String a5, String a6) {
    }

    public void a(String a1, String a2, String a3, String a4, String a5, String a6, String a7, String a8) {
    }

    public void b(String a1, String a2, String a3, String a4) {
    }

    public void c(String a1, String a2, String a3, String a4) {
    }

    public void d(String a1, String a2, String a3, String a4) {
    }

    public void e(String a1, String a2, String a3, String a4) {
    }
}
