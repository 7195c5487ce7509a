package com.talvoria.qtx.event;

/**
 * The people selection is done.
 */
public class SelectionDoneEvent extends PeopleChoiceFinishedEvent {
}
