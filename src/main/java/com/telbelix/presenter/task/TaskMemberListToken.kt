/*
 * Captures the generic type ArrayList<TaskMember> so parsing keeps the element type at runtime.
 */
package com.telbelix.presenter.task

import com.google.gson.reflect.TypeToken
import com.telbelix.model.TaskMember

class TaskMemberListToken:TypeToken<ArrayList<TaskMember>>()
