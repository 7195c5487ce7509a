package com.telbelix.presenter.task

import com.google.gson.reflect.TypeToken
import com.telbelix.model.TaskPicBean

/**
 * Gson type token for a list of TaskPicBean attachments.
 */
internal class TaskPicListTypeToken : TypeToken<ArrayList<TaskPicBean>>()
