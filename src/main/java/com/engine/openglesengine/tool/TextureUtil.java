package com.engine.openglesengine.tool;

import android.opengl.GLES20;

import com.engine.openglesengine.base.ShaderDefine;
import com.engine.openglesengine.base.TextureInfo;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

/**
 * Draws textures and bitmap-font glyphs with GL programs built from ShaderDefine. The programs are
 * built on the first draw, on the GL thread.
 */
public class TextureUtil {
    private static TextureUtil instance;

    /** 精灵与位图字体的着色程序 **/
    private int                spriteProgram, fontProgram;

    public static TextureUtil getInstance() {
        if (null == instance) {
            instance = new TextureUtil();
        }
        return instance;
    }

    /**
     * Draws a texture as one quad of four vertices (ToolsUtil.setCoordinateArray's order) with
     * VERTEX_SHADER and FRAGMENT_SHADER_SPRITE, every channel scaled by the opacity.
     *
     * @param hueColorMat4
     *            VERTEX_SHADER's hue matrix, which FRAGMENT_SHADER_SPRITE does not read
     * @param maskTexture
     *            FRAGMENT_SHADER_SPRITE_MASK's mask texture, which this program does not take
     * @param maskParam
     *            FRAGMENT_SHADER_SPRITE_MASK's param, which this program does not take
     */
    public void drawTexture(TextureInfo texture, FloatBuffer vertex, FloatBuffer coordinate, float opacity, float[] hueColorMat4, TextureInfo maskTexture, float[] maskParam) {
        if (0 == spriteProgram) {
            spriteProgram = createProgram(ShaderDefine.VERTEX_SHADER, ShaderDefine.FRAGMENT_SHADER_SPRITE);
        }
        // Bitmaps are uploaded with premultiplied alpha.
        bindProgram(spriteProgram, texture, vertex, coordinate, GLES20.GL_ONE);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(spriteProgram, "uColor"), opacity);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Draws glyph quads with VERTEX_SHADER and FRAGMENT_SHADER_FONT: the glyphs' alpha in the ARGB
     * colour.
     */
    public void drawFont(TextureInfo texture, FloatBuffer vertex, FloatBuffer coordinate, int color, ShortBuffer indexBuffer, int indicesSize) {
        if (0 == fontProgram) {
            fontProgram = createProgram(ShaderDefine.VERTEX_SHADER, ShaderDefine.FRAGMENT_SHADER_FONT);
        }
        bindProgram(fontProgram, texture, vertex, coordinate, GLES20.GL_SRC_ALPHA);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(fontProgram, "uColor"), (color >> 16 & 0xFF) / 255f, (color >> 8 & 0xFF) / 255f, (color & 0xFF) / 255f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(fontProgram, "alpha"), (color >>> 24) / 255f);
        indexBuffer.position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indicesSize, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
    }

    public void deleteTexture(int textureId) {
        GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
    }

    private void bindProgram(int program, TextureInfo texture, FloatBuffer vertex, FloatBuffer coordinate, int sourceFactor) {
        GLES20.glUseProgram(program);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(sourceFactor, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        int position = GLES20.glGetAttribLocation(program, "aPosition");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertex);
        int textureCoordinates = GLES20.glGetAttribLocation(program, "aTextureCoordinates");
        GLES20.glEnableVertexAttribArray(textureCoordinates);
        GLES20.glVertexAttribPointer(textureCoordinates, 2, GLES20.GL_FLOAT, false, 0, coordinate);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.ID);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTextureUnit"), 0);
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compileShader(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
