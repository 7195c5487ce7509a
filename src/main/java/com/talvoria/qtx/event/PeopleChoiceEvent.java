package com.talvoria.qtx.event;

/**
 * Posted when a people choice is confirmed; every picker screen closes on it.
 */
public class PeopleChoiceEvent extends SelectionDoneEvent {
}
