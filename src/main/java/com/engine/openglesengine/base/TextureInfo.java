package com.engine.openglesengine.base;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * A GL texture, or a framebuffer that a container draws into, and its size in pixels.
 */
public class TextureInfo {
    public int ID;
    public int width;
    public int height;

    public TextureInfo(int id, int width, int height) {
        this.ID = id;
        this.width = width;
        this.height = height;
    }

    /**
     * Uploads the bitmap into a new GL texture, row 0 at texture coordinate v = 0.
     */
    public static TextureInfo createTextureInfo(Bitmap bitmap) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return new TextureInfo(textures[0], bitmap.getWidth(), bitmap.getHeight());
    }
}
