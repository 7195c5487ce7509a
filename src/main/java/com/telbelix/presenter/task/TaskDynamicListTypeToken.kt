package com.telbelix.presenter.task

import com.google.gson.reflect.TypeToken
import com.telbelix.model.TaskDynamicBean

/**
 * Gson type token for a list of TaskDynamicBean entries.
 */
internal class TaskDynamicListTypeToken : TypeToken<ArrayList<TaskDynamicBean>>()
