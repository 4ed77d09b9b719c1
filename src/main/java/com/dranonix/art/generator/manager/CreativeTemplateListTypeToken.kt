package com.dranonix.art.generator.manager

import com.dranonix.art.generator.bean.creativeTemplate.CreativeTemplateGroup.CreativeTemplate
import m6.TypeToken

/**
 * The subclass keeps List<CreativeTemplate> at runtime for deserializing the list.
 */
class CreativeTemplateListTypeToken : TypeToken<List<CreativeTemplate>>()
