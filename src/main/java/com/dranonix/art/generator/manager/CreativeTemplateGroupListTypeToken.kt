package com.dranonix.art.generator.manager

import com.dranonix.art.generator.bean.creativeTemplate.CreativeTemplateGroup
import m6.TypeToken

/**
 * The subclass keeps List<CreativeTemplateGroup> at runtime for deserializing the list.
 */
class CreativeTemplateGroupListTypeToken : TypeToken<List<CreativeTemplateGroup>>()
