package com.engine.openglesengine.font;

/**
 * A font that a text field draws with: a bitmap font or a FreeType font.
 */
public abstract class Font {
    /** 字体是否加载完成 **/
    protected boolean loadFinish;

    public boolean isLoadFinish() {
        return loadFinish;
    }
}
