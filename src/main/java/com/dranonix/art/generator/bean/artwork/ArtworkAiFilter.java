package com.dranonix.art.generator.bean.artwork;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One AI filter entry of the artwork config (aiFilters): the template it draws with and whether
 * it carries a mark. The AI filter screen's repository (filter.ArtworkAiFilterRepository) reads it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtworkAiFilter implements Serializable {
    public String templateId = "";
    public boolean marked;
}
