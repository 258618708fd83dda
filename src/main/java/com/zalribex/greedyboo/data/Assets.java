/*
 * Loads, hands out and frees the textures, sounds, music, font and text strings the game uses,
 * keeping each in a public static field that screens read directly. Assets are grouped by screen
 * (splash, menu, level select, intro, outro, game), and each group has its own AssetManager: a
 * load...Atlas method creates the manager and queues files, the manager must then finish loading,
 * the matching load... method pulls the results out and binds named regions to fields, and an
 * unload... method frees them. Texture and atlas paths go through a resolution resolver, and
 * language-specific atlases are picked from currentLocale. useBitmapFont decides whether text
 * comes from pre-rendered image regions or from the messages file drawn with the font. A few
 * loading-screen assets, the font and the messages are loaded at once by loadStableAssets, outside
 * any manager.
 */
package com.zalribex.greedyboo.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.PixmapLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.TileMapRendererLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalribex.greedyboo.core.actors.LabeledImage;
import com.zalribex.greedyboo.core.resolvers.ResolutionI18NFileResolver;
import com.zalribex.greedyboo.enumeration.Version;
import com.zalribex.greedyboo.utils.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class Assets {
    
    /**
     * Two screen sizes, each paired with the asset folder used for it; the resolver picks one of
     * these entries for the current screen and reads files from that entry's folder.
     */
    public static ResolutionFileResolver.Resolution[] resolutions  = {
        new ResolutionFileResolver.Resolution(320, 480, "drawable-mdpi"),
        new ResolutionFileResolver.Resolution(480, 800, "drawable-hdpi")
    };  
    
    /**
     * Shared by every atlas and texture loader set up below and by loadTexture, so all of those
     * files come from the folder chosen for the screen size; the font and messages files use
     * Gdx.files.internal directly and are the same for every resolution.
     */
    public static ResolutionFileResolver resolver = new ResolutionFileResolver(new InternalFileHandleResolver(), resolutions);
    /**
     * Built during class initialization with the locale computed at that moment; static fields
     * initialize in textual order, so this call and the one for currentLocale each run
     * getCurrentAvailableLocale, and both give Locale.JAPANESE if Settings.version is still null
     * then.
     */
    public static ResolutionI18NFileResolver i18Nresolver = new ResolutionI18NFileResolver(new InternalFileHandleResolver(), resolutions, getCurrentAvailableLocale());
    
    //current locale to choose language
    public static Locale currentLocale = getCurrentAvailableLocale();
    
    //Properties where get the language messages
    public static Properties messages;
    
    //multilingual texts
    public static String getMessage(String key) {
        // Before loadStableAssets runs, messages is null and every key gives an empty string;
        // afterwards a key absent from the file gives null, because Properties.getProperty returns
        // null for unknown keys.
        if (messages != null) {
            return messages.getProperty(key);
        } else {
            return "";
        }
    }
    
    //fonts
    public static BitmapFont font;

    /**
     * Reads the texture at once from the resolution folder; no AssetManager tracks it, so the
     * caller owns the returned Texture and must dispose it.
     */
    public static Texture loadTexture(String file) {
        return new Texture(resolver.resolve(file));
    }
          
    //Tutorials
    public static TextureAtlas.AtlasRegion[] sprTutorial;
    /**
     * Filled only when useBitmapFont is false; with the bitmap font it stays null and getTutorial
     * takes the caption from the messages file instead.
     */
    public static TextureAtlas.AtlasRegion[] msgTutorial;
    
    ///////// PRELOADED ASSETS /////////////

    public static TextureAtlas.AtlasRegion bgLoading;
    public static TextureAtlas.AtlasRegion bgLevel01;
    public static TextureAtlas.AtlasRegion bgLevel02;
    public static TextureAtlas.AtlasRegion bgLevelTower01;
    public static TextureAtlas.AtlasRegion bgLevelTower02;
    public static TextureAtlas.AtlasRegion titleLoading;
    public static TextureAtlas.AtlasRegion sprBooLoading;
    public static TextureAtlas preloadedAtlas;
    /**
     * Stays null for English and Spanish, where useBitmapFont is true; loadStableAssets uses that
     * null to decide whether to build msgLevel.
     */
    public static TextureAtlas preloadedLocalizedAtlas;
    /**
     * Slot i holds the region "level" + (i + 1), so msgLevel[0] is "level1"; left untouched when
     * the localized preload atlas was not loaded.
     */
    public static TextureAtlas.AtlasRegion[] msgLevel;
    
    /**
     * Loads at once, with no AssetManager, the preload atlas and its loading-screen regions, the
     * font and the message strings, none of which any per-screen manager loads. It reads
     * currentLocale and Settings.numLevels, so both must hold their final values first;
     * unloadPreloadedAssets frees the atlas, regions and font later.
     */
    public static void loadStableAssets() {
        
        //preloaded assets
        preloadedAtlas = new TextureAtlas(resolver.resolve("data/preload/pack"));
        if (!useBitmapFont()) {
            // Only locales that show text as images get a localized preload atlas; with the bitmap
            // font this path is never opened.
            preloadedLocalizedAtlas = new TextureAtlas(resolver.resolve("data/preload_" + currentLocale + "/pack"));
        }
               
        //assets used in the intro and loading
        bgLoading = preloadedAtlas.findRegion("bgLevel01");      
        titleLoading = preloadedAtlas.findRegion("bgLoading");
        sprBooLoading = preloadedAtlas.findRegion("sprBooLoading");
        
        //font
        font = new BitmapFont(Gdx.files.internal("data/font/KOMTITA.fnt"), Gdx.files.internal("data/font/KOMTITA.png"), false, true);
        
        //Loaded the messages file
        FileHandle fh = Gdx.files.internal("data/messages_" + currentLocale + "/messages.properties");
        messages = new Properties();
        // try-with-resources closes the stream whether or not load succeeds.
        try (InputStream in = fh.read()) {
            
            messages.load(in);
        } catch (IOException ex) {
            
            // A read failure is only logged; messages stays an empty Properties rather than null,
            // so startup continues and every key then looks up to null.
            Gdx.app.log(Constants.LOG_TAG, "Couldn't load messages", ex);
        }
        
        //choose of level
        if (preloadedLocalizedAtlas != null) {
            
            msgLevel = new TextureAtlas.AtlasRegion[Settings.numLevels];
            // Levels are numbered from 1 and the array from 0, hence i-1; with numLevels 3 the
            // regions "level1" to "level3" land in slots 0 to 2, and with numLevels 0 the array is
            // empty.
            for (int i = 1; i <= Settings.numLevels; i++) {

                msgLevel[i-1] = preloadedLocalizedAtlas.findRegion("level" + i);
            }
        }
    }
  
    /////////////////////////////////
    /// SPLASH
    ////////////////////////////////

    public static AssetManager splashManager;
    public static TextureAtlas splashAtlas;

    public static TextureAtlas.AtlasRegion yubiSplash;

    /**
     * Only queues the splash atlas; the manager must finish loading before loadSplash, since
     * AssetManager.get throws for an asset that is not loaded yet.
     */
    public static void loadSplashAtlas() {

        splashManager = new AssetManager();
        // Both loaders use the resolution resolver, so the atlas file and the page images it
        // references are read from the screen-size folder.
        splashManager.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
        splashManager.setLoader(Texture.class, new TextureLoader(resolver));
        splashManager.load("data/splash/pack", TextureAtlas.class);
        // Texture keeps a single static manager to reload managed textures after the graphics
        // context is lost; each load...Atlas method replaces it with its own manager, so the last
        // one called wins.
        Texture.setAssetManager(splashManager);
    }

    /**
     * Reads the atlas the splash manager has finished loading and binds the splash region; call
     * only after loadSplashAtlas and completed loading.
     */
    public static void loadSplash() {

        splashAtlas = splashManager.get("data/splash/pack", TextureAtlas.class);
        yubiSplash = splashAtlas.findRegion("yubiSplash");
    }

    /**
     * The guards skip fields that were never set and a path the manager no longer holds; the
     * manager object itself is kept.
     */
    public static void unloadSplash() {

        if (yubiSplash != null) {

            yubiSplash.getTexture().dispose();
        }
        
        if (splashAtlas != null) {

            splashAtlas.dispose();
        }

        // unload lowers the manager's reference count for the path and frees the atlas once no
        // reference remains.
        if (splashManager != null && splashManager.isLoaded("data/splash/pack")) {

            splashManager.unload("data/splash/pack");
        }
    }

    /////////////////////////////////
    /// MENU
    ////////////////////////////////
    
    //assets
    public static TextureAtlas.AtlasRegion titleMenu;
    public static TextureAtlas.AtlasRegion titleAbout;
    public static TextureAtlas.AtlasRegion textAbout;
    public static TextureAtlas.AtlasRegion titleReset;
    public static TextureAtlas.AtlasRegion textReset;

    public static TextureAtlas.AtlasRegion bgMenu;  
    public static TextureAtlas.AtlasRegion baseButtons;
    
    //buttons
    public static TextureAtlas.AtlasRegion btnEmpty;
    public static TextureAtlas.AtlasRegion btnFacebook;
    public static TextureAtlas.AtlasRegion btnTwitter;
    public static TextureAtlas.AtlasRegion btnMoreGamesInactive;
    public static TextureAtlas.AtlasRegion btnMoreGamesActive;
    public static TextureAtlas.AtlasRegion btnMusicOff;
    public static TextureAtlas.AtlasRegion btnMusicOn;
    public static TextureAtlas.AtlasRegion btnSoundOff;
    public static TextureAtlas.AtlasRegion btnSoundOn;
    public static TextureAtlas.AtlasRegion btnBack;
    public static TextureAtlas.AtlasRegion btnYes;
    public static TextureAtlas.AtlasRegion btnNo;
    public static TextureAtlas.AtlasRegion logtomoMypage;
    public static TextureAtlas.AtlasRegion logtomoLogo;

    //rest
    public static TextureAtlas.AtlasRegion sprGreedyTitle;

    //menu enemies animations
    public static Animation bat1Menu;
    public static Animation bat2Menu;
    public static Animation bat3Menu;
    public static Animation bat4Menu;
    public static Animation bat5Menu;
    public static Animation bat6Menu;
    
    //Menu
    public static TextureAtlas menuAtlas;
    public static TextureAtlas menuLocalizedAtlas;
    public static AssetManager menuManager;
    public static Music musicMenu;
    public static TextureAtlas.AtlasRegion msgAbout;
    public static TextureAtlas.AtlasRegion msgPlay;
    public static TextureAtlas.AtlasRegion msgScores;
    public static TextureAtlas.AtlasRegion msgMusicOn;
    public static TextureAtlas.AtlasRegion msgMusicOff;
    public static TextureAtlas.AtlasRegion msgSoundOn;
    public static TextureAtlas.AtlasRegion msgSoundOff;
    public static TextureAtlas.AtlasRegion msgReset;
    public static TextureAtlas.AtlasRegion msgSettings;
    public static TextureAtlas.AtlasRegion msgAlertReset;
    
    /**
     * Queues the common menu atlas, the localized one when text is shown as images, and the menu
     * music; loadMenu must wait until all of them are loaded.
     */
    public static void loadMenuAtlas() {
        
        menuManager = new AssetManager();
        menuManager.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
        menuManager.setLoader(Texture.class, new TextureLoader(resolver));
        menuManager.load("data/menu/pack", TextureAtlas.class);
        if (!useBitmapFont()) {
            // For Locale.JAPANESE the path becomes "data/menu_ja/pack"; loadMenu must build the
            // identical string to fetch it.
            menuManager.load("data/menu_" + currentLocale + "/pack", TextureAtlas.class);
        }
        menuManager.load("data/audio/menu.mp3", Music.class);
        Texture.setAssetManager(menuManager);
    }
    
    /**
     * Fetches what loadMenuAtlas queued and binds each named region to its field; the
     * useBitmapFont checks here mirror those in loadMenuAtlas, so both must change together or get
     * asks for a path that was never queued.
     */
    public static void loadMenu() {
        
        menuAtlas = menuManager.get("data/menu/pack", TextureAtlas.class);
        
        if (!useBitmapFont()) {
            
            menuLocalizedAtlas = menuManager.get("data/menu_" + currentLocale + "/pack", TextureAtlas.class);
        }
        
        musicMenu = menuManager.get("data/audio/menu.mp3", Music.class);

        sprGreedyTitle = menuAtlas.findRegion("sprGreedyTitle");

        bgMenu = menuAtlas.findRegion("bgMenu");
        titleMenu = menuAtlas.findRegion("titleMenu");

        btnEmpty = menuAtlas.findRegion("btnEmpty");
        btnFacebook = menuAtlas.findRegion("btnFacebookInactive");
        btnTwitter = menuAtlas.findRegion("btnTwitterInactive");
        btnMoreGamesInactive = menuAtlas.findRegion("btnMoreGamesInactive");
        btnMoreGamesActive = menuAtlas.findRegion("btnMoreGamesActive");
        btnMusicOff = menuAtlas.findRegion("btnMusicOffInactive");
        btnMusicOn = menuAtlas.findRegion("btnMusicOnInactive");
        btnSoundOff = menuAtlas.findRegion("btnSoundOffInactive");
        btnSoundOn = menuAtlas.findRegion("btnSoundOnInactive");
        btnBack = menuAtlas.findRegion("btnBackInactive");

        titleAbout = menuAtlas.findRegion("titleAbout");
        textAbout = menuAtlas.findRegion("textAbout");

        titleReset = menuAtlas.findRegion("titleReset");
        textReset = menuAtlas.findRegion("textAlertReset");
        btnYes = menuAtlas.findRegion("btnYesInactive");
        btnNo = menuAtlas.findRegion("btnNoInactive");

        baseButtons = menuAtlas.findRegion("baseButtons");
        
        // With the bitmap font these msg fields are not assigned and keep their previous values,
        // null on first use.
        if (!useBitmapFont()) {
            
            msgAbout = menuLocalizedAtlas.findRegion("about");
            msgMusicOff = menuLocalizedAtlas.findRegion("musicOff");
            msgMusicOn = menuLocalizedAtlas.findRegion("musicOn");
            msgPlay = menuLocalizedAtlas.findRegion("play");
            msgReset = menuLocalizedAtlas.findRegion("reset");
            msgScores = menuLocalizedAtlas.findRegion("scores");
            msgSettings = menuLocalizedAtlas.findRegion("settings");
            msgSoundOff = menuLocalizedAtlas.findRegion("soundOff");
            msgSoundOn = menuLocalizedAtlas.findRegion("soundOn");
            msgAlertReset = menuLocalizedAtlas.findRegion("alertReset");
        }
        
        // The two logo regions come from the localized menu atlas, which is fetched above only
        // when useBitmapFont is false.
        if (japaneseVersion()) {

            logtomoMypage = menuLocalizedAtlas.findRegion("logtomoMypage");
            logtomoLogo = menuLocalizedAtlas.findRegion("logtomoLogo");
        }
        
        // Each menu bat runs at 0.13 s per frame, with its frame list rotated by a different
        // offset from 0 to 5, so bats built from the same strip start on different frames; with a
        // four-frame "bat2" strip, bat2Menu starts at frame 1 and bat3Menu at frame 2.
        bat1Menu = new Animation(0.13f, atlasToTextureFromIndex(menuAtlas.findRegions("bat1"), 0));
        bat2Menu = new Animation(0.13f, atlasToTextureFromIndex(menuAtlas.findRegions("bat2"), 1));
        bat3Menu = new Animation(0.13f, atlasToTextureFromIndex(menuAtlas.findRegions("bat2"), 2));
        bat4Menu = new Animation(0.13f, atlasToTextureFromIndex(menuAtlas.findRegions("bat3"), 3));
        bat5Menu = new Animation(0.13f, atlasToTextureFromIndex(menuAtlas.findRegions("bat3"), 4));
        bat6Menu = new Animation(0.13f, atlasToTextureFromIndex(menuAtlas.findRegions("bat3"), 5));        
    }
    
    /////////////////////////////////
    /// LEVEL SELECT
    ////////////////////////////////
    
    //assets
    public static TextureAtlas.AtlasRegion bgLevelSelect1;
    public static TextureAtlas.AtlasRegion bgLevelSelect2;
    
    //buttons
    public static TextureAtlas.AtlasRegion btnLevelNonPlayable;
    public static TextureAtlas.AtlasRegion btnLevelNotPlayed;
    public static TextureAtlas.AtlasRegion btnLevelBronze;
    public static TextureAtlas.AtlasRegion btnLevelSilver;
    public static TextureAtlas.AtlasRegion btnLevelGold;
    public static TextureAtlas.AtlasRegion btnStartLevel;
    public static TextureAtlas.AtlasRegion btnBackToMenu;
    public static TextureAtlas.AtlasRegion btnGetApp;
    public static TextureAtlas.AtlasRegion sprLevelSelect;
    
    //levelSelect
    public static TextureAtlas levelSelectAtlas;
    public static TextureAtlas levelSelectLocalizedAtlas;
    
    public static AssetManager levelSelectManager;
    public static TextureAtlas.AtlasRegion txtChooseLevel;
    public static TextureAtlas.AtlasRegion getAllLevels;
    
    /**
     * Queues the level-select atlas and its localized counterpart; the localized one is queued for
     * every locale here, with no useBitmapFont check, so every supported locale needs a "levels_"
     * folder.
     */
    public static void loadLevelSelectAtlas() {
        
        levelSelectManager = new AssetManager();
        levelSelectManager.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
        levelSelectManager.load("data/levels/pack", TextureAtlas.class);
        levelSelectManager.load("data/levels_" + currentLocale + "/pack", TextureAtlas.class);
        Texture.setAssetManager(levelSelectManager);
    }
    
    /**
     * Fetches both atlases queued by loadLevelSelectAtlas and binds the level button, background
     * and text regions; call only once levelSelectManager has finished loading.
     */
    public static void loadLevelSelect() {
        
        levelSelectAtlas = levelSelectManager.get("data/levels/pack", TextureAtlas.class);
        
        bgLevelSelect1 = levelSelectAtlas.findRegion("bgLevels01");
        bgLevelSelect2 = levelSelectAtlas.findRegion("bgLevels02");
        
        btnLevelNonPlayable = levelSelectAtlas.findRegion("btnLevelNonPlayable");
        btnLevelNotPlayed = levelSelectAtlas.findRegion("btnLevelNotPlayed");
        btnLevelBronze = levelSelectAtlas.findRegion("btnLevelBronze");
        btnLevelSilver = levelSelectAtlas.findRegion("btnLevelSilver");
        btnLevelGold = levelSelectAtlas.findRegion("btnLevelGold");
        btnStartLevel = levelSelectAtlas.findRegion("btnJugarInactive");
        btnBackToMenu = levelSelectAtlas.findRegion("btnBackInactive");
        
        sprLevelSelect = levelSelectAtlas.findRegion("sprLevelSelect");
        
        btnGetApp = levelSelectAtlas.findRegion("btnGetApp");
        
        // Read with no useBitmapFont check, matching loadLevelSelectAtlas, which always queues
        // this path.
        levelSelectLocalizedAtlas = levelSelectManager.get("data/levels_" + currentLocale + "/pack", TextureAtlas.class);
        txtChooseLevel = levelSelectLocalizedAtlas.findRegion("txtChooseLevel");
        getAllLevels = levelSelectLocalizedAtlas.findRegion("getAllLevels");
    }
    
    /////////////////////////////////
    /// INTRO
    ////////////////////////////////
    
    public static AssetManager introManager; 
    public static TextureAtlas introAtlas;
    public static TextureAtlas introLocalizedAtlas;
    public static Music musicIntro;
 
    public static TextureAtlas.AtlasRegion intro01;
    public static TextureAtlas.AtlasRegion intro02;
    public static TextureAtlas.AtlasRegion bgLegend;
    public static TextureAtlas.AtlasRegion[] msgIntro;

    /**
     * Queues the intro music, the intro atlas and, for locales that show text as images, the
     * localized intro atlas; loadIntro must follow completed loading.
     */
    public static void loadIntroAtlas() {

        introManager = new AssetManager();
        introManager.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
        introManager.setLoader(Texture.class, new TextureLoader(resolver));
        introManager.load("data/audio/intro.mp3", Music.class);
        introManager.load("data/intro/pack", TextureAtlas.class);
        
            
        if (!useBitmapFont()) {
            
            introManager.load("data/intro_" + currentLocale + "/pack", TextureAtlas.class);
        }
        
        Texture.setAssetManager(introManager);
    }

    /**
     * Fetches the queued intro assets; the localized atlas is fetched under the same useBitmapFont
     * test that queued it.
     */
    public static void loadIntro() {
        
        introAtlas = introManager.get("data/intro/pack", TextureAtlas.class);
        
        if (!useBitmapFont()) {
            
            introLocalizedAtlas = introManager.get("data/intro_" + currentLocale + "/pack", TextureAtlas.class);
        }
        
        musicIntro = introManager.get("data/audio/intro.mp3", Music.class);
    
        intro01 = introAtlas.findRegion("intro01");
        intro02 = introAtlas.findRegion("intro02");
        
        bgLegend = introAtlas.findRegion("bgLegend");
        
        //localized language
        if (introLocalizedAtlas != null) {
            
            msgIntro = new TextureAtlas.AtlasRegion[8];

            for (int i = 0; i < 8; i++) {

                msgIntro[i] = introLocalizedAtlas.findRegion("intro" + (i+1));
            }
        }
    }

    /**
     * Disposes the two intro region textures and both atlases, then asks the manager to drop the
     * intro atlas and music if it still holds them; the fields keep their references afterwards.
     */
    public static void unloadIntro() {

        if (intro01 != null) {

            intro01.getTexture().dispose();
        }
        
        if (intro02 != null) {

            intro02.getTexture().dispose();
        }
        
        if (introAtlas != null) {
            
            introAtlas.dispose();
        }
        
        if (introLocalizedAtlas != null) {
            
            introLocalizedAtlas.dispose();
        }
        
        if (introManager != null) {
        
            if (introManager.isLoaded("data/intro/pack")) {

                introManager.unload("data/intro/pack");
            }

            if (introManager.isLoaded("data/audio/intro.mp3")) {

                introManager.unload("data/audio/intro.mp3");
            }            
        }
    }
    
    /////////////////////////////////
    /// OUTRO
    ////////////////////////////////

    public static AssetManager outroManager; 
    public static TextureAtlas outroAtlas;
    public static TextureAtlas.AtlasRegion outro;

    /**
     * The outro has its own manager but loads the same "data/intro/pack" file as the intro, and
     * loadOutro reads its "outro01" region from it.
     */
    public static void loadOutroAtlas() {

        outroManager = new AssetManager();
        outroManager.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
        outroManager.setLoader(Texture.class, new TextureLoader(resolver));
        outroManager.load("data/intro/pack", TextureAtlas.class);
        Texture.setAssetManager(outroManager);
    }

    /**
     * Call only after outroManager has finished loading the queued pack.
     */
    public static void loadOutro() {

        outroAtlas = outroManager.get("data/intro/pack", TextureAtlas.class);
        outro = outroAtlas.findRegion("outro01");
    }

    /**
     * Same guarded pattern as unloadSplash: skip fields never set and unload the pack only while
     * the manager still holds it.
     */
    public static void unloadOutro() {

        if (outro != null) {

            outro.getTexture().dispose();
        }
        
        if (outroAtlas != null) {

            outroAtlas.dispose();
        }

        if (outroManager != null && outroManager.isLoaded("data/intro/pack")) {

            outroManager.unload("data/intro/pack");
        }
    }

    /////////////////////////////////
    /// LEVELS
    ////////////////////////////////

    //background game
    public static int levelBackground = -1;
    /**
     * Atlas for the background group stored in levelBackground, which starts at -1 to mean none;
     * set by loadBackgroundLevel and reset to null by unloadBackgroundLevel.
     */
    public static TextureAtlas bgLevelAtlas;
    
    //towers
    public static TextureAtlas towersAtlas;
    
    //game
    public static AssetManager gameManager;
    public static TextureAtlas gameAtlas;
    public static TextureAtlas gameLocalizedAtlas;
    
    //music
    public static Music musicGame;
    
    //sounds
    public static Sound sndGoalReached;
    public static Sound sndCoinPicked;
    public static Sound sndMagic;
    public static Sound sndSpring;
    /**
     * Five ambient sounds in a fixed order, crow, laugh, owl, thunder and wolf, filled by
     * loadGame.
     */
    public static Sound[] ambientSounds;
    
    //background in the level select & levels
    public static TextureAtlas.AtlasRegion bgCoins;
    public static TextureAtlas.AtlasRegion bgScores;
    public static TextureAtlas.AtlasRegion bgAfterLevel;
    public static TextureAtlas.AtlasRegion bgPurchaseCompleteGame;
    
    //buttons
    public static TextureAtlas.AtlasRegion btnLevels;
    public static TextureAtlas.AtlasRegion btnPauseInactive;
    public static TextureAtlas.AtlasRegion btnPauseActive;
    public static TextureAtlas.AtlasRegion btnReplay;
    public static TextureAtlas.AtlasRegion btnResume;
    public static TextureAtlas.AtlasRegion btnNext;
    public static TextureAtlas.AtlasRegion btnClose;
    public static TextureAtlas.AtlasRegion btnGameEmpty;
    
    //rest
    public static TextureAtlas.AtlasRegion sprVortex;
    public static TextureAtlas.AtlasRegion sprPauseBox;
    public static TextureAtlas.AtlasRegion sprBronzeMedal;
    public static TextureAtlas.AtlasRegion sprSilverMedal;
    public static TextureAtlas.AtlasRegion sprGoldMedal;
    public static TextureAtlas.AtlasRegion sprGreedy;
    public static TextureAtlas.AtlasRegion sprWeb;
    public static TextureAtlas.AtlasRegion sprComboX2;
    public static TextureAtlas.AtlasRegion sprComboX3;
    public static TextureAtlas.AtlasRegion sprComboX4;
    public static TextureAtlas.AtlasRegion sprComboX5;
    public static TextureAtlas.AtlasRegion sprComboX6;
    public static TextureAtlas.AtlasRegion sprComboX7;
    public static TextureAtlas.AtlasRegion sprComboX8;
    public static TextureAtlas.AtlasRegion sprComboX9;
    
    public static TextureAtlas.AtlasRegion textBronze;
    public static TextureAtlas.AtlasRegion textSilver;
    public static TextureAtlas.AtlasRegion textGold;
    public static TextureAtlas.AtlasRegion textImproved;
    public static TextureAtlas.AtlasRegion sprCheckpoint;
    public static TextureAtlas.AtlasRegion sprDirectionBall;
    public static TextureAtlas.AtlasRegion sprSpike;
    /**
     * A Pixmap keeps the image's pixels in memory, apart from the sprSpike texture region;
     * unloadGameAssets frees it on its own.
     */
    public static Pixmap pixmapSpike;
    public static TextureAtlas.AtlasRegion sprFog;
    
    public static TextureAtlas.AtlasRegion msgGetAllLevels;
    public static TextureAtlas.AtlasRegion msgNewWorlds;
    public static TextureAtlas.AtlasRegion msgGetItNow;
    public static TextureAtlas.AtlasRegion msgNoMoreAds;
    
    //gbPress
    public static TextureAtlas.AtlasRegion gbPress1;
    public static TextureAtlas.AtlasRegion gbPress2;
    public static TextureAtlas.AtlasRegion gbPress3;
    
    //animations
    public static Animation coinEffect;
    public static Animation coin1;
    public static Animation coin2;
    public static Animation coin3;
    public static Animation trophy;
    public static Animation mirror;
    public static Animation fan;
    public static Animation clock;
    
    public static Animation gbEat;
    public static Animation gbLaugh;
    public static Animation gbHurt;
    public static Animation gbFloat;
    public static Animation gbWaiting;
    public static Animation gbBlink;
    public static Animation gbDisappear;
    
    public static Animation bat;
    public static Animation batRed;
    public static Animation batGreen;
    public static Animation batDeath;

    /**
     * Only queues files on gameManager, so loadGameAtlas must have created it first; the
     * background and towers become usable after the manager finishes and loadBackgroundLevel and
     * loadTower run.
     */
    public static void loadBackground(int level) {
        
        //every 7 levels share a background
        int levelBg = (level - 1) / 7 + 1;
        
        // Level 7 gives (6)/7+1 = 1 and level 8 gives 7/7+1 = 2, so moving from level 3 to level 5
        // queues nothing and keeps the loaded background; since levelBackground starts at -1, the
        // first call with a level from 1 upward queues.
        if (levelBg != levelBackground) {
            
            //Un-load previous background and tower
            unloadBackgroundLevel();
            // The old pack is freed while levelBackground still holds the old group, which
            // unloadBackgroundLevel uses to build its path; that is why the assignment below comes
            // last.
            unloadTower();
            
            //Load new background and tower
            gameManager.load("data/level" + levelBg + "/pack", TextureAtlas.class);
            // The towers pack is queued for every group, including groups 1 and 2, which take no
            // regions from it.
            gameManager.load("data/towers/pack", TextureAtlas.class);
            
            levelBackground = levelBg;
        }
    }
    
    /**
     * Requires the pack queued by loadBackground for the current levelBackground to be fully
     * loaded; loadGame calls this as its last step.
     */
    public static void loadBackgroundLevel() {

        bgLevelAtlas = gameManager.get("data/level" + levelBackground + "/pack", TextureAtlas.class);
        bgLevel01 = bgLevelAtlas.findRegion("levelBackground1");
        bgLevel02 = bgLevelAtlas.findRegion("levelBackground2");
    }
  
    /**
     * Builds the path from levelBackground; before the first loadBackground the value is -1 and
     * the manager check finds nothing to unload.
     */
    public static void unloadBackgroundLevel() {

        if (bgLevel01 != null) {

           bgLevel01.getTexture().dispose();
        }
        
        if (bgLevel02 != null) {

           bgLevel02.getTexture().dispose();
        }

        if (bgLevelAtlas != null) {

            bgLevelAtlas.dispose();
            // Nulling makes a repeated call skip the atlas dispose.
            bgLevelAtlas = null;
        }

        if (gameManager != null && gameManager.isLoaded("data/level" + levelBackground + "/pack")) {
            
           gameManager.unload("data/level" + levelBackground + "/pack");
        }
    }
    
    public static boolean isBackgroundLoaded() {
        
        // Reports whether the pack for the current group is ready; gameManager must not be null
        // here.
        return gameManager.isLoaded("data/level" + levelBackground + "/pack");
    }
    
    public static boolean isTowerLoaded() {
        
        // Groups 1 and 2 report true at once because loadTower assigns no tower regions for them;
        // other groups wait for the towers pack.
        return (levelBackground == 1 || levelBackground == 2 || gameManager.isLoaded("data/towers/pack"));
    }

    public static void loadTower() {
        
        // get runs before the switch, so the towers pack must be fully loaded whatever the group.
        towersAtlas = gameManager.get("data/towers/pack", TextureAtlas.class);
        
        // Group 3 reads "bgLevel3Tower01" and "bgLevel3Tower02", group 4 reads "bgLevel4Castle01"
        // and "bgLevel4Castle02"; any other group leaves both fields as they were.
        switch (levelBackground) {
            
            case 1:
            case 2:
                
                bgLevelTower01 = null;
                bgLevelTower02 = null;
                break;
                
            case 3:
                
                bgLevelTower01 = towersAtlas.findRegion("bgLevel" + levelBackground + "Tower01");
                bgLevelTower02 = towersAtlas.findRegion("bgLevel" + levelBackground + "Tower02");
            break;
                
            case 4:
                
                bgLevelTower01 = towersAtlas.findRegion("bgLevel" + levelBackground + "Castle01");
                bgLevelTower02 = towersAtlas.findRegion("bgLevel" + levelBackground + "Castle02");
            break;
        }
    }
  
    public static void unloadTower() {
        
        if (bgLevelTower01 != null) {
            
            bgLevelTower01.getTexture().dispose();
            bgLevelTower01 = null;
        }
        
        if (bgLevelTower02 != null) {
            
            bgLevelTower02.getTexture().dispose();
            bgLevelTower02 = null;
        }
        
        if (towersAtlas != null) {
            
            towersAtlas.dispose();
            towersAtlas = null;
        }
        
        if (gameManager != null) {

            // AssetManager counts each load of the same path, so one unload may not free it;
            // repeating until isLoaded turns false drops every reference, however many times
            // loadBackground queued the pack.
            while(gameManager.isLoaded("data/towers/pack")) {

                gameManager.unload("data/towers/pack");
            }
        }
    }
    
    /**
     * Creates a fresh manager for gameplay and queues the music, nine sounds, both game atlases
     * and the spike pixmap; no background is queued here, so loadBackground must run after this
     * and before loadGame.
     */
    public static void loadGameAtlas() {
        
        gameManager = new AssetManager();
        gameManager.setLoader(TextureAtlas.class, new TextureAtlasLoader(resolver));
        gameManager.setLoader(TileMapRenderer.class, new TileMapRendererLoader(resolver));
        gameManager.setLoader(Pixmap.class, new PixmapLoader(resolver));
                
        //music & songs
        gameManager.load("data/audio/game.ogg", Music.class);
        gameManager.load("data/audio/coin.mp3", Sound.class);
        gameManager.load("data/audio/crow.mp3", Sound.class);
        gameManager.load("data/audio/end.mp3", Sound.class);
        gameManager.load("data/audio/laugh.mp3", Sound.class);
        gameManager.load("data/audio/magic.mp3", Sound.class);
        gameManager.load("data/audio/owl.mp3", Sound.class);
        gameManager.load("data/audio/spring.mp3", Sound.class);
        gameManager.load("data/audio/thunder.mp3", Sound.class);
        gameManager.load("data/audio/wolf.mp3", Sound.class);
        
        gameManager.load("data/game/pack", TextureAtlas.class);
        // The localized game atlas is queued for every locale because loadGame always reads the
        // medal texts from it.
        gameManager.load("data/game_" + currentLocale + "/pack", TextureAtlas.class);
        
        //load pixmap of spike
        gameManager.load("data/game/sprSpike.png", Pixmap.class);
        
        Texture.setAssetManager(gameManager);
    }
    
    /**
     * Reads everything loadGameAtlas queued plus the current background pack, so both queues must
     * be fully loaded; each call builds a new ambientSounds array.
     */
    public static void loadGame() {
        
        ambientSounds = new Sound[5];
        
        musicGame = gameManager.get("data/audio/game.ogg", Music.class);
        sndCoinPicked = gameManager.get("data/audio/coin.mp3", Sound.class);
        sndGoalReached = gameManager.get("data/audio/end.mp3", Sound.class);
        sndMagic = gameManager.get("data/audio/magic.mp3", Sound.class);
        sndSpring = gameManager.get("data/audio/spring.mp3", Sound.class);
        
        ambientSounds[0] = gameManager.get("data/audio/crow.mp3", Sound.class);
        ambientSounds[1] = gameManager.get("data/audio/laugh.mp3", Sound.class);
        ambientSounds[2] = gameManager.get("data/audio/owl.mp3", Sound.class);
        ambientSounds[3] = gameManager.get("data/audio/thunder.mp3", Sound.class);
        ambientSounds[4] = gameManager.get("data/audio/wolf.mp3", Sound.class);
        
        gameAtlas = gameManager.get("data/game/pack", TextureAtlas.class);
        gameLocalizedAtlas = gameManager.get("data/game_" + currentLocale + "/pack", TextureAtlas.class);
        
        //load pixmap
        pixmapSpike = gameManager.get("data/game/sprSpike.png", Pixmap.class);
       
        bgCoins = gameAtlas.findRegion("bgCoins");
        bgScores = gameAtlas.findRegion("bgScores");
        bgAfterLevel = gameAtlas.findRegion("bgAfterLevel");
        bgPurchaseCompleteGame = gameAtlas.findRegion("popupPurchaseBg");

        btnLevels = gameAtlas.findRegion("btnLevelsInactive");
        btnPauseActive = gameAtlas.findRegion("btnPauseActive");
        btnPauseInactive = gameAtlas.findRegion("btnPauseInactive");
        btnReplay = gameAtlas.findRegion("btnReplayInactive");
        btnResume = gameAtlas.findRegion("btnJugarInactive");
        btnNext = gameAtlas.findRegion("btnNextInactive");
        btnClose = gameAtlas.findRegion("btnClose");
        btnGameEmpty = gameAtlas.findRegion("btnGameEmpty");

        sprVortex = gameAtlas.findRegion("sprVortex");
        sprPauseBox = gameAtlas.findRegion("sprPauseBox");
        sprBronzeMedal = gameAtlas.findRegion("sprBronzeMedal");
        sprSilverMedal = gameAtlas.findRegion("sprSilverMedal");
        sprGoldMedal = gameAtlas.findRegion("sprGoldMedal");
        sprGreedy = gameAtlas.findRegion("sprGreedy");
        sprWeb = gameAtlas.findRegion("sprWeb");
        sprComboX2 = gameAtlas.findRegion("sprComboX2");
        sprComboX3 = gameAtlas.findRegion("sprComboX3");
        sprComboX4 = gameAtlas.findRegion("sprComboX4");
        sprComboX5 = gameAtlas.findRegion("sprComboX5");
        sprComboX6 = gameAtlas.findRegion("sprComboX6");
        sprComboX7 = gameAtlas.findRegion("sprComboX7");
        sprComboX8 = gameAtlas.findRegion("sprComboX8");
        sprComboX9 = gameAtlas.findRegion("sprComboX9");
        
        // The names are built as "sprTutorial0" + n, so slots 0 to 6 hold "sprTutorial01" to
        // "sprTutorial07"; this naming fits n from 1 to 9.
        sprTutorial = new TextureAtlas.AtlasRegion[7];
        for (int i = 0; i < 7; i++) {
            
            sprTutorial[i] = gameAtlas.findRegion("sprTutorial0" + (i+1));
        }
        
        if (!useBitmapFont()) {
            
            msgTutorial = new TextureAtlas.AtlasRegion[7];
            for (int i = 0; i < 7; i++) {

                msgTutorial[i] = gameLocalizedAtlas.findRegion("tutorial" + (i+1));
            }
            
            msgGetAllLevels = gameLocalizedAtlas.findRegion("getAllLevels");
            msgNewWorlds = gameLocalizedAtlas.findRegion("newWorlds");
            msgGetItNow = gameLocalizedAtlas.findRegion("getItNow");
            msgNoMoreAds = gameLocalizedAtlas.findRegion("noMoreAds");
        }

        sprCheckpoint = gameAtlas.findRegion("sprCheckpoint");
        sprDirectionBall = gameAtlas.findRegion("sprDirectionBall");
        sprSpike = gameAtlas.findRegion("sprSpike");
        sprFog = gameAtlas.findRegion("sprFog");
               
        gbPress1 = gameAtlas.findRegion("gbPressAnim01");
        gbPress2 = gameAtlas.findRegion("gbPressAnim02");
        gbPress3 = gameAtlas.findRegion("gbPressAnim03");

        // The medal texts come from the localized atlas for every locale, unlike the msg fields
        // above, which are skipped with the bitmap font.
        textBronze = gameLocalizedAtlas.findRegion("textBronze");
        textSilver = gameLocalizedAtlas.findRegion("textSilver");
        textGold = gameLocalizedAtlas.findRegion("textGold");
        textImproved = gameLocalizedAtlas.findRegion("textImproved");
        // coin1, coin2 and coin3 share the "coinAnim" strip at 0.07 s per frame, rotated to start
        // at frames 0, 4 and 8; with a twelve-frame strip coin2 plays frames 4 to 11 then 0 to 3.
        coin1 = new Animation(0.07f, atlasToTextureFromIndex(gameAtlas.findRegions("coinAnim"), 0));
        coin2 = new Animation(0.07f, atlasToTextureFromIndex(gameAtlas.findRegions("coinAnim"), 4));
        coin3 = new Animation(0.07f, atlasToTextureFromIndex(gameAtlas.findRegions("coinAnim"), 8));
        coinEffect = new Animation(0.07f, atlasToTextureFromIndex(gameAtlas.findRegions("coinEffectAnim"), 0));
        trophy = new Animation(0.07f, atlasToTextureFromIndex(gameAtlas.findRegions("trofeoAnim"), 0));
        mirror = new Animation(0.1f, atlasToTextureFromIndex(gameAtlas.findRegions("mirrorAnim"), 0));
        fan = new Animation(0.1f, atlasToTextureFromIndex(gameAtlas.findRegions("fanAnim"), 0));
        clock = new Animation(0.1f, atlasToTextureFromIndex(gameAtlas.findRegions("clockAnim"), 0));

        gbEat = new Animation(0.06f, atlasToTextureFromIndex(gameAtlas.findRegions("gbEatAnim"), 0));
        gbLaugh = new Animation(0.06f, atlasToTextureFromIndex(gameAtlas.findRegions("gbLaughAnim"), 0));
        gbFloat = new Animation(0.1f, atlasToTextureFromIndex(gameAtlas.findRegions("gbFloatAnim"), 0));
        gbWaiting = new Animation(0.1f, atlasToTextureFromIndex(gameAtlas.findRegions("gbWaitingAnim"), 0));
        gbBlink = new Animation(0.15f, atlasToTextureFromIndex(gameAtlas.findRegions("gbBlinkAnim"), 0));
        gbDisappear = new Animation(0.15f, atlasToTextureFromIndex(gameAtlas.findRegions("gbDesapearAnim"), 0));
        gbHurt = new Animation(0.1f, atlasToTextureFromIndex(gameAtlas.findRegions("gbHurtAnim"), 0));

        bat = new Animation(0.1f, atlasToTextureFromIndex(gameAtlas.findRegions("batAnim"), 0));
        batRed = new Animation(0.1f, atlasToTextureFromIndex(gameAtlas.findRegions("batRedAnim"), 0));
        batGreen = new Animation(0.1f, atlasToTextureFromIndex(gameAtlas.findRegions("batGreenAnim"), 0));
        batDeath = new Animation(0.07f, atlasToTextureFromIndex(gameAtlas.findRegions("dead"), 0));
               
        // Comes last because it reads levelBackground, set by loadBackground, and the background
        // pack that call queued.
        loadBackgroundLevel();
    }
    
    public static void playSound(Sound snd) {

        //check to only allow playing sound when it is enabled
        if (Settings.soundEnabled) {

            // Plays once at full volume 1; the returned instance id is dropped, so this playback
            // cannot be addressed alone later, and snd must be non-null whenever sound is enabled.
            snd.play(1);
        }
    }
    
    public static void stopSound(Sound snd) {

        // Stops every playing instance of this Sound and ignores Settings.soundEnabled, so it
        // still works after sound has been switched off.
        snd.stop();
    }
    
    public static void playMusic(Music currentMusic) {

        //check that user is only able to play music when it is enabled
        if (Settings.musicEnabled && currentMusic != null) {

            try {
                // A call while the track is playing leaves it running where it is instead of
                // restarting; looping is set before play so the track repeats from its first play.
                if (!currentMusic.isPlaying()) {

                    currentMusic.setLooping(true);
                    currentMusic.play();
                }
                
            } catch (Exception e) {
                // Any exception from the audio backend is logged and swallowed, so a music failure
                // does not escape this method.
                Gdx.app.log("Music", "Exception playing music");
            }
        }
    }
    
    public static void stopMusic(Music currentMusic) {

        // Unlike playMusic this ignores Settings.musicEnabled, so a track keeps being stoppable
        // after music is turned off.
        if (currentMusic != null) {

            try {
                    currentMusic.stop();
                
            } catch (Exception e) {
                Gdx.app.log("Music", "Exception stopping music");
            }       
        }
    }
    
    private static TextureRegion[] atlasToTexture(List<TextureAtlas.AtlasRegion> atlas) {
        // Rotation by zero, a plain copy in list order.
        return atlasToTextureFromIndex(atlas, 0);
    }

    //copies the regions into an array, rotated so that it starts at the given index
    private static TextureRegion[] atlasToTextureFromIndex(List<TextureAtlas.AtlasRegion> atlas, int index) {

        // An empty list gives an empty array, and the loop with its modulo by size never runs.
        TextureRegion[] result = new TextureRegion[atlas.size()];

        for (int i = 0; i < atlas.size(); i++) {

            // With four regions and index 1 the result is [r1, r2, r3, r0], and index 5 wraps to
            // the same result; index must not be negative, since Java's % keeps the sign of the
            // left operand.
            result[i] = atlas.get((i + index) % atlas.size());
        }

        return result;
    }
 
    /**
     * Frees background and towers first while gameManager still exists, because both helpers
     * consult it, then the game atlas, music, the coin sound and the region textures, and finally
     * clears and nulls the manager; loadGameAtlas must therefore run again before the next
     * loadBackground.
     */
    public static void unloadGameAssets() {

        unloadBackgroundLevel();
        unloadTower();
        
        if (gameAtlas != null) {

            gameAtlas.dispose();
            gameAtlas = null;
        }
        
        if (musicGame != null) {

            musicGame.dispose();
            musicGame = null;
        }
        
        if (sndCoinPicked != null) {

            sndCoinPicked.dispose();
            sndCoinPicked = null;
        }    
        
        if (bgCoins != null) {

            bgCoins.getTexture().dispose();
            bgCoins = null;
        }
        
        if (bgScores != null) {

            bgScores.getTexture().dispose();
            bgScores = null;
        }
        
        if (bgAfterLevel != null) {

            bgAfterLevel.getTexture().dispose();    
            bgAfterLevel = null;
        }

        if (btnLevels != null) {

            btnLevels.getTexture().dispose();
            btnLevels = null;
        }

        if (btnPauseActive != null) {

            btnPauseActive.getTexture().dispose();
            btnPauseActive = null;
        }

        if (btnPauseInactive != null) {

            btnPauseInactive.getTexture().dispose();
            btnPauseInactive = null;
        }

        if (btnReplay != null) {

            btnReplay.getTexture().dispose();
            btnReplay = null;
        }

        if (btnNext != null) {

            btnNext.getTexture().dispose();
            btnNext = null;
        }

        if (btnResume != null) {

            btnResume.getTexture().dispose();
            btnResume = null;
        }
        
        if (sprVortex != null) {

            sprVortex.getTexture().dispose();
            sprVortex = null;
        }
        
        if (sprPauseBox != null) {

            sprPauseBox.getTexture().dispose();
            sprPauseBox = null;
        }
        
        if (sprBronzeMedal != null) {

            sprBronzeMedal.getTexture().dispose();
            sprBronzeMedal = null;
        }
        
        if (sprSilverMedal != null) {

            sprSilverMedal.getTexture().dispose();
            sprSilverMedal = null;
        }
        
        if (sprGoldMedal != null) {

            sprGoldMedal.getTexture().dispose();
            sprGoldMedal = null;
        }
        
        if (sprGreedy != null) {

            sprGreedy.getTexture().dispose();
            sprGreedy = null;
        }

        if (sprWeb != null) {

            sprWeb.getTexture().dispose();
            sprWeb = null;
        }
        
        if (textBronze != null) {

            textBronze.getTexture().dispose();
            textBronze = null;
        }
        
        if (textSilver != null) {

            textSilver.getTexture().dispose();
            textSilver = null;
        }
        
        if (textGold != null) {

            textGold.getTexture().dispose();
            textGold = null;
        }

        if (sprComboX2 != null) {

            sprComboX2.getTexture().dispose();
            sprComboX2 = null;
        }

        if (sprComboX3 != null) {

            sprComboX3.getTexture().dispose();
            sprComboX3 = null;
        }

        if (sprComboX4 != null) {

            sprComboX4.getTexture().dispose();
            sprComboX4 = null;
        }

        if (sprComboX5 != null) {

            sprComboX5.getTexture().dispose();
            sprComboX5 = null;
        }

        if (sprComboX6 != null) {

            sprComboX6.getTexture().dispose();
            sprComboX6 = null;
        }

        if (sprComboX7 != null) {

            sprComboX7.getTexture().dispose();
            sprComboX7 = null;
        }

        if (sprComboX8 != null) {

            sprComboX8.getTexture().dispose();
            sprComboX8 = null;
        }
        
        if (sprComboX9 != null) {

            sprComboX9.getTexture().dispose();
            sprComboX9 = null;
        }
        
        // Only the textures are disposed here; sprTutorial and msgTutorial keep their array
        // references.
        if (sprTutorial != null) {

            for (TextureAtlas.AtlasRegion atlasTex : sprTutorial) {

                atlasTex.getTexture().dispose();
            }
        }
        
        if (msgTutorial != null) {

            for (TextureAtlas.AtlasRegion atlasTex : msgTutorial) {

                atlasTex.getTexture().dispose();
            }
        }

        if (sprCheckpoint != null) {

            sprCheckpoint.getTexture().dispose();
            sprCheckpoint = null;
        }

        if (sprDirectionBall != null) {

            sprDirectionBall.getTexture().dispose();
            sprDirectionBall = null;
        }

        if (sprSpike != null) {

            sprSpike.getTexture().dispose();
            sprSpike = null;
        }

        if (pixmapSpike != null) {

            pixmapSpike.dispose();
            pixmapSpike = null;
        }

        if (sprFog != null) {

            sprFog.getTexture().dispose();
            sprFog = null;
        } 
        
        if (gbPress1 != null) {

            gbPress1.getTexture().dispose();
            gbPress1 = null;
        } 
        
        if (gbPress2 != null) {

            gbPress2.getTexture().dispose();
            gbPress2 = null;
        }
        
        if (gbPress3 != null) {

            gbPress3.getTexture().dispose();
            gbPress3 = null;
        } 
        
        if (gameManager != null) {

            // clear disposes every asset the manager still holds, including the sounds not freed
            // above, and empties its loading queue.
            gameManager.clear();
            gameManager = null;
        }
    }
    
    /**
     * Frees the preload atlas, the three loading-screen regions and the font; each field is nulled
     * after disposal, so a repeated call skips it.
     */
    public static void unloadPreloadedAssets() {
        
        if (preloadedAtlas != null) {

            preloadedAtlas.dispose();
            preloadedAtlas = null;
        }
        
        if (bgLoading != null) {

            bgLoading.getTexture().dispose();  
            bgLoading = null;
        }
        
        if (titleLoading != null) {

            titleLoading.getTexture().dispose();  
            titleLoading = null;
        }
        
        if (sprBooLoading != null) {

            sprBooLoading.getTexture().dispose(); 
            sprBooLoading = null;
        }
        
        if (font != null) {

            font.dispose();
            font = null;
        }
    }
    
    /**
     * clear disposes every menu asset the manager holds, among them musicMenu and the menu
     * atlases, while the static fields keep their references; an exception is logged by its
     * message and not rethrown.
     */
    public static void unloadMenuAssets() {

        try {
        
            if (menuManager != null) {

                menuManager.clear();
            }
            
        } catch (Exception ex) {

            Gdx.app.log(Constants.LOG_TAG, ex.getMessage());
        }
    }
    
    /**
     * Same as unloadMenuAssets for the level-select manager: clear frees both level-select atlases
     * and the fields keep their references.
     */
    public static void unloadLevelSelectAssets() {

        try {
        
            if (levelSelectManager != null) {

                levelSelectManager.clear();
            }
            
        } catch (Exception ex) {

            Gdx.app.log(Constants.LOG_TAG, ex.getMessage());
        }
    }

     /**
     * Frees resources from PreloadedAssets, level select, menu atlas and game assets 
     */
    public static void dispose() {

        // Every unload step checks its fields or manager for null first, so this runs even when
        // some screens were never loaded.
        unloadPreloadedAssets();
        unloadLevelSelectAssets();
        unloadGameAssets();
        unloadMenuAssets();
    }
    
    /**
     * Without a version the result is Locale.JAPANESE; otherwise it starts from the version's
     * default locale and scans the available locales in order, taking the first that equals the
     * system locale or shares its language. With available [ja, en, es], a system locale es_MX
     * yields "es" by language, and fr_FR keeps the default.
     */
    public static Locale getCurrentAvailableLocale() {
        
        Locale res = Locale.JAPANESE;
        
        if (Settings.version != null) {
            
            //default locale
            res = Settings.version.getDefaultLocale();
            
            //get language from system
            Locale currentLang = Locale.getDefault();

            //pick the first available locale matching the system language
            if (Settings.version.getAvailableLocales() != null) {

                for (Locale locale : Settings.version.getAvailableLocales()) {

                    if (locale.equals(currentLang) || locale.getLanguage().equals(currentLang.getLanguage())) {

                        res = locale;
                        break;
                    }
                }
            }
        }
        
        return res;
    }
    
    public static boolean useBitmapFont() {
        
        // Locale.equals compares language, country and variant, so only a bare English locale such
        // as "en" passes the first test, while any Spanish locale passes by language; "en_US"
        // gives false and "es_MX" gives true.
        return (Locale.ENGLISH.equals(currentLocale) || "es".equals(currentLocale.getLanguage()));
    }
    
    public static boolean japaneseVersion() {
        
        // Reads Settings.version at call time, unlike currentLocale, which is fixed when the class
        // initializes.
        return (Version.JAPAN.equals(Settings.version));
    }
    
    /**
     * Builds tutorial page i, counted from 1, as a LabeledImage from regions loaded by loadGame,
     * which must have run first. With the bitmap font the picture is paired with message
     * "tutorial" + i, scaled by labelSize, plus an offset derived from the first tutorial sprite's
     * height; otherwise it is paired with the image caption msgTutorial[i-1].
     */
    public static Actor getTutorial(int i) {
        
        LabeledImage image;
        // A screen height of 900 gives a label scale of 0.5, and 1800 gives 1.
        float labelSize = Constants.SCREEN_HEIGHT / 1800.0f;

        if (useBitmapFont()) {
            
            switch (i) {

                case 1:     
                    
                   // The offset is negative and scales the first sprite's height: a 200-pixel
                   // sprite gives -50 for factor 0.25, -40 for 0.2 and -120 for 0.6.
                   image = new LabeledImage("tutorial" + i, sprTutorial[0], Assets.getMessage("tutorial1"), labelSize, Constants.FONT_COLOR, -sprTutorial[0].getRegionHeight() * 0.25f);
                   break;
                case 2:       
                   
                   image = new LabeledImage("tutorial" + i, sprTutorial[1], Assets.getMessage("tutorial2"), labelSize, Constants.FONT_COLOR, -sprTutorial[0].getRegionHeight() * 0.2f);                 
                   break;
                case 3:
                   
                   image = new LabeledImage("tutorial" + i, sprTutorial[2], Assets.getMessage("tutorial3"), labelSize, Constants.FONT_COLOR, -sprTutorial[0].getRegionHeight() * 0.6f);  
                   break;
                    
                case 4:
                   
                   image = new LabeledImage("tutorial" + i, sprTutorial[3], Assets.getMessage("tutorial4"), labelSize, Constants.FONT_COLOR, -sprTutorial[0].getRegionHeight() * 0.6f); 
                   break;
                    
                case 5:
                   
                   image = new LabeledImage("tutorial" + i, sprTutorial[4], Assets.getMessage("tutorial5"), labelSize, Constants.FONT_COLOR, -sprTutorial[0].getRegionHeight() * 0.6f);
                   break;
                    
                case 6:
                   
                   image = new LabeledImage("tutorial" + i, sprTutorial[5], Assets.getMessage("tutorial6"), labelSize, Constants.FONT_COLOR, -sprTutorial[0].getRegionHeight() * 0.6f);
                   break;
                    
                case 7:
                    
                   image = new LabeledImage("tutorial" + i, sprTutorial[6], Assets.getMessage("tutorial7"), labelSize, Constants.FONT_COLOR, -sprTutorial[0].getRegionHeight() * 0.25f);
                   break;
                    
                default:
                    
                   // In this branch any i outside 1 to 7 falls back to the first tutorial page.
                   image = new LabeledImage("tutorial" + i, sprTutorial[0], Assets.getMessage("tutorial1"), labelSize, Constants.FONT_COLOR, -sprTutorial[0].getRegionHeight() * 0.25f);  
                   break;
            }
        } else {
            
            // No fallback here: i must lie in 1 to 7, or the array access throws
            // ArrayIndexOutOfBoundsException.
            image = new LabeledImage("tutorial" + i, sprTutorial[i-1], msgTutorial[i-1], Constants.FONT_COLOR);
        }
        
        return image;
    }
    
}
