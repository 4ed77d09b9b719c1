package com.dranonix.art.generator.bean.festival.newyear;

import com.dranonix.art.generator.bean.festival.FestivalMainBannerItem;

/** A home banner of the NewYear campaign config. */
public class NewYearMainBannerItem extends FestivalMainBannerItem {
}
