package com.prilaren.templateRender.bean

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 用户输入输出量
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
data class UserInput(
    val userInputId: String = "",
    @get:JsonProperty("isMainProject")
    val isMainProject: Boolean = false,
    val inputType: Int = 0
)
