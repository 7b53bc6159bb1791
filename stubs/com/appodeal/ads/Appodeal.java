// Stand-in for the Appodeal ad SDK: only the version that Api.java reports.
package com.appodeal.ads;

public class Appodeal {

    public static String getVersion() {

        // Fixed here, unlike Appodeal's SDK version string.
        return "stand-in";
    }
}
