// A stand-in for Crashlytics Answers (com.crashlytics.android.answers), written for this project.
// The event's attributes are not kept, as nothing is sent.
package com.crashlytics.android.answers;

public class ShareEvent {

    public ShareEvent putMethod(String method) {
        return this;
    }

    public ShareEvent putContentType(String contentType) {
        return this;
    }

    public ShareEvent putCustomAttribute(String key, String value) {
        return this;
    }
}
