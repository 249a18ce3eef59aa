package com.engine.openglesengine.base;

import com.engine.openglesengine.font.FontBitmap;
import com.engine.openglesengine.font.FontFreeType;

/**
 * Values that the game sets at start and every display object reads: the game size in pixels,
 * where and how large the game is drawn on the surface, and the default fonts.
 */
public class GlobalData {
    /** 游戏的宽度、高度 **/
    public static int          gameWidth;
    public static int          gameHeight;

    /** 游戏画面在屏幕上的偏移与缩放 **/
    public static int          globalOffsetX;
    public static int          globalOffsetY;
    public static float        globalZoom = 1.0f;

    /** 默认的位图字体 **/
    public static FontBitmap   font;

    /** 默认的系统字体 **/
    public static FontFreeType defaultTTF;
}
