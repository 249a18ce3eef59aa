package com.engine.openglesengine.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A FreeType font: a Typeface from a TTF file, or the platform default, in the Paint that text
 * fields measure and draw with.
 */
public class FontFreeType extends Font {
    private Paint paint;

    /**
     * @param ttfPath
     *            TTF 文件路径, null 时使用系统默认字体
     */
    public FontFreeType(String ttfPath) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(null == ttfPath ? Typeface.DEFAULT : Typeface.createFromFile(ttfPath));
        loadFinish = true;
    }

    public Paint getPaint() {
        return paint;
    }
}
