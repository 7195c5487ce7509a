package com.talvoria.qtx.model.task;

import java.io.Serializable;

/**
 * An unread message of a task detail (TaskDetail.notReadMsg); it carries no field the app reads.
 */
public class NoreadMsg implements Serializable {
}
