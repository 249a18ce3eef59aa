package com.engine.openglesengine.display;

/**
 * One line of analysed text and its width in pixels.
 */
public class LineInfo {
    public String text;
    public int    width;

    public LineInfo(String text, int width) {
        this.text = text;
        this.width = width;
    }
}
