/*
 * Builds a one-off graphics test scene. The constructor loads the game atlas and background and
 * waits for them, then paints four spike copies into a large texture. It draws that texture once
 * through the stage and captures the frame buffer, then clears the stage and loads a particle
 * effect. After that, each frame draws only the effect, and a touch restarts it.
 */
package com.zalribex.greedyboo.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actors.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;
import com.zalribex.greedyboo.core.Scene;
import com.zalribex.greedyboo.data.Assets;

public class MapTestsScreen extends Scene {

	private TextureRegion textureRegion;
	private Texture texture;
	private Image image;
	private Texture textureBuffer;
	
	private float             m_fboScaler         = 1;   
	private boolean           m_fboEnabled        = true;
	private TextureRegion     m_fboRegion         = null;

	private ParticleEffect effect = null;
	private Array<ParticleEmitter> emitters;
	
	public MapTestsScreen(Game game) {
		super(game);

		Assets.loadGameAtlas();		
		Assets.levelBackground = -1;
		Assets.loadBackground(1);
		// Blocks the constructor until the game asset manager finishes loading, so loadGame runs
		// with the atlas and background in place.
		while(!Assets.gameManager.update()) {}
		
		Assets.loadGame();

		
		textureRegion = new TextureRegion(Assets.sprSpike);
		
		Pixmap pixmap = new Pixmap(Gdx.files.internal("data/game/drawable-mdpi/sprSpike.png"));
		
		// The pixmap is drawn at stepped offsets into a 1024x1024 RGBA texture, from x 0, y 974
		// down to x 200, y 724.
		texture = new Texture(1024, 1024, Pixmap.Format.RGBA8888);
		texture.draw(pixmap, 0, 974);
		texture.draw(pixmap, 50, 924);
		texture.draw(pixmap, 100, 824);
		texture.draw(pixmap, 200, 724);
		pixmap.dispose();
		
		Sprite sprite = new Sprite(texture);
		sprite.rotate(45);
		
		textureBuffer = new Texture(512, 512, Pixmap.Format.RGBA8888);
		textureBuffer.bind();

		image = new Image("image", texture);
		image.x = 0;
		image.y = 0;
		image.rotation = 5;
		

		stage.addActor(image);		
		// Draws the stage once with the rotated image and captures it; the stage is then cleared,
		// so per-frame rendering shows just the particles.
		render(batch);
		stage.clear();
		
		effect = new ParticleEffect();
		effect.load(Gdx.files.internal("data/particles/drawable-mdpi/test.p"), Gdx.files.internal("data/particles/drawable-mdpi"));
		// Centres the effect in the window; touchDown calls start on it for every touch.
		effect.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		// Resets the projection to window pixels every frame, so it matches the centre set for the
		// effect.
		batch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		gl.glClearColor(0, 0, 0, 0);
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.begin();
		batch.end();
		
		stage.act(Gdx.graphics.getDeltaTime());
		
		
		batch.begin();
		effect.draw(batch, delta);		
		batch.end();
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		effect.start();
		
		return false;
	}
	
	public void render(SpriteBatch batch)
    {
        int width = 1024;
        int height = 1024;

        // While the flag is set, the buffer texture is replaced by a new one of the capture size.
        if (m_fboEnabled)
        {	
        	textureBuffer.dispose();
        	textureBuffer = new Texture(width, height, Pixmap.Format.RGBA8888);
        }

        gl.glClearColor(0, 0, 0, 0);
    	gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    	
        // render the world to the object here..         
        
        stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		
        // Copies the lower-left 1024x1024 frame-buffer area into a new region, whose texture
        // dispose frees.
        m_fboRegion = ScreenUtils.getFrameBufferTexture(0, 0, width, height); 
        
    }
	
	@Override
	public void dispose() {
		super.dispose();
		texture.dispose();
		textureBuffer.dispose();
		m_fboRegion.getTexture().dispose();
		effect.dispose();
	}

}
