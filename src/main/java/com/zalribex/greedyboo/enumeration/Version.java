package com.zalribex.greedyboo.enumeration;

import java.util.Locale;

/**
 * Pairs each distribution version with a default locale and the locales offered for it.
 */
public enum Version {
	GOOGLE(Locale.ENGLISH, new Locale[] {Locale.ENGLISH, new Locale("es"), Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.JAPANESE, Locale.KOREAN}),
	/**
	 * JAPAN has no locale array, so getAvailableLocales returns null for it and callers must check
	 * for null before iterating.
	 */
	JAPAN(Locale.JAPANESE, null);

	private Locale defaultLocale;
	private Locale[] availableLocales;
	
	private Version(Locale defaultLocale, Locale[] availableLocales) {
		this.defaultLocale = defaultLocale;
		this.availableLocales = availableLocales;
	}

	public Locale[] getAvailableLocales() {
		return availableLocales;
	}

	public Locale getDefaultLocale() {
		return defaultLocale;
	}
}
