package com.dranonix.art.generator.bean.artwork;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One AI filter entry of the artwork config (aiFilters). The editors only pass the list on; its
 * fields are read by the AI filter screen's own repository.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtworkAiFilter implements Serializable {
}
