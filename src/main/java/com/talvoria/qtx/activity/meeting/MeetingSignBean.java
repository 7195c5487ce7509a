/*
 * Holds the subject and error code that Gson parses from a QR sign response; @Keep keeps the class
 * and field names intact for that parsing.
 */
package com.talvoria.qtx.activity.meeting;

import android.support.annotation.Keep;

@Keep
class MeetingSignBean {

    private String subject;
    private String errorCode;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
