package com.talvoria.qtx.event;

/**
 * Posted when a people choice starts.
 */
public class PeopleChoiceEvent extends EventBase {
}
