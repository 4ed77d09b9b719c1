/*
 * Jackson type reference that keeps the List<CreativeTemplate> element type for loadAssetConfig.
 */
package com.dranonix.art.generator.manager

import com.dranonix.art.generator.bean.creativeTemplate.CreativeTemplateGroup.CreativeTemplate
import com.fasterxml.jackson.core.type.TypeReference

class CreativeTemplateListTypeToken : TypeReference<List<CreativeTemplate>>()
