package com.engine.openglesengine.tool;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Buffer helpers for drawing.
 */
public class ToolsUtil {
    private static ToolsUtil instance;

    public static ToolsUtil getInstance() {
        if (null == instance) {
            instance = new ToolsUtil();
        }
        return instance;
    }

    /**
     * Refills the buffer from the start with the data and rewinds it for GL.
     */
    public void bindShortData(ShortBuffer buffer, short[] data) {
        buffer.clear();
        buffer.put(data);
        buffer.position(0);
    }

    /**
     * Writes one quad into the buffer at the offset, in clip space: (left, top), (left, bottom),
     * (right, top), (right, bottom), two floats each. The quad is given in pixels as { left, right,
     * top, bottom }, with y running down from the top of an area of the given width and height.
     * The buffer's position is left as it was.
     */
    public void setCoordinateArray(FloatBuffer buffer, int offset, float[] vertex, int width, int height) {
        float left = vertex[0] / width * 2 - 1;
        float right = vertex[1] / width * 2 - 1;
        float top = 1 - vertex[2] / height * 2;
        float bottom = 1 - vertex[3] / height * 2;
        buffer.put(offset, left).put(offset + 1, top);
        buffer.put(offset + 2, left).put(offset + 3, bottom);
        buffer.put(offset + 4, right).put(offset + 5, top);
        buffer.put(offset + 6, right).put(offset + 7, bottom);
    }
}
