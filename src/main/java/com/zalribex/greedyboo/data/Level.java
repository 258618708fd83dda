/*
 * Holds one level's progress and scoring data, and the ladder of statuses a level climbs from
 * locked, through played, to bronze, silver and gold. Levels are numbered from 1. getNextLevel
 * reads the shared Settings.levels array, so that array must be loaded before it is called.
 * upgrade moves a level one step up the ladder, and getStatusByCoins picks a medal from the share
 * of totalCoins collected.
 */
package com.zalribex.greedyboo.data;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public class Level 
{
	public Vector2 startPosition;
    public int number;
    public String name = "";
    public Level.LevelStatus status;
    public int score = 0;
    public int coins = 0;
    public int totalCoins = 0;
    public int bronzeThreshold = 0;
    public int silverThreshold = 0;
    public int goldThreshold = 0;
    public boolean improved = false;

    /**
     * Each constant supplies its own button icon and medal art from Assets, and constants that do
     * not override a getter fall back to the defaults below. So only SILVER and GOLD return
     * non-bronze medal art, and only NON_PLAYABLE uses the non-playable icon.
     */
    public enum LevelStatus{
        NON_PLAYABLE,
        NOT_PLAYED{
            public TextureAtlas.AtlasRegion getIcon(){
                return Assets.btnLevelNotPlayed;
            }
        },
        BRONZE(1){
            public TextureAtlas.AtlasRegion getIcon(){
                return Assets.btnLevelBronze;
            }
        },
        SILVER(2){
            public TextureAtlas.AtlasRegion getIcon(){
                return Assets.btnLevelSilver;
            }
            public TextureAtlas.AtlasRegion getMedal(){
                return Assets.sprSilverMedal;
            }
            public TextureAtlas.AtlasRegion getTextMedal(){
                return Assets.textSilver;
            }
        },
        GOLD(3){
            public TextureAtlas.AtlasRegion getIcon(){
                return Assets.btnLevelGold;
            }
            public TextureAtlas.AtlasRegion getMedal(){
                return Assets.sprGoldMedal;
            }
            public TextureAtlas.AtlasRegion getTextMedal(){
                return Assets.textGold;
            }
        };

        /**
         * Medal rank is BRONZE 1, SILVER 2 and GOLD 3, while NON_PLAYABLE and NOT_PLAYED use the
         * no-argument constructor and keep 0.
         */
        private int rank = 0;

        LevelStatus(int r){
            this.rank = r;
        }

        LevelStatus(){}

        public int getRank(){
            return this.rank;
        }

        public TextureAtlas.AtlasRegion getIcon(){
            return Assets.btnLevelNonPlayable;
        }

        public TextureAtlas.AtlasRegion getMedal(){
            return Assets.sprBronzeMedal;
        }
        public TextureAtlas.AtlasRegion getTextMedal(){
            return Assets.textBronze;
        }

    }

    public Level(int levelNumber){
        this.name = Assets.getMessage("level" + levelNumber);
        this.number = levelNumber;
        this.status = Level.LevelStatus.NON_PLAYABLE;
        this.improved = false;
    }

    /**
     * Steps one status up the ladder; GOLD has no case, so upgrading a gold level leaves it
     * unchanged.
     */
    public void upgrade(){
        switch (status){
            case NON_PLAYABLE:
                this.status = Level.LevelStatus.NOT_PLAYED;
                break;
            case NOT_PLAYED:
                this.status = Level.LevelStatus.BRONZE;
                break;
            case BRONZE:
                this.status = Level.LevelStatus.SILVER;
                break;
            case SILVER:
                this.status = Level.LevelStatus.GOLD;
                break;
        }
    }

    /**
     * Uses strict comparisons against fractions of totalCoins rather than the threshold fields:
     * with totalCoins 20, 19 coins is GOLD (above 18), 11 is SILVER (above 10) and 10 is BRONZE.
     */
    public Level.LevelStatus getStatusByCoins(int coins){
        return coins > this.totalCoins * .9f ? Level.LevelStatus.GOLD : (coins > this.totalCoins * .5f ? Level.LevelStatus.SILVER :  Level.LevelStatus.BRONZE);
    }

    public Level getNextLevel(){
        // Level numbers start at 1, so levels[number] is the following level; the last level
        // returns itself.
        return this.number < Settings.levels.length ? Settings.levels[this.number]: this;
    }

    public void reset(){
        this.status = LevelStatus.NON_PLAYABLE;
        this.score = 0;
    }

    public Level clone(){
        Level clon = new Level(this.number);
        clon.name = this.name;
        clon.status = this.status;
        clon.score = this.score;
        clon.coins = this.coins;
        clon.totalCoins = this.totalCoins;
        clon.bronzeThreshold = this.bronzeThreshold;
        clon.silverThreshold = this.silverThreshold;
        clon.goldThreshold = this.goldThreshold;
        return clon;
    }

}
