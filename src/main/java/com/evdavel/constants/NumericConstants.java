package com.evdavel.constants;

import com.evdavel.config.DealerConfig;

/** Section ids used outside the menu. */
public final class NumericConstants {
	public static final int settingsScreen = DealerConfig.menuSettings;
}
