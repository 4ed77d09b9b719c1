package com.dranonix.art.generator.bean.festival;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A group of templates of a festival campaign, as the festival config lists them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FestivalTemplateGroup {
}
