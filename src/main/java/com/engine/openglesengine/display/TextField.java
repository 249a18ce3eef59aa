/*
 * Lays out a string into lines and renders it through one of two paths: a bitmap font drawn as
 * per-glyph quads grouped by font page, or a TrueType font drawn into a single bitmap texture.
 * Setters only raise _needAnalyzeText and _needBuildText. Line layout runs lazily from
 * getTextSize, getWidth or getHeight, and update() performs the rebuild. For bitmap fonts,
 * buildBitmapFontText fills the index and UV arrays and then requests a vertex refresh, which
 * updateBitmapVertex later fills from position and zoom. drawText issues one draw per page,
 * drawing the outline or shadow pass before the text body.
 */
package com.engine.openglesengine.display;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES20;

import com.engine.openglesengine.base.GlobalData;
import com.engine.openglesengine.base.TextureInfo;
import com.engine.openglesengine.data.BaseInfo;
import com.engine.openglesengine.font.Font;
import com.engine.openglesengine.font.FontBitmap;
import com.engine.openglesengine.font.FontData;
import com.engine.openglesengine.font.FontFreeType;
import com.engine.openglesengine.tool.TextureUtil;
import com.engine.openglesengine.tool.ToolsUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Style values: exactly 1 draws an outline and exactly 2 draws a shadow; bit 0x04 adds bold, bit
 * 0x08 adds an underline and bit 0x10 adds italic. Layout results live in _textLine and in the
 * inherited width and height fields.
 */
public class TextField extends DisplayObject {
    /** 当前是否使用位图字体 **/
    private boolean                    _useBitmapFont;
    /** 字体是否为位图 **/
    private boolean                    _isBitmapFont;
    /** 字体对象 **/
    private FontBitmap                 font;
    /** 要处理的文本 **/
    private String                     _showText;
    /** 文本颜色 **/
    private int                        _fontColor;
    /** 文本宽高度计算相关信息 **/
    private List<LineInfo>             _textLine;
    /** 文本的尺寸设置 **/
    private int                        _fontSize;
    /** 文本的间距 **/
    private int                        _characterSpace, _lineSpace;

    /** 自定义文本的宽度、高度 **/
    private int                        _showWidth, _showHeight;

    /** 是否需要重新分析文本 **/
    private boolean                    _needAnalyzeText;

    /** 是否需要重新绘制文本 **/
    private boolean                    _needBuildText;

    /** 文本所用到的贴图列表 **/
    private List<Byte>                 textureList;

    /** 文本所用到的uvBuffer列表 **/
    private List<FloatBuffer>          coordinateList;

    /** 文本所用到的顶点Buffer列表 **/
    private List<FloatBuffer>          vertexList;

    /**
     * Shared direct buffer reused for every page's indices; each draw copies one page's array into
     * it, and updateIndexBufferSize only ever grows it.
     */
    private ShortBuffer                indexBuffer;

    /** 顶点索引 **/
    private List<short[]>              indicesList;

    /** 文本的风格与文本的风格色、款宽度 **/
    private int                        _style, _styleColor, _styleWeight;
    /** 文本渲染相关信息 **/
    private List<FloatBuffer>          styleCoordinateList, styleVertexList;
    /**
     * Filled only for style 1 or 2, with one entry per page, parallel to textureList.
     */
    private List<short[]>              styleIndicesList;

    /** 是否允许切换字体 **/
    private boolean                    enableFontControl;
    /** Android字体对象 **/
    private FontFreeType               ttf;

    /**
     * useBitmapFont is kept in both flags: _isBitmapFont remembers the constructor choice so
     * setFont(null) can return to it. ttf gets the default font even in bitmap mode, so measuring
     * can fall back to it when no bitmap font is set.
     */
    public TextField(boolean useBitmapFont, boolean enableFontControl) {
        super();
        setEnableTouch(false);

        _useBitmapFont = useBitmapFont;
        _isBitmapFont = _useBitmapFont;
        font = null;

        _showText = "";
        _fontColor = 0xFFFFFFFF;

        _textLine = new ArrayList<LineInfo>();

        _fontSize = 20;

        _characterSpace = 0;
        _lineSpace = 0;
        _showHeight = 0;
        _showWidth = 0;

        _needAnalyzeText = false;
        _needBuildText = false;

        textureList = new ArrayList<Byte>();
        coordinateList = new ArrayList<FloatBuffer>();
        vertexList = new ArrayList<FloatBuffer>();
        indicesList = new ArrayList<short[]>();
        indexBuffer = null;

        _style = 0;
        _styleColor = 0;
        styleCoordinateList = new ArrayList<FloatBuffer>();
        styleVertexList = new ArrayList<FloatBuffer>();
        styleIndicesList = new ArrayList<short[]>();

        this.enableFontControl = enableFontControl;
        ttf = GlobalData.defaultTTF;
    }

    // 分析文本，将其自动分行
    private void analyseText() {
        // Wraps each "\n"-separated line at _showWidth, or never wraps when _showWidth is 0 or
        // less. Example with _showWidth 50, glyphs 20 wide and spacing 5: x goes 25, then 50, and
        // the third glyph (50+20 > 50) closes a line of two glyphs whose width is 50-5 = 45.
        if (!_needAnalyzeText) {
            return;
        }
        // The flag is cleared before measuring because getCharWidth sets it again while the TTF is
        // still loading, so the layout is redone on a later call.
        _needAnalyzeText = false;
        _textLine.clear();
        // split drops trailing empty strings, and an empty middle line adds no LineInfo below, so
        // blank lines take no height.
        String[] cTextArr = _showText.split("\n");
        height = 0;
        width = 0;

        // Every line uses the same height; the bitmap path ignores _fontSize here.
        int textHeight = getCharacterHeight();

        for (int i = 0; i < cTextArr.length; i++) {
            int x = 0;
            int nowIndex = 0;
            for (int m = 0; m < cTextArr[i].length(); m++) {
                int nowWidth = getCharWidth(cTextArr[i].charAt(m));

                if (_showWidth > 0 && _showWidth < x + nowWidth) {
                    // A single glyph wider than _showWidth ends layout at once, keeping only the
                    // lines gathered so far and skipping the _lineSpace and italic adjustments at
                    // the end.
                    if (m == nowIndex) {
                        System.out.println("even one word out of range");
                        return;
                    }

                    String nowText = cTextArr[i].substring(nowIndex, m);
                    // Removes the spacing added after the last glyph, so a line's width covers
                    // only the gaps between glyphs.
                    if (x > 0) {
                        x -= _characterSpace;
                    }
                    _textLine.add(new LineInfo(nowText, x));
                    if (width < x) {
                        width = x;
                    }
                    height += textHeight + _lineSpace;

                    // The glyph that overflowed starts the next line, along with its trailing
                    // spacing.
                    x = nowWidth + _characterSpace;
                    nowIndex = m;
                } else {
                    x += nowWidth + _characterSpace;
                }
            }

            String nowText = cTextArr[i].substring(nowIndex);
            if (nowText.length() > 0) {
                if (x > 0) {
                    x -= _characterSpace;
                }
                _textLine.add(new LineInfo(nowText, x));
                if (width < x) {
                    width = x;
                }
                height += textHeight + _lineSpace;
            }
        }

        // Each line added textHeight plus _lineSpace, so the final gap is taken off. With no lines
        // at all, height ends up as -_lineSpace (for example -4), which the build step treats as
        // empty.
        height -= _lineSpace;
        if ((_style >> 4 & 0x01) == 1) {
            // Gives room for the italic skew: at size 20, this adds 4 pixels.
            width += Math.round(_fontSize * 0.2);
        }
    }

    private void buildBitmapFontText() {
        // An instance font takes priority over the global one. Returning before loading finishes
        // leaves _needBuildText set, so the build is retried on the next update.
        FontBitmap text = GlobalData.font;
        if (font != null) {
            text = font;
        }
        if (null == text || !text.isLoadFinish()) {
            return;
        }

        clearListInfo();
        getTextSize();

        // Parallel to textureList: the glyph count for each page, in the order the pages are first
        // seen. Characters with no FontData are skipped in both passes.
        List<Integer> textureCount = new ArrayList<Integer>();
        /** 计算所有行 字符的总的对应页 种类及数量 **/
        for (int i = 0; i < _textLine.size(); i++) {
            LineInfo nowLineInfo = _textLine.get(i);
            for (int j = 0; j < nowLineInfo.text.length(); j++) {
                FontData nowInfo = text.getCharInfo(nowLineInfo.text.charAt(j));
                if (null != nowInfo) {
                    if (!textureList.contains(nowInfo.page)) {
                        textureList.add(nowInfo.page);
                        textureCount.add(1);
                    } else {
                        int count = textureList.indexOf(nowInfo.page);
                        textureCount.set(count, textureCount.get(count) + 1);
                    }
                }
            }
        }

        int maxIndicesSize = 0;
        int pageCount = textureList.size();
        int[] perLoadSize = new int[pageCount];
        for (int i = 0; i < pageCount; i++) {
            perLoadSize[i] = 0;
            // Each glyph is one quad with 6 indices and 8 floats (4 vertices with x and y each),
            // which is 32 bytes per buffer.
            indicesList.add(new short[textureCount.get(i) * 6]);
            coordinateList.add(ByteBuffer.allocateDirect(textureCount.get(i) * 8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer());
            vertexList.add(ByteBuffer.allocateDirect(textureCount.get(i) * 8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer());
            maxIndicesSize = (maxIndicesSize < textureCount.get(i) * 6) ? textureCount.get(i) * 6 : maxIndicesSize;

            if (_style == 1) {
                // An outline needs four copies of every glyph quad, one for each diagonal offset,
                // so its arrays are four times the normal size.
                styleIndicesList.add(new short[textureCount.get(i) * 6 * 4]);
                styleCoordinateList.add(ByteBuffer.allocateDirect(textureCount.get(i) * 8 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer());
                styleVertexList.add(ByteBuffer.allocateDirect(textureCount.get(i) * 8 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer());
            } else if (_style == 2) {
                styleIndicesList.add(new short[textureCount.get(i) * 6]);
                styleCoordinateList.add(ByteBuffer.allocateDirect(textureCount.get(i) * 8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer());
                styleVertexList.add(ByteBuffer.allocateDirect(textureCount.get(i) * 8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer());
            }
        }
        // Scaled by 4 so the shared buffer can also hold the largest outline array. For example, a
        // page with 10 glyphs needs 60 indices, and the buffer is sized for 240.
        updateIndexBufferSize(maxIndicesSize * 4);

        /** 分别规划各页贴图的顶点与坐标对应索引规划情况 **/
        for (int i = 0; i < _textLine.size(); i++) {
            LineInfo nowLineInfo = _textLine.get(i);
            for (int j = 0; j < nowLineInfo.text.length(); j++) {
                FontData nowInfo = text.getCharInfo(nowLineInfo.text.charAt(j));
                if (null != nowInfo) {
                    int arrIndex = textureList.indexOf(nowInfo.page);
                    // perLoadSize counts the glyphs already placed on each page, which gives this
                    // glyph's slot in every per-page array.
                    int indicesIndex = perLoadSize[arrIndex] * 6;
                    int verticesIndex = perLoadSize[arrIndex] * 4;

                    /** 顶点索引 **/
                    indicesList.get(arrIndex)[indicesIndex + 0] = (short) (verticesIndex + 0);
                    indicesList.get(arrIndex)[indicesIndex + 1] = (short) (verticesIndex + 1);
                    indicesList.get(arrIndex)[indicesIndex + 2] = (short) (verticesIndex + 2);
                    indicesList.get(arrIndex)[indicesIndex + 3] = (short) (verticesIndex + 2);
                    indicesList.get(arrIndex)[indicesIndex + 4] = (short) (verticesIndex + 1);
                    indicesList.get(arrIndex)[indicesIndex + 5] = (short) (verticesIndex + 3);

                    /** 顶点 UV坐标 **/
                    FloatBuffer tempCoordinateList = coordinateList.get(arrIndex);
                    tempCoordinateList.position(perLoadSize[arrIndex] * 8);
                    tempCoordinateList.put(nowInfo.coordinate);

                    if (_style == 1) {
                        for (int k = 0; k < 4; k++) {
                            /** 顶点索引 **/
                            styleIndicesList.get(arrIndex)[indicesIndex * 4 + k * 6 + 0] = (short) (verticesIndex * 4 + k * 4 + 0);
                            styleIndicesList.get(arrIndex)[indicesIndex * 4 + k * 6 + 1] = (short) (verticesIndex * 4 + k * 4 + 1);
                            styleIndicesList.get(arrIndex)[indicesIndex * 4 + k * 6 + 2] = (short) (verticesIndex * 4 + k * 4 + 2);
                            styleIndicesList.get(arrIndex)[indicesIndex * 4 + k * 6 + 3] = (short) (verticesIndex * 4 + k * 4 + 2);
                            styleIndicesList.get(arrIndex)[indicesIndex * 4 + k * 6 + 4] = (short) (verticesIndex * 4 + k * 4 + 1);
                            styleIndicesList.get(arrIndex)[indicesIndex * 4 + k * 6 + 5] = (short) (verticesIndex * 4 + k * 4 + 3);
                        }
                        /** 顶点 UV坐标 **/
                        tempCoordinateList = styleCoordinateList.get(arrIndex);
                        tempCoordinateList.position(perLoadSize[arrIndex] * 4 * 8);
                        // All four offset copies sample the same UV rectangle; only their
                        // positions differ.
                        tempCoordinateList.put(nowInfo.coordinate);
                        tempCoordinateList.put(nowInfo.coordinate);
                        tempCoordinateList.put(nowInfo.coordinate);
                        tempCoordinateList.put(nowInfo.coordinate);
                    } else if (_style == 2) {
                        // A shadow uses one quad per glyph, so its index layout is identical to
                        // the main one.
                        System.arraycopy(indicesList.get(arrIndex), indicesIndex, styleIndicesList.get(arrIndex), indicesIndex, 6);
                        /** 顶点 UV坐标 **/
                        tempCoordinateList = styleCoordinateList.get(arrIndex);
                        tempCoordinateList.position(perLoadSize[arrIndex] * 8);
                        tempCoordinateList.put(nowInfo.coordinate);
                    }

                    perLoadSize[arrIndex]++;
                }
            }
        }

        for (int i = 0; i < pageCount; i++) {
            FloatBuffer tempCoordinateList = coordinateList.get(i);
            // Writing moved the positions, so they are rewound to let GL read each buffer from the
            // start.
            tempCoordinateList.position(0);

            if (_style > 0 && _style <= 2) {
                tempCoordinateList = styleCoordinateList.get(i);
                tempCoordinateList.position(0);
            }
        }

        // Positions are not written here. They depend on placement and zoom, so updateVertex fills
        // them later through updateBitmapVertex.
        forceRefreshVertex();

        _needBuildText = false;
    }

    // 生成文本显示
    private void buildSystemFontText() {
        Paint paint;
        // If the TTF is not loaded, the method returns with _needBuildText still set, so the build
        // is retried.
        if (null == ttf || !ttf.isLoadFinish()) {
            return;
        }

        int[] nowTextSize = getTextSize();
        // The flag is cleared before the size check so that empty text is not rebuilt on every
        // update.
        _needBuildText = false;
        if (nowTextSize[0] <= 0 || nowTextSize[1] <= 0) {
            System.out.println("cur text: " + _showText);
            clearTextureInfo();
            return;
        }

        paint = ttf.getPaint();
        // The paint is shared with measuring code and may carry bold or skew left from an earlier
        // call, so both are reset before the style bits apply again.
        paint.setFakeBoldText(false);
        paint.setTextSkewX(0.0F);

        Bitmap drawBitmap = Bitmap.createBitmap(nowTextSize[0], nowTextSize[1], Bitmap.Config.ARGB_8888);
        Canvas nowCanvas = new Canvas(drawBitmap);
        paint.setTextSize(_fontSize);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        int textHeight = getCharacterHeight();

        int startIndex = 0;
        if (_style == 1) {
            // Shifts all drawing by 1 pixel so the outline copy at -1 still lands inside the
            // bitmap.
            startIndex = 1;
        }
        // The default underline weight is fontSize/15; size 30 gives 2 pixels.
        int charWeight = (_styleWeight <= 0) ? (_fontSize / 15) : _styleWeight;
        boolean withUnderLine = ((_style >> 3) & 0x01) == 1;
        boolean withItalic = ((_style >> 4) & 0x01) == 1;
        if (((_style >> 2) & 0x01) == 1) {
            paint.setFakeBoldText(true);
        }
        if (withItalic) {
            paint.setTextSkewX(-0.2f);
        }

        for (int lines = 0; lines < _textLine.size(); lines++) {
            LineInfo nowInfo = _textLine.get(lines);
            // The baseline is the line's top minus the ascent, which is negative. With textHeight
            // 24, lineSpace 4 and ascent -19, the third line (lines = 2) gets 2*28 + 19 = 75.
            int yIndex = lines * (textHeight + _lineSpace) - fontMetrics.ascent + startIndex;
            if (_style > 0 && _style <= 2) {
                int index = startIndex;
                paint.setColor(_styleColor);
                for (int j = 0; j < nowInfo.text.length(); j++) {
                    String nowStyleText = (nowInfo.text.charAt(j) + "");
                    if (_style == 1) {
                        // The outline is the glyph drawn in styleColor at the four diagonal
                        // 1-pixel offsets. The body is drawn over it afterwards.
                        nowCanvas.drawText(nowStyleText, index - 1, yIndex - 1, paint);
                        nowCanvas.drawText(nowStyleText, index + 1, yIndex - 1, paint);
                        nowCanvas.drawText(nowStyleText, index - 1, yIndex + 1, paint);
                        nowCanvas.drawText(nowStyleText, index + 1, yIndex + 1, paint);
                    } else if (_style == 2) {
                        nowCanvas.drawText(nowStyleText, index + 1, yIndex + 1, paint);
                    }
                    // Characters are drawn one at a time so _characterSpace can be added after
                    // each one, matching the advance analyseText used.
                    index += (int) paint.measureText(nowStyleText) + _characterSpace;
                }
            }

            if (withUnderLine) {
                paint.setColor(_styleColor);
                // A bar charWeight pixels tall at the bottom of the line box, spanning the
                // measured line width. It is drawn before the body, so glyphs overlay it.
                nowCanvas.drawRect(0, lines * (textHeight + _lineSpace) + textHeight - charWeight, nowInfo.width, lines * (textHeight + _lineSpace) + textHeight, paint);
            }

            /** 绘制文本本体 **/
            paint.setColor(_fontColor);
            int index = startIndex;
            for (int j = 0; j < nowInfo.text.length(); j++) {
                String nowText = (nowInfo.text.charAt(j) + "");
                nowCanvas.drawText(nowText, index, yIndex, paint);
                index += (int) paint.measureText(nowText) + _characterSpace;
            }
        }

        if (null != texture) {
            // The old GL texture is deleted before its reference is replaced.
            TextureUtil.getInstance().deleteTexture(texture.ID);
        }
        texture = TextureInfo.createTextureInfo(drawBitmap);
        setMirrorType(mirrorType);

        forceRefreshVertex();
    }

    /**
     * Rebuilding on the update pass keeps the setters cheap: several changes within one frame cost
     * a single rebuild.
     */
    private void buildText() {
        if (!_needBuildText) {
            return;
        }

        if (_useBitmapFont) {
            buildBitmapFontText();
        } else {
            buildSystemFontText();
        }
    }

    /**
     * indexBuffer is not cleared here and is reused by the next build.
     */
    private void clearListInfo() {
        textureList.clear();
        coordinateList.clear();
        vertexList.clear();
        indicesList.clear();

        styleCoordinateList.clear();
        styleVertexList.clear();
        styleIndicesList.clear();
    }

    private void drawText() {
        if (!_useBitmapFont) {
            if (texture != null) {
                // The system-font path draws one textured quad, using the vertices and coordinates
                // the superclass computes.
                TextureUtil.getInstance().drawTexture(texture, getVertex(), getCoordinate(), opacity, null, null, null);
            }
        } else {
            FontBitmap textfont = GlobalData.font;
            if (null != font) {
                textfont = font;
            }
            if (null == textfont || !textfont.isLoadFinish()) {
                return;
            }
            int textureCount = (textureList != null) ? textureList.size() : 0;

            // The style pass runs first so the text body is drawn on top of the outline or shadow.
            if (_style > 0 && _style <= 2) {
                for (byte j = 0; j < textureCount; j++) {
                    int indicesSize = styleIndicesList.get(j).length;

                    // The shared index buffer is overwritten before each page is drawn, so each
                    // copy must come right before its own drawFont call.
                    ToolsUtil.getInstance().bindShortData(indexBuffer, styleIndicesList.get(j));

                    TextureInfo fontTextures = textfont.getPageTexture(textureList.get(j));
                    TextureUtil.getInstance().drawFont(fontTextures, styleVertexList.get(j), styleCoordinateList.get(j), _styleColor, indexBuffer, indicesSize);
                }
            }

            for (byte j = 0; j < textureCount; j++) {
                int indicesSize = indicesList.get(j).length;

                ToolsUtil.getInstance().bindShortData(indexBuffer, indicesList.get(j));

                TextureInfo fontTextures = textfont.getPageTexture(textureList.get(j));

                TextureUtil.getInstance().drawFont(fontTextures, vertexList.get(j), coordinateList.get(j), _fontColor, indexBuffer, indicesSize);
            }
        }
    }

    private int getCharWidth(char ch) {
        Paint mPaint;
        String str = "" + ch;
        // A bitmap font is used whenever one is set, even before it has loaded. An unloaded ttf
        // measures as 0, and the text is analysed again once it has loaded.
        if (_useBitmapFont && (null != font || null != GlobalData.font)) {
            return font != null ? font.getStringWidth(str) : GlobalData.font.getStringWidth(str);
        }
        if (ttf == null || !ttf.isLoadFinish()) {
            _needAnalyzeText = true;
            return 0;
        }
        mPaint = ttf.getPaint();
        mPaint.setTextSize(_fontSize);
        // With bold bit 0x04 set, fake bold is switched on before measuring, so widths include the
        // extra stroke.
        if (((_style >> 2) & 0x01) == 1) {
            mPaint.setFakeBoldText(true);
            return (int) mPaint.measureText(str);
        }
        return (int) mPaint.measureText(str);
    }

    private int getCharacterHeight() {
        Paint mPaint;
        // Bitmap fonts use their fixed glyph height. For a TTF, the height is descent minus ascent
        // at _fontSize; for example, ascent -19 and descent 5 give 24.
        if (_useBitmapFont && (null != font || null != GlobalData.font)) {
            return font != null ? font.getFontCharHeight() : GlobalData.font.getFontCharHeight();
        }
        // Unlike getCharWidth, this does not request another analysis.
        if (ttf == null || !ttf.isLoadFinish()) {
            return 0;
        }

        mPaint = ttf.getPaint();
        mPaint.setTextSize(_fontSize);
        Paint.FontMetricsInt tempFontMetrics = mPaint.getFontMetricsInt();
        return (tempFontMetrics.descent - tempFontMetrics.ascent);
    }

    private void updateBitmapVertex() {
        // No pages means nothing was built, for example because the text is empty or the font was
        // still loading.
        if (null == _textLine || textureList.size() <= 0) {
            return;
        }
        FontBitmap text = GlobalData.font;
        if (font != null) {
            text = font;
        }
        if (null == text || !text.isLoadFinish()) {
            return;
        }

        BaseInfo baseInfo = getBaseInfo();
        float setX = baseInfo.x;
        float setY = baseInfo.y;

        float setXZoom = baseInfo.zoomX;
        float setYZoom = baseInfo.zoomY;

        int textHeight = getCharacterHeight();

        TextureInfo viewPortInfo = null;
        if (null != parent) {
            viewPortInfo = parent.getViewportInfo();
        }

        // Spacing is scaled by zoomX and truncated to whole pixels; glyph sizes are scaled with
        // zoom but not truncated.
        int characterSpace = (int) (_characterSpace * setXZoom);

        int textHeightIndex = 0;
        if (_style == 1) {
            textHeightIndex = 1;
        }

        int pageCount = textureList.size();
        int[] perIndex = new int[pageCount];

        float[] tempVertex = new float[4];
        // Quads are mapped against the parent's viewport size when it renders off-screen, and
        // against the game size otherwise.
        int useWidth = GlobalData.gameWidth;
        int useHeight = GlobalData.gameHeight;
        if (null != viewPortInfo) {
            useWidth = viewPortInfo.width;
            useHeight = viewPortInfo.height;
        }

        // Glyphs are visited in the same order as buildBitmapFontText, so each page's counter
        // reaches the same slots that received this glyph's UVs and indices.
        for (int i = 0; i < pageCount; i++)
            perIndex[i] = 0;
        for (int i = 0; i < _textLine.size(); i++) {
            float yIndex = i * (textHeight + _lineSpace) * setYZoom + setY + textHeightIndex;
            float xIndex = setX + textHeightIndex;
            LineInfo nowInfo = _textLine.get(i);

            for (int j = 0; j < nowInfo.text.length(); j++) {
                FontData nowCharInfo = text.getCharInfo(nowInfo.text.charAt(j));
                if (null == nowCharInfo) {
                    continue;
                }

                int arrIndex = textureList.indexOf(nowCharInfo.page);
                if (arrIndex < 0) {
                    continue;
                }
                FloatBuffer nowInfoBuffer = null;

                if (_style == 1) {
                    nowInfoBuffer = styleVertexList.get(arrIndex);
                    float newXIndex = xIndex - 1;
                    float newYIndex = yIndex - 1;
                    // tempVertex holds left, right, top and bottom. The 1-pixel outline offsets
                    // are not scaled by zoom.
                    tempVertex[0] = newXIndex;
                    tempVertex[1] = newXIndex + nowCharInfo.width * setXZoom;
                    tempVertex[2] = newYIndex;
                    tempVertex[3] = newYIndex + nowCharInfo.height * setYZoom;
                    ToolsUtil.getInstance().setCoordinateArray(nowInfoBuffer, perIndex[arrIndex] * 4 * 8, tempVertex, useWidth, useHeight);

                    newXIndex = xIndex + 1;
                    newYIndex = yIndex - 1;
                    tempVertex[0] = newXIndex;
                    tempVertex[1] = newXIndex + nowCharInfo.width * setXZoom;
                    tempVertex[2] = newYIndex;
                    tempVertex[3] = newYIndex + nowCharInfo.height * setYZoom;
                    // Each offset copy takes the next 8 floats, matching the k*4 vertex groups in
                    // the outline indices.
                    ToolsUtil.getInstance().setCoordinateArray(nowInfoBuffer, perIndex[arrIndex] * 4 * 8 + 8, tempVertex, useWidth, useHeight);

                    newXIndex = xIndex - 1;
                    newYIndex = yIndex + 1;
                    tempVertex[0] = newXIndex;
                    tempVertex[1] = newXIndex + nowCharInfo.width * setXZoom;
                    tempVertex[2] = newYIndex;
                    tempVertex[3] = newYIndex + nowCharInfo.height * setYZoom;
                    ToolsUtil.getInstance().setCoordinateArray(nowInfoBuffer, perIndex[arrIndex] * 4 * 8 + 16, tempVertex, useWidth, useHeight);

                    newXIndex = xIndex + 1;
                    newYIndex = yIndex + 1;
                    tempVertex[0] = newXIndex;
                    tempVertex[1] = newXIndex + nowCharInfo.width * setXZoom;
                    tempVertex[2] = newYIndex;
                    tempVertex[3] = newYIndex + nowCharInfo.height * setYZoom;
                    ToolsUtil.getInstance().setCoordinateArray(nowInfoBuffer, perIndex[arrIndex] * 4 * 8 + 24, tempVertex, useWidth, useHeight);
                } else if (_style == 2) {
                    nowInfoBuffer = styleVertexList.get(arrIndex);
                    float newXIndex = xIndex + 1;
                    float newYIndex = yIndex + 1;
                    tempVertex[0] = newXIndex;
                    tempVertex[1] = newXIndex + nowCharInfo.width * setXZoom;
                    tempVertex[2] = newYIndex;
                    tempVertex[3] = newYIndex + nowCharInfo.height * setYZoom;
                    ToolsUtil.getInstance().setCoordinateArray(nowInfoBuffer, perIndex[arrIndex] * 8, tempVertex, useWidth, useHeight);
                }

                FloatBuffer vertexBuffer = vertexList.get(arrIndex);
                tempVertex[0] = xIndex;
                tempVertex[1] = xIndex + nowCharInfo.width * setXZoom;
                tempVertex[2] = yIndex;
                tempVertex[3] = yIndex + nowCharInfo.height * setYZoom;
                ToolsUtil.getInstance().setCoordinateArray(vertexBuffer, perIndex[arrIndex] * 8, tempVertex, useWidth, useHeight);

                perIndex[arrIndex]++;
                // Advances by the scaled glyph width plus the scaled spacing; lines restart at
                // setX.
                xIndex += nowCharInfo.width * setXZoom + characterSpace;
            }
        }

        for (int i = 0; i < pageCount; i++) {
            FloatBuffer tempVertexBuffer = vertexList.get(i);
            // The buffers are rewound after the writes so drawing starts at the first vertex.
            tempVertexBuffer.position(0);

            if (_style > 0 && _style <= 2) {
                tempVertexBuffer = styleVertexList.get(i);
                tempVertexBuffer.position(0);
            }
        }
        // Clears the inherited refresh flag until forceRefreshVertex or the superclass requests
        // new positions.
        _needRefreshVertex = false;
    }

    private void updateIndexBufferSize(int size) {
        // 创建顶点索引缓冲
        if (indexBuffer == null || indexBuffer.capacity() < size) {
            // size counts shorts, so the byte size is twice that.
            ByteBuffer ibb = ByteBuffer.allocateDirect(size * 2);
            ibb.order(ByteOrder.nativeOrder());
            indexBuffer = ibb.asShortBuffer();
        }
    }

    @Override
    public void destroy() {
        super.destroy();

        // The lists are set to null after destroy, so the object cannot lay out or draw again.
        if (null != _textLine) {
            _textLine.clear();
            _textLine = null;
        }

        if (null != textureList) {
            textureList.clear();
            textureList = null;
        }

        if (null != coordinateList) {
            coordinateList.clear();
            coordinateList = null;
        }

        if (null != vertexList) {
            vertexList.clear();
            vertexList = null;
        }

        if (null != indicesList) {
            indicesList.clear();
            indicesList = null;
        }

        if (null != styleCoordinateList) {
            styleCoordinateList.clear();
            styleCoordinateList = null;
        }

        if (null != styleVertexList) {
            styleVertexList.clear();
            styleVertexList = null;
        }

        if (null != styleIndicesList) {
            styleIndicesList.clear();
            styleIndicesList = null;
        }

        indexBuffer = null;
        ttf = null;
    }

    @Override
    public void draw() {
        if (!isVisible() || opacity <= 0 || !needDraw()) {
            return;
        }

        float oldOpacity = opacity;
        // The effective opacity replaces the field only while drawing and is restored afterwards,
        // so the stored value is unchanged.
        opacity = getOpacity();

        boolean needScissor = (parent instanceof ContainerLogic) && ((ContainerLogic) parent).needScissor();

        TextureInfo viewPortInfo = null;
        if (null != parent) {
            viewPortInfo = parent.getViewportInfo();
        }
        if (viewPortInfo != null) {
            // A viewport ID of -1 keeps the current framebuffer and only resizes the viewport.
            if (viewPortInfo.ID != -1) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, viewPortInfo.ID);
            }
            GLES20.glViewport(0, 0, viewPortInfo.width, viewPortInfo.height);
        }

        if (needScissor) {
            openScissor();
        }

        drawText();

        if (needScissor) {
            closeScissor();
        }

        if (viewPortInfo != null) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // Restores the default framebuffer and the scaled, offset screen viewport; for
            // example, an 800×480 game at zoom 1.5 gets 1200×720.
            GLES20.glViewport(GlobalData.globalOffsetX, GlobalData.globalOffsetY, (int) (GlobalData.gameWidth * GlobalData.globalZoom), (int) (GlobalData.gameHeight * GlobalData.globalZoom));
        }

        opacity = oldOpacity;
    }

    @Override
    public int getHeight() {
        // A fixed size set through setSize takes priority over the measured layout.
        if (_showHeight > 0) {
            return _showHeight;
        } else {
            analyseText();
            return super.getHeight();
        }
    }

    public int[] getTextSize() {
        analyseText();
        // Runs the lazy layout first and returns a new {width, height} array on each call.
        return new int[] { width, height };
    }

    @Override
    public int getWidth() {
        if (_showWidth > 0) {
            return _showWidth;
        } else {
            analyseText();
            return super.getWidth();
        }
    }

    /**
     * 设置文本的间距
     * 
     * @param characterSpace
     *            文字间距
     * @param lineSpace
     *            行间距
     */
    public void setCharacterSpace(int characterSpace, int lineSpace) {
        if (_characterSpace == characterSpace && _lineSpace == lineSpace) {
            return;
        }

        _characterSpace = characterSpace;
        _lineSpace = lineSpace;

        _needAnalyzeText = true;
        _needBuildText = true;
    }

    /**
     * 设置字体对象
     * 
     * @param newFont
     *            字体对象
     */
    public void setFont(Font newFont) {
        _needAnalyzeText = true;
        _needBuildText = true;

        // A null font returns to the constructor's mode, while any non-null font clears bitmap
        // mode unless it is a FontBitmap. Setting a TTF leaves the font field unchanged, so a
        // later setFont(null) in bitmap mode reuses the earlier bitmap font.
        _useBitmapFont = (null == newFont && _isBitmapFont);

        if (newFont instanceof FontFreeType) {
            ttf = (FontFreeType) newFont;
        } else if (newFont instanceof FontBitmap) {
            font = (FontBitmap) newFont;
            _useBitmapFont = true;
        } else {
            if (!_useBitmapFont) {
                // A font type other than these two, or null in TTF mode, falls back to the default
                // TTF.
                ttf = GlobalData.defaultTTF;
            }
        }
    }

    /**
     * 设置文本的对应内容
     * 
     * @param showText
     *            内容
     */
    public void setShowText(String showText) {
        if (_showText.equals(showText)) {
            return;
        }

        _showText = showText;
        _needAnalyzeText = true;
        _needBuildText = true;
    }

    /**
     * 设置文本的宽高
     * 
     * @param newWidth
     *            宽度
     * @param newHeight
     *            高度
     */
    @Override
    public void setSize(int newWidth, int newHeight) {
        // These values are stored even when unchanged and always force a relayout. A width of 0 or
        // less turns wrapping off.
        _showWidth = newWidth;
        _showHeight = newHeight;

        _needAnalyzeText = true;
        _needBuildText = true;
    }

    /**
     * 设置文本风格 fontStyle 文本样式
     * fontStyle==1: 描边 fontStyle==2: 阴影
     * (fontStyle&0x04)==0: 不加粗 (fontStyle&0x04)==1: 加粗
     * (fontStyle&0x08)==0: 不加下划线 (fontStyle&0x08)==1: 加下划线
     * (fontStyle&0x10)==0: 不倾斜 (fontStyle&0x10)==1: 倾斜
     * 
     * @param fontStyle
     *            字体的风格
     * @param styleColor
     *            描边、阴影及下划线的颜色
     * @param styleWeight
     *            下划线的粗细
     */
    public void setStyle(int fontStyle, int styleColor, int styleWeight) {
        if (_styleColor == styleColor && _style == fontStyle && _styleWeight == styleWeight) {
            return;
        }
        _style = fontStyle;
        _styleColor = styleColor;
        _styleWeight = styleWeight;

        // Style changes affect measurement: bold changes glyph widths and italic widens the
        // layout.
        _needAnalyzeText = true;
        _needBuildText = true;
    }

    /**
     * 设置文本的颜色
     * 
     * @param colorIndex
     *            文本颜色
     */
    public void setTextColor(int colorIndex) {
        _fontColor = colorIndex;

        // Bitmap glyphs receive their color at draw time, so only the rasterised TTF texture needs
        // rebuilding.
        if (!_useBitmapFont) {
            _needBuildText = true;
        }
    }

    /**
     * 设置文本的大小
     * 
     * @param newFontSize
     *            文本新的大小
     */
    public void setTextFontSize(int newFontSize) {
        if (_fontSize == newFontSize) {
            return;
        }

        // In the bitmap path, size only affects the italic widening, because glyph metrics come
        // from the font itself.
        _fontSize = newFontSize;
        _needAnalyzeText = true;
        _needBuildText = true;
    }

    /**
     * 切换字体的类型
     * 
     * @param newFontType
     *            字体对象
     */
    @Override
    public void switchFontType(Font newFontType) {
        // Switching is ignored unless the field was created with enableFontControl.
        if (!enableFontControl) {
            return;
        }

        setFont(newFontType);
    }

    @Override
    public void update() {
        buildText();
        super.update();
    }

    @Override
    protected void updateVertex() {
        // A TTF field is a single textured quad handled by the superclass; a bitmap font field
        // needs one quad per glyph.
        if (!_useBitmapFont) {
            super.updateVertex();
        } else
            updateBitmapVertex();
    }
}
