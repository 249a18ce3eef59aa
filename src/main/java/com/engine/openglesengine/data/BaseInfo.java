package com.engine.openglesengine.data;

/**
 * A display object's position in game pixels and its zoom, with those of its parents applied.
 */
public class BaseInfo {
    public float x;
    public float y;
    public float zoomX;
    public float zoomY;
}
