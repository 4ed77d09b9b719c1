package com.dranonix.art.generator.bean.search;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One word of the anime prompt assistant (actions, IP names, characters, search hints).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AnimeAssistWord {
}
