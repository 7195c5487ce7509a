package com.talvoria.qtx.event;

/**
 * The people choice is finished; the group/role choice screens close.
 */
public class ChoiceFinishEvent extends EventBase {
}
