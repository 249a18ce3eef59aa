package com.engine.openglesengine.display;

import com.engine.openglesengine.base.TextureInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A display object that holds children, updates them and draws them in the order they were added.
 * It can clip them to its own box, and draw them off-screen into a framebuffer texture.
 */
public class ContainerLogic extends DisplayObject {
    private List<DisplayObject> children = new ArrayList<DisplayObject>();
    /** 是否裁剪子对象 **/
    private boolean             _needScissor;
    /** 离屏绘制的目标 **/
    private TextureInfo         viewportInfo;

    public void addChild(DisplayObject child) {
        children.add(child);
        child.parent = this;
        child.forceRefreshVertex();
    }

    /** Whether the children are clipped to this container's box. */
    public boolean needScissor() {
        return _needScissor;
    }

    public void setNeedScissor(boolean needScissor) {
        _needScissor = needScissor;
    }

    /** The framebuffer texture that the children draw into, or null when they draw on screen. */
    public TextureInfo getViewportInfo() {
        return viewportInfo;
    }

    public void setViewportInfo(TextureInfo viewportInfo) {
        this.viewportInfo = viewportInfo;
    }

    @Override
    public void update() {
        super.update();
        for (DisplayObject child : children) {
            child.update();
        }
    }

    @Override
    public void draw() {
        if (!isVisible()) {
            return;
        }
        for (DisplayObject child : children) {
            child.draw();
        }
    }
}
