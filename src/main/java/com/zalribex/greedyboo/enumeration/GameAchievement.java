/*
 * Defines the game's ten achievements, each holding two alternative ids and a readable
 * description. getId picks which id to return each time it is called, based on
 * Assets.japaneseVersion(), so callers never choose the variant themselves.
 */
package com.zalribex.greedyboo.enumeration;

import com.zalribex.greedyboo.data.Assets;

public enum GameAchievement {
	FIRST_FRIGHT("1045752", "70", "Complete any stage"),
	LEPRECHAUN("1045802", "71", "Get a bronze medal on any stage"),
	WEREFOLFS_BANE("1045772", "72", "Get a silver medal on any stage"),
	TRUE_GHOST("1045822", "73", "Get a gold medal on any stage"),
	GREEDY("1045812", "74", "Collect all coins in any stage"),
	SMELLS_LIKE_10_SPIRITS("1045862", "75", "Complete 10 stages with any medal"),
	SO_NEAR_AND_YET_SO_FAR("1045872", "76", "Complete 20 stages with any medal"),
	TOWARDS_THE_LIGHT("1045962", "77", "Complete all stages with any medal"),
	BOO_YAH("1045972", "78", "Get a silver medal on all stages"),
	BEAT_THAT("1045982", "79", "Get a gold medal on all stages");

	private String idJapan;
	private String idOpenfeint;
	private String description;

	/**
	 * The OpenFeint id comes first and the Japanese id second, which is the reverse of the field
	 * order. So FIRST_FRIGHT stores "1045752" in idOpenfeint and "70" in idJapan.
	 */
	private GameAchievement(String idOpenfeint, String idJapan, String description) {
		this.idOpenfeint = idOpenfeint;
		this.idJapan = idJapan;
		this.description = description;
	}

	public String getId() {
		return Assets.japaneseVersion() ? idJapan : idOpenfeint;
	}
}
