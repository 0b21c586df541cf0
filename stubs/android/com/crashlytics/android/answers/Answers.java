// A stand-in for Crashlytics Answers (com.crashlytics.android.answers), written for this project.
// Analytics are not sent anywhere: logging an event does nothing.
package com.crashlytics.android.answers;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logShare(ShareEvent event) {
    }
}
