/*
 * Stand-in for libGDX 0.9's Files: hands out internal files (the classpath).
 */
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

public interface Files {
	FileHandle internal(String path);
}
