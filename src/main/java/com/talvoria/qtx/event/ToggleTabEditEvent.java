package com.talvoria.qtx.event;

/**
 * Posted by the home tab editor's edit button.
 */
public class ToggleTabEditEvent extends TabEditToggleEvent {
}
