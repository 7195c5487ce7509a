package com.telbelix.presenter.task

import com.google.gson.reflect.TypeToken
import com.telbelix.model.TaskDetailBean

/**
 * Gson type token for parsing the response into a TaskDetailBean.
 */
internal class TaskDetailTypeToken : TypeToken<TaskDetailBean>()
