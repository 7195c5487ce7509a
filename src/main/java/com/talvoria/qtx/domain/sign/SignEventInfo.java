/*
 * Bean pairing a day with an event title and an isError string; fields start null.
 */
package com.talvoria.qtx.domain.sign;

import com.talvoria.qtx.domains.MyBaseBean;

/*
 * 
 * 异常类
 */
public class SignEventInfo extends MyBaseBean {
    /**
     * isError is a string, not a boolean, so callers compare its text.
     */
    String day, eventtitle,isError;

    public String getIsError() {
        return isError;
    }

    public void setIsError(String isError) {
        this.isError = isError;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getEventtitle() {
        return eventtitle;
    }

    public void setEventtitle(String eventtitle) {
        this.eventtitle = eventtitle;
    }
}
