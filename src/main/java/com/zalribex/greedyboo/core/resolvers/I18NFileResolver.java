package com.zalribex.greedyboo.core.resolvers;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

import java.util.Locale;

public class I18NFileResolver implements FileHandleResolver
{
    FileHandleResolver baseResolver;
    final Locale[] locales;

    public I18NFileResolver(FileHandleResolver baseResolver, Locale[] locales)
    {
        this.baseResolver = baseResolver;
        this.locales = locales;
    }

    public FileHandle resolve(String fileName)
    {
        FileHandle originalHandle = new FileHandle(fileName);
        FileHandle handle = null;
        String currentLanguage = Locale.getDefault().getLanguage().toLowerCase();
        //first, we look for a "language" directory, for example "es" for spanish
        for (int i = 0; i < locales.length; i++)
            if (currentLanguage.equals(locales[i].getLanguage().toLowerCase()))
            {
                handle = baseResolver.resolve(originalHandle.parent() + "/" + currentLanguage + "/" + originalHandle.name());
                break;
            }
        //if  not found, try the default language which is English
        if (handle == null || !handle.exists())
        {
            handle = baseResolver.resolve(originalHandle.parent() + "/" + Locale.ENGLISH + "/" + originalHandle.name());
        }
        if (!handle.exists())
        {
        	// we are out of options, just return what was orignally requested
            handle = baseResolver.resolve(fileName);
        }
        return handle;
    }

}
