package com.talvoria.qtx.event;

/**
 * The people choice is finished; the search screen closes.
 */
public class PeopleChoiceFinishedEvent extends ChoiceFinishEvent {
}
