package com.engine.openglesengine.display;

import android.opengl.GLES20;

import com.engine.openglesengine.base.GlobalData;
import com.engine.openglesengine.base.TextureInfo;
import com.engine.openglesengine.data.BaseInfo;
import com.engine.openglesengine.font.Font;
import com.engine.openglesengine.tool.TextureUtil;
import com.engine.openglesengine.tool.ToolsUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The base display object: a textured quad with a position and zoom relative to its parent, an
 * opacity, a visibility and a mirror type. update() rebuilds the vertices when _needRefreshVertex is
 * set; draw() draws the texture.
 */
public class DisplayObject {
    /** 镜像类型: 位 0 为水平翻转, 位 1 为垂直翻转 **/
    public static final int      MIRROR_NONE       = 0;
    public static final int      MIRROR_HORIZONTAL = 1;
    public static final int      MIRROR_VERTICAL   = 2;

    /** 位置与缩放, 相对于父容器 **/
    protected float              x, y;
    protected float              zoomX, zoomY;
    /** 透明度 **/
    protected float              opacity;
    protected boolean            visible;
    /** 父容器 **/
    protected ContainerLogic     parent;
    /** 贴图 **/
    protected TextureInfo        texture;
    protected int                mirrorType;
    /** 尺寸 **/
    protected int                width, height;
    /** 是否需要重新计算顶点 **/
    protected boolean            _needRefreshVertex;
    protected boolean            enableTouch;

    private FloatBuffer          vertexBuffer;
    private FloatBuffer          coordinateBuffer;

    public DisplayObject() {
        zoomX = 1;
        zoomY = 1;
        opacity = 1;
        visible = true;
        enableTouch = true;
        vertexBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        coordinateBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        setMirrorType(MIRROR_NONE);
        _needRefreshVertex = true;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        forceRefreshVertex();
    }

    public void setZoom(float zoomX, float zoomY) {
        this.zoomX = zoomX;
        this.zoomY = zoomY;
        forceRefreshVertex();
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    /** The opacity that is drawn: this object's times its parents'. */
    public float getOpacity() {
        return null == parent ? opacity : opacity * parent.getOpacity();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
    }

    public void setSize(int newWidth, int newHeight) {
        width = newWidth;
        height = newHeight;
        forceRefreshVertex();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The position and zoom in game pixels, with the parents' applied. */
    public BaseInfo getBaseInfo() {
        BaseInfo info = new BaseInfo();
        info.x = x;
        info.y = y;
        info.zoomX = zoomX;
        info.zoomY = zoomY;
        if (null != parent) {
            BaseInfo parentInfo = parent.getBaseInfo();
            info.x = parentInfo.x + x * parentInfo.zoomX;
            info.y = parentInfo.y + y * parentInfo.zoomY;
            info.zoomX *= parentInfo.zoomX;
            info.zoomY *= parentInfo.zoomY;
        }
        return info;
    }

    /** Sets the UVs for the mirror type, in the vertex order of ToolsUtil.setCoordinateArray. */
    public void setMirrorType(int mirrorType) {
        this.mirrorType = mirrorType;
        float left = mirrorType & MIRROR_HORIZONTAL;
        float top = (mirrorType & MIRROR_VERTICAL) >> 1;
        coordinateBuffer.put(0, left).put(1, top);
        coordinateBuffer.put(2, left).put(3, 1 - top);
        coordinateBuffer.put(4, 1 - left).put(5, top);
        coordinateBuffer.put(6, 1 - left).put(7, 1 - top);
    }

    public FloatBuffer getVertex() {
        return vertexBuffer;
    }

    public FloatBuffer getCoordinate() {
        return coordinateBuffer;
    }

    public void forceRefreshVertex() {
        _needRefreshVertex = true;
    }

    /** Whether there is anything to draw: the object has a size. */
    public boolean needDraw() {
        return getWidth() > 0 && getHeight() > 0;
    }

    /** 切换字体, 由显示文本的对象实现 **/
    public void switchFontType(Font newFontType) {
    }

    public void update() {
        if (_needRefreshVertex) {
            updateVertex();
        }
    }

    /**
     * Places the texture's quad at the object's position, at the texture's size times the zoom, in
     * the clip space of the parent's viewport, or of the game when it has none.
     */
    protected void updateVertex() {
        if (null == texture) {
            return;
        }
        BaseInfo baseInfo = getBaseInfo();
        TextureInfo viewPortInfo = (null != parent) ? parent.getViewportInfo() : null;
        float[] vertex = new float[] { baseInfo.x, baseInfo.x + texture.width * baseInfo.zoomX, baseInfo.y, baseInfo.y + texture.height * baseInfo.zoomY };
        ToolsUtil.getInstance().setCoordinateArray(vertexBuffer, 0, vertex, null != viewPortInfo ? viewPortInfo.width : GlobalData.gameWidth,
                null != viewPortInfo ? viewPortInfo.height : GlobalData.gameHeight);
        _needRefreshVertex = false;
    }

    public void draw() {
        if (!isVisible() || opacity <= 0 || null == texture) {
            return;
        }
        TextureUtil.getInstance().drawTexture(texture, getVertex(), getCoordinate(), getOpacity(), null, null, null);
    }

    /** Clips drawing to the parent's box on the surface. */
    protected void openScissor() {
        BaseInfo info = parent.getBaseInfo();
        float zoom = GlobalData.globalZoom;
        int clipWidth = (int) (parent.getWidth() * info.zoomX * zoom);
        int clipHeight = (int) (parent.getHeight() * info.zoomY * zoom);
        // GL counts scissor rows up from the bottom of the surface.
        int clipY = GlobalData.globalOffsetY + (int) ((GlobalData.gameHeight - info.y) * zoom) - clipHeight;
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glScissor(GlobalData.globalOffsetX + (int) (info.x * zoom), clipY, clipWidth, clipHeight);
    }

    protected void closeScissor() {
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }

    /** Deletes the GL texture, if there is one. */
    protected void clearTextureInfo() {
        if (null != texture) {
            TextureUtil.getInstance().deleteTexture(texture.ID);
            texture = null;
        }
    }

    public void destroy() {
        clearTextureInfo();
        parent = null;
    }
}
