package com.dranonix.art.generator.bean.festival;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A home banner of a festival campaign (Christmas, New Year, Spring Festival); each festival's
 * config file has its own subclass.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FestivalMainBannerItem {
}
