/*
 * Reads a BMFont text descriptor one line at a time. Each "page" line decodes the image named
 * beside the descriptor into a GL texture, keyed by page id. Each "char" line becomes a glyph
 * record whose UVs are divided by the "common" line's scaleW and scaleH. Text drawing then looks
 * glyphs up by character and textures by page byte. Because building a texture needs a current GL
 * context, the constructor must run on the GL thread.
 */
package com.engine.openglesengine.font;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.engine.openglesengine.base.TextureInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A bitmap font read from a BMFont text descriptor ("common", "page" and "char" lines) and its page
 * images, which lie beside the descriptor. Each page becomes one GL texture, so it is loaded on the
 * GL thread.
 */
public class FontBitmap extends Font {
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

    /** 字符信息 **/
    private Map<Character, FontData> charInfo = new HashMap<Character, FontData>();
    /** 各页贴图 **/
    private Map<Byte, TextureInfo>   pageTextures = new HashMap<Byte, TextureInfo>();
    /** 行高 **/
    private int                      lineHeight;

    public FontBitmap(String fntPath) throws IOException {
        File dir = new File(fntPath).getParentFile();
        // Both scales start at 1, so any "char" line read before "common" keeps its UVs in pixels.
        float scaleW = 1, scaleH = 1;
        BufferedReader reader = new BufferedReader(new FileReader(fntPath));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                Map<String, String> values = new HashMap<String, String>();
                Matcher matcher = ATTRIBUTE.matcher(line);
                while (matcher.find()) {
                    values.put(matcher.group(1), matcher.group(2).replace("\"", ""));
                }
                if (line.startsWith("common ")) {
                    lineHeight = Integer.parseInt(values.get("lineHeight"));
                    scaleW = Integer.parseInt(values.get("scaleW"));
                    scaleH = Integer.parseInt(values.get("scaleH"));
                } else if (line.startsWith("page ")) {
                    InputStream image = new FileInputStream(new File(dir, values.get("file")));
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(image);
                    } finally {
                        image.close();
                    }
                    // Page ids are parsed as bytes, and a repeated id replaces the earlier map
                    // entry.
                    pageTextures.put(Byte.parseByte(values.get("id")), TextureInfo.createTextureInfo(bitmap));
                } else if (line.startsWith("char ")) {
                    FontData data = new FontData();
                    float x = Integer.parseInt(values.get("x"));
                    float y = Integer.parseInt(values.get("y"));
                    data.width = Integer.parseInt(values.get("width"));
                    data.height = Integer.parseInt(values.get("height"));
                    data.page = Byte.parseByte(values.get("page"));
                    // For example, x=32, width=16 and scaleW=256 give left 0.125 and right 0.1875.
                    float left = x / scaleW, right = (x + data.width) / scaleW;
                    float top = y / scaleH, bottom = (y + data.height) / scaleH;
                    data.coordinate = new float[] { left, top, left, bottom, right, top, right, bottom };
                    // A repeated char id overwrites the earlier glyph.
                    charInfo.put((char) Integer.parseInt(values.get("id")), data);
                }
            }
        } finally {
            reader.close();
        }
        loadFinish = true;
    }

    /**
     * Returns null for a character the font lacks.
     */
    public FontData getCharInfo(char ch) {
        return charInfo.get(ch);
    }

    public TextureInfo getPageTexture(byte page) {
        return pageTextures.get(page);
    }

    /**
     * Returns 0 when the descriptor has no "common" line.
     */
    public int getFontCharHeight() {
        return lineHeight;
    }

    /** The sum of the glyph widths; a character the font lacks adds nothing. */
    public int getStringWidth(String str) {
        int width = 0;
        for (int i = 0; i < str.length(); i++) {
            FontData data = charInfo.get(str.charAt(i));
            if (null != data) {
                width += data.width;
            }
        }
        return width;
    }
}
