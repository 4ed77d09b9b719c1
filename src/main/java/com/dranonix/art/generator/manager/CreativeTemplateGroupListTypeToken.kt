/*
 * Jackson type reference that keeps the List<CreativeTemplateGroup> element type for
 * loadAssetConfig.
 */
package com.dranonix.art.generator.manager

import com.dranonix.art.generator.bean.creativeTemplate.CreativeTemplateGroup
import com.fasterxml.jackson.core.type.TypeReference

class CreativeTemplateGroupListTypeToken : TypeReference<List<CreativeTemplateGroup>>()
