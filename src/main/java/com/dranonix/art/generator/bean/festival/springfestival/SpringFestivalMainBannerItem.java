package com.dranonix.art.generator.bean.festival.springfestival;

import com.dranonix.art.generator.bean.festival.FestivalMainBannerItem;

/** A home banner of the SpringFestival campaign config. */
public class SpringFestivalMainBannerItem extends FestivalMainBannerItem {
}
