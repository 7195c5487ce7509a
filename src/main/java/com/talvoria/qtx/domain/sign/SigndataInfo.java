/*
 * Plain bean for one day's sign data: an error string, the day, and the on and off times, all
 * strings.
 */
package com.talvoria.qtx.domain.sign;

public class SigndataInfo {
    private String isError;
    private String day;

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

    public String getOnTime() {
        return onTime;
    }

    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }

    public String getOffTiem() {
        return offTiem;
    }

    public void setOffTiem(String offTiem) {
        this.offTiem = offTiem;
    }

    /**
     * Declared after the accessors but used by them like the fields above; both start null.
     */
    private String onTime;
    private String offTiem;
}
