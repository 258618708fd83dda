/*
 * Maps each playable level to its leaderboard ids and adds a final ALL_STAGES entry with level 0.
 * getId picks the id at call time from Assets.japaneseVersion(). findByLevel turns a level number
 * back into a constant by its position in the declaration order.
 */
package com.zalribex.greedyboo.enumeration;

import com.zalribex.greedyboo.data.Assets;

public enum GameLeaderboard {
	LEVEL_1("960446", "110", "level1", 1),
	LEVEL_2("960456", "111", "level2", 2),
	LEVEL_3("960466", "112", "level3", 3),
	LEVEL_4("960476", "113", "level4", 4),
	LEVEL_5("960486", "114", "level5", 5),
	LEVEL_6("960496", "115", "level6", 6),
	LEVEL_7("960506", "116", "level7", 7),
	LEVEL_8("960516", "117", "level8", 8),
	LEVEL_9("960526", "118", "level9", 9),
	LEVEL_10("960536", "119", "level10", 10),
	LEVEL_11("960546", "120", "level11", 11),
	LEVEL_12("960556", "121", "level12", 12),
	LEVEL_13("960566", "122", "level13", 13),
	LEVEL_14("960576", "123", "level14", 14),
	LEVEL_15("960586", "124", "level15", 15),
	LEVEL_16("960596", "125", "level16", 16),
	LEVEL_17("960606", "126", "level17", 17),
	LEVEL_18("960616", "127", "level18", 18),
	LEVEL_19("960626", "128", "level19", 19),
	LEVEL_20("960636", "129", "level20", 20),
	LEVEL_21("960646", "130", "level21", 21),
	LEVEL_22("960656", "131", "level22", 22),
	LEVEL_23("960666", "132", "level23", 23),
	LEVEL_24("960676", "133", "level24", 24),
	LEVEL_25("960686", "134", "level25", 25),
	LEVEL_26("960696", "135", "level26", 26),
	LEVEL_27("960716", "136", "level27", 27),
	LEVEL_28("960726", "137", "level28", 28),
	ALL_STAGES("960736", "", "", 0);

	private String idOpenfeint;
	private String idJapan;
	private String categoryNameJapan;
	/**
	 * Matches the number in the constant's name, so LEVEL_n holds n. ALL_STAGES holds 0.
	 */
	private int level;
	
	private GameLeaderboard(String idOpenfeint, String idJapan, String categoryNameJapan, int level) {
		this.idOpenfeint = idOpenfeint;
		this.idJapan = idJapan;
		this.categoryNameJapan = categoryNameJapan;
		this.level = level;
	}

	public String getId() {
		// In the Japanese version this returns the category name, such as "level5", rather than
		// idJapan.
		return Assets.japaneseVersion() ? categoryNameJapan : idOpenfeint;
	}

	public int getLevel() {
		return level;
	}

	public static GameLeaderboard findByLevel(int level) {
		// Works only because LEVEL_n is declared at ordinal n-1: level 3 reads index 2, LEVEL_3.
		// Level 29 reaches ALL_STAGES at index 28, while 0 or anything above 29 throws
		// ArrayIndexOutOfBoundsException.
		return GameLeaderboard.values()[level - 1];
	}
}
