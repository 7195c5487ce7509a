/*
 * EventBase subtype holding one MyErrand, given at construction and returned as is by getErrand.
 */
package com.telbelix.holder;

import com.talvoria.qtx.event.EventBase;
import com.talvoria.qtx.model.apply.MyErrand;

public class MyErrandHolder extends EventBase {
    MyErrand errand;

    public MyErrandHolder(MyErrand errand) {
        this.errand = errand;
    }

    public MyErrand getErrand() {
        return errand;
    }
}
