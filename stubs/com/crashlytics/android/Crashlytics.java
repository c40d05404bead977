// Stand-in for Crashlytics, a crash-reporting service that is not rebuilt here: nothing is sent.
package com.crashlytics.android;

public class Crashlytics {
}
