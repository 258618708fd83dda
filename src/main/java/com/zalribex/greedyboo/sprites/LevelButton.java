/*
 * Ties a button to a Level; each constructor hands its textures to the Button constructor of the
 * same shape and then stores the level.
 */
package com.zalribex.greedyboo.sprites;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zalribex.greedyboo.core.actors.Button;
import com.zalribex.greedyboo.data.Level;

public class LevelButton extends Button {
    /**
     * Every constructor sets this without checking it, so it holds whatever the caller passed,
     * null included.
     */
    public Level level;

    public LevelButton(String name, Level level) {
        super(name);
        this.level = level;
    }

    public LevelButton(String name, Level level, Texture texture, Texture texturePressed) {
        super(name, texture, texturePressed);
        this.level = level;
    }

    public LevelButton(String name, Level level, TextureRegion textureRegion, TextureRegion textureRegionPressed) {
        super(name, textureRegion, textureRegionPressed);
        this.level = level;
    }
}
