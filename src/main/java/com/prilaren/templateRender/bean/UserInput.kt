package com.prilaren.templateRender.bean

import w4.JsonAutoDetect
import w4.t_2

/**
 * 用户输入输出量
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class UserInput(
    val userInputId: String = "",
    @get:t_2("isMainProject")
    val isMainProject: Boolean = false,
    val inputType: Int = 0
)
