/*
 * Looks up an asset by screen resolution through the parent resolver, then tries a subfolder named
 * after the given locale inside that result's folder. If that is missing it tries an English
 * subfolder, and otherwise keeps the resolution-only file.
 */
package com.zalribex.greedyboo.core.resolvers;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.files.FileHandle;

import java.util.Locale;

public class ResolutionI18NFileResolver extends ResolutionFileResolver{
    FileHandleResolver baseResolver;
    final Locale locale;

    public ResolutionI18NFileResolver(FileHandleResolver baseResolver, Resolution[] descriptors, Locale locale)
    {
        super(baseResolver, descriptors);
        this.baseResolver = baseResolver;
        this.locale = locale;
    }

    @Override
    public FileHandle resolve(String fileName)
    {
    	FileHandle originalHandle = super.resolve(fileName);
        // The locale's toString names the folder, so a locale with a country gives a folder such
        // as "es_ES", not just "es".
        FileHandle handle = baseResolver.resolve(originalHandle.parent() + "/" + locale + "/" + originalHandle.name());
        if (handle == null || !handle.exists())
        {
            handle = baseResolver.resolve(originalHandle.parent() + "/" + Locale.ENGLISH + "/" + originalHandle.name());
        }
        // Reached only when both the locale and English files are absent.
        if (!handle.exists())
        {
        	// we are out of options, just return the resolution's file for what was orignally requested
            handle = originalHandle;
        }
        return handle;
    }
}
