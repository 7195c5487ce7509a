package com.talvoria.qtx.event;

/**
 * Updates one meeting row of the lists in place: either its states, or its sign time.
 */
public class MeetingRefreshEvent extends EventBase {
    private String meetingId;
    private boolean signed;
    private String status;
    private String memberStatus;
    private String mtgRId;

    public MeetingRefreshEvent(String meetingId, boolean signed) {
        this.meetingId = meetingId;
        this.signed = signed;
    }

    public MeetingRefreshEvent(String meetingId, String status, String memberStatus, String mtgRId) {
        this.meetingId = meetingId;
        this.status = status;
        this.memberStatus = memberStatus;
        this.mtgRId = mtgRId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public String getMtgRId() {
        return mtgRId;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSigned() {
        return signed;
    }
}
