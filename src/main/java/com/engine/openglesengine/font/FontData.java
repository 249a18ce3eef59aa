package com.engine.openglesengine.font;

/**
 * One glyph of a bitmap font: its page, its size in pixels, and its UVs on the page in the vertex
 * order of ToolsUtil.setCoordinateArray (left top, left bottom, right top, right bottom).
 */
public class FontData {
    public byte    page;
    public float[] coordinate;
    public int     width;
    public int     height;
}
