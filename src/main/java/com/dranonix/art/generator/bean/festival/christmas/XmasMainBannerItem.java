package com.dranonix.art.generator.bean.festival.christmas;

import com.dranonix.art.generator.bean.festival.FestivalMainBannerItem;

/** A home banner of the Xmas campaign config. */
public class XmasMainBannerItem extends FestivalMainBannerItem {
}
