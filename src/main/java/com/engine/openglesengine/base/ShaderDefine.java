/*
 * GLSL ES source text for the engine's vertex and fragment shaders, kept as Java string constants.
 * Each vertex source writes varyings that its fragment partner must declare with the same name and
 * type, such as vTextureCoordinates, v_light and v_dark, v_rotation, clipPos or vMyPos. A program
 * therefore has to be linked from such a matching pair. Most pieces are joined without newlines,
 * so GLSL statements are separated only by semicolons and braces. The layer-blend fragment sources
 * repeat one sampling and clipping prologue, which is also held here as separate fragments meant
 * to be spliced into larger sources.
 */
package com.engine.openglesengine.base;

/**
 * Has no methods or instance state, only static final String fields. Each field is a concatenation
 * of literals, which javac folds into one compile-time constant. A typo inside the GLSL text
 * therefore passes the Java build and only fails when the driver compiles the shader. Every
 * complete fragment source opens with a precision statement because GLSL ES gives fragment shaders
 * no default float precision. The vertex sources need none, since float defaults to highp in the
 * vertex stage. The one #extension line ends with an explicit \n because a preprocessor directive
 * must stand on a line of its own.
 */
public class ShaderDefine {

    /**
     * Copies aPosition straight into gl_Position with no matrix, so callers must supply vertices
     * already in clip space, for example a full quad from (-1,-1) to (1,1). The hueColorMat4
     * uniform is copied into the vHueColorMat4 varying on every vertex. Because the value is the
     * same at every vertex, interpolation hands each fragment the same matrix, and
     * FRAGMENT_SHADER_HUE reads it there under that varying name. A mat4 varying takes four
     * varying vector slots. Any fragment source paired with this vertex source must declare
     * vTextureCoordinates as vec2.
     */
    public static final String VERTEX_SHADER = "" +
            "attribute vec4 aPosition;" +
            "attribute vec2 aTextureCoordinates;" +
            "varying vec2 vTextureCoordinates;" +
            "uniform mat4 hueColorMat4;" +
            "varying mat4 vHueColorMat4;" +
            "void main(){" +
            "    vTextureCoordinates = aTextureCoordinates;" +
            "    vHueColorMat4 = hueColorMat4;" +
            "    gl_Position = aPosition;" +
            "}";

    /**
     * Blend that keeps the luminance of the base pixel while taking hue and saturation from the
     * blend texture: setLum(mixColor.rgb, baseLum) shifts all three blend channels by the same
     * amount, and getClipColor then pulls any channel outside 0..1 back toward that luminance.
     * Worked case: a shifted colour (1.2, 0.6, 0.6) has l = 0.36 + 0.354 + 0.066 = 0.78 and x =
     * 1.2. Red becomes 0.78 + 0.42 * 0.22 / 0.42 = 1.0, and each 0.6 becomes 0.78 - 0.18 * 0.22 /
     * 0.42 ≈ 0.686. The output alpha is baseColor.a, so the blend layer never changes coverage,
     * only colour.
     */
    public static final String FRAGMENT_SHADER_COLOR = "" +
            "precision mediump float;" +
            "uniform sampler2D uTextureUnit;" +
            "varying vec2 vTextureCoordinates;" +

            "uniform sampler2D uTextureBlend;" +
            "uniform vec4 uColor;" +
            "uniform vec4 maskInfo;" +
            "uniform vec4 zoomInfo;" +
            "uniform vec4 maskClip;" +
            //Luminosity
            "float getLum(vec3 color) {" +
            "    return 0.3 * color.r + 0.59 * color.g + 0.11 * color.b;" +
            "}" +
            "float min(float num1, float num2, float num3) {" +
            "    return min(min(num1, num2), num3);" +
            "}" +

            "float max(float num1, float num2, float num3) {" +
            "    return max(max(num1, num2), num3);" +
            "}" +

            "vec3 getClipColor(vec3 color) {" +
            "    float l = getLum(color);" +
            "    float n = min(color.r, color.g, color.b);" +
            "    float x = max(color.r, color.g, color.b);" +
            "    if (n < 0.0)" +
            "    {" +
            "        color.r = l + ( ((color.r - l) * l) / (l - n) );" +
            "        color.g = l + ( ((color.g - l) * l) / (l - n) );" +
            "        color.b = l + ( ((color.b - l) * l) / (l - n) );" +
            "    }" +
            "    if (x > 1.0)" +
            "    {" +
            "        color.r = l + ( ((color.r - l) * (1.0 - l)) / (x - l) );" +
            "        color.g = l + ( ((color.g - l) * (1.0 - l)) / (x - l) );" +
            "        color.b = l + ( ((color.b - l) * (1.0 - l)) / (x - l) );" +
            "    }" +

            "    return color;" +
            "}" +

            "vec3 setLum(vec3 color, float lum) {" +
            "    float d = lum - getLum(color);" +

            "    color.r = color.r + d;" +
            "    color.g = color.g + d;" +
            "    color.b = color.b + d;" +

            "    vec3 targetColor = getClipColor(color);" +
            "    return targetColor;" +
            "}" +

            "void main () {" +
            "    vec4 baseColor = texture2D(uTextureUnit, vTextureCoordinates);" +
            "    vec2 uv = vec2((vTextureCoordinates.x - maskInfo.x) / maskInfo.z * zoomInfo.x," +
            " (zoomInfo.z + 2.0 * (0.5 - min(1.0, zoomInfo.z)) * vTextureCoordinates.y - maskInfo.y) / maskInfo.w * zoomInfo.y);" +
            "    uv = uv + vec2(maskClip.x, maskClip.z);" +
            "    vec2 center = vec2((maskClip.y + maskClip.x) * 0.5, (maskClip.w + maskClip.z) * 0.5);" +
            "    uv = uv - center;" +
            "    uv = vec2(uv.x, uv.y / uColor.w);" +
            "    vec2 uv1 = vec2(cos(uColor.z) * uv.x + sin(uColor.z) * uv.y,"
            + " -sin(uColor.z) * uv.x + cos(uColor.z) * uv.y);" +
            "    uv1 = vec2(uv1.x, uv1.y * uColor.w);" +
            "    uv = uv1 + center;" +
            "    vec4 mixColor = texture2D(uTextureBlend, uv) * uColor.y;" +
            "    vec4 targetColor;" +
            "    float alpha = mixColor.a;" +
            "    if (uv.x < maskClip.x || uv.x > maskClip.y || uv.y < maskClip.z || uv.y > maskClip.w || alpha <= 0.0)" +
            "    {" +
            "        gl_FragColor = baseColor * uColor.x * zoomInfo.w;" +
            "        return;" +
            "    }" +
            "\t float weight = (1.0 - mixColor.a) * zoomInfo.w + mixColor.a;" +

            "    float baseLum = getLum(baseColor.rgb);" +
            "    targetColor = vec4(setLum(mixColor.rgb, baseLum), baseColor.a);" +

            "    gl_FragColor = targetColor * uColor.x * weight;" +
            "}";

    /**
     * Samples the texture and multiplies all four channels by the scalar uColor, so uColor = 0.5
     * halves both colour and alpha; this fades correctly only when texture colours are
     * premultiplied by alpha. Here uColor is a float, while the blend sources declare a vec4 of
     * the same name. The value must therefore be uploaded with the call that matches this
     * program's declaration, since glUniform rejects a type mismatch with GL_INVALID_OPERATION.
     * The shader needs a vertex partner that writes vTextureCoordinates.
     */
    public static final String FRAGMENT_SHADER_SPRITE = "" +
            "precision mediump float;" +
            "uniform sampler2D uTextureUnit;" +
            "uniform float uColor;" +
            "varying vec2 vTextureCoordinates;" +
            "void main(){" +
            "    vec4 texture = texture2D(uTextureUnit, vTextureCoordinates);" +
            "    gl_FragColor = texture * uColor;" +
            "}";

    /**
     * Masks the sprite by a second texture. The mask coordinate is x * param.y horizontally and
     * |param.x - |param.w - y| * param.z| vertically, so param.z and param.y scale the mask and
     * param.x, param.w shift or mirror it. Worked cases: param = (0, 1, 1, 0) gives y' = |0 - |0 -
     * y|| = y, an identity mapping, while param = (1, 1, 1, 0) gives y' = 1 - y, a vertical flip.
     * The mask alpha goes through smoothstep(0, 1, a) = 3a² - 2a³, which keeps 0, 0.5 and 1 fixed
     * but turns 0.25 into 0.15625. The whole main texel, alpha included, is then scaled by the
     * result.
     */
    public static final String FRAGMENT_SHADER_SPRITE_MASK = "" +
            "precision mediump float;" +
            "uniform sampler2D uTextureUnit;" +
            "uniform sampler2D uTextureMask;" +
            "uniform float uColor;" +
            "uniform vec4 param;" +
            "varying vec2 vTextureCoordinates;" +
            "void main(){" +
            "    vec4 mainTexture = texture2D(uTextureUnit, vTextureCoordinates);" +
            "    vec4 maskTexture = texture2D(uTextureMask, vec2(vTextureCoordinates.x * param.y, abs(param.x - abs(param.w - vTextureCoordinates.y) * param.z)));" +
            "    float alpha = smoothstep(0.0, 1.0, maskTexture.a);" +
            "    vec4 color = mainTexture * alpha;" +
            "    float mixfactor = smoothstep(0.0, 0.1, color.a * 0.0);" +
            "    vec4 mixColor = mix(color, vec4(0,0,0,0), mixfactor);" +
            "    gl_FragColor = mixColor;" +
            "}";

    /**
     * Two-colour tint, fed by VERTEX_SHADER_SPINE through v_light, v_dark and v_texCoords. Alpha
     * is texture alpha times light alpha. For colour, v_light multiplies the texel, and v_dark
     * tints the remainder ((tex.a - 1) * dark.a + 1 - tex.rgb). Worked case with dark.a = 1: that
     * remainder is tex.a - tex.rgb, so a texel of 0.2 with alpha 1 under light 1.0 and dark 0.5
     * gives (1 - 0.2) * 0.5 + 0.2 * 1.0 = 0.6. When dark.rgb is zero the dark term vanishes and
     * the result is plain tex.rgb * light.rgb, so untinted geometry can pass black as its second
     * colour.
     */
    public static final String FRAGMENT_SHADER_SPINE = "" +
            "precision mediump float;" +
            "varying vec4 v_light;" +
            "varying vec4 v_dark;" +
            "varying vec2 v_texCoords;" +
            "uniform sampler2D u_texture;" +
            "void main () {" +
            "    vec4 texColor = texture2D(u_texture, v_texCoords);" +
            "    gl_FragColor.a = texColor.a * v_light.a;" +
            "    gl_FragColor.rgb = ((texColor.a - 1.0) * v_dark.a + 1.0 - texColor.rgb) * v_dark.rgb + texColor.rgb * v_light.rgb;" +
            "}";

    /**
     * Screen blend: each channel becomes 1 - (1 - base)(1 - blend), so base 0.5 over blend 0.5
     * gives 1 - 0.25 = 0.75, and the result never darkens the base. The four-argument overload
     * mixes that with the untouched base by opacity, which main passes as the blend alpha. Main
     * then resets the alpha to baseColor.a, so the blend cannot change coverage. The final weight,
     * (1 - a) * zoomInfo.w + a, moves from zoomInfo.w at a = 0 to 1 at a = 1. For example, a =
     * 0.25 and zoomInfo.w = 0.5 give 0.75 * 0.5 + 0.25 = 0.625.
     */
    public static final String FRAGMENT_SHADER_SCREEN = "" +
            "precision mediump float;" +
            "uniform sampler2D uTextureUnit; " +
            "varying vec2 vTextureCoordinates;" +

            "uniform sampler2D uTextureBlend;" +
            "uniform vec4 uColor;" +
            "uniform vec4 maskInfo;" +
            "uniform vec4 zoomInfo;" +
            "uniform vec4 maskClip;" +

            "vec3 blendScreen(vec3 base, vec3 blend) {" +
            "    return 1.0 - ((1.0 - base) * (1.0 - blend));" +
            "}" +

            "vec4 blendScreen(vec4 base, vec4 blend) {" +
            "    return vec4(blendScreen(base.rgb, blend.rgb) * base.a, base.a);" +
            "}" +

            "vec4 blendScreen(vec4 base, vec4 blend, float opacity) {" +
            "    return vec4(blendScreen(base, blend) * opacity + base * (1.0 - opacity));" +
            "}" +

            "void main () {" +
            "    vec4 baseColor = texture2D(uTextureUnit, vTextureCoordinates);" +
            "    vec2 uv = vec2((vTextureCoordinates.x - maskInfo.x) / maskInfo.z * zoomInfo.x," +
            " (zoomInfo.z + 2.0 * (0.5 - min(1.0, zoomInfo.z)) * vTextureCoordinates.y - maskInfo.y) / maskInfo.w * zoomInfo.y);" +
            "    uv = uv + vec2(maskClip.x, maskClip.z);" +
            "    vec2 center = vec2((maskClip.y + maskClip.x) * 0.5, (maskClip.w + maskClip.z) * 0.5);" +
            "    uv = uv - center;" +
            "    uv = vec2(uv.x, uv.y / uColor.w);" +
            "    vec2 uv1 = vec2(cos(uColor.z) * uv.x + sin(uColor.z) * uv.y,"
            + " -sin(uColor.z) * uv.x + cos(uColor.z) * uv.y);" +
            "    uv1 = vec2(uv1.x, uv1.y * uColor.w);" +
            "    uv = uv1 + center;" +
            "    vec4 mixColor = texture2D(uTextureBlend, uv) * uColor.y;" +
            "    vec4 targetColor;" +
            "    float alpha = mixColor.a;" +
            "    if (uv.x < maskClip.x || uv.x > maskClip.y || uv.y < maskClip.z || uv.y > maskClip.w || alpha <= 0.0)" +
            "    {" +
            "        gl_FragColor = baseColor * uColor.x * zoomInfo.w;" +
            "        return;" +
            "    }" +
            "\t float weight = (1.0 - mixColor.a) * zoomInfo.w + mixColor.a;" +

            "    targetColor = blendScreen(baseColor, mixColor, alpha);" +
            "    targetColor.a = baseColor.a;" +
            "    gl_FragColor = targetColor * uColor.x * weight;" +
            "}";

    /**
     * shapeGraphic
     */
    public static final String FRAGMENT_SHADER_GRAPHIC = "" +
            "precision mediump float;" +
            "uniform vec4 uColor;" +
            "void main(){" +
            "    gl_FragColor = uColor;" +
            "}";

    /**
     * Partner of FRAGMENT_SHADER_SPINE. Unlike VERTEX_SHADER, it transforms each position by
     * u_projTrans, so vertices may be given in model or world units. The matrix sits on the left
     * of a column vector, so it must be uploaded column-major; OpenGL ES 2.0 also requires the
     * transpose argument of glUniformMatrix4fv to be false. a_color and a_color2 go through
     * unchanged as the light and dark tint colours. Because they are vertex attributes, each
     * vertex can carry its own tint, and the fragment stage receives them interpolated.
     */
    public static final String VERTEX_SHADER_SPINE = "" +
            "attribute vec4 a_position;" +
            "attribute vec4 a_color;" +
            "attribute vec4 a_color2;" +

            "attribute vec2 a_texCoords;" +
            "uniform mat4 u_projTrans;" +

            "varying vec4 v_light;" +
            "varying vec4 v_dark;" +
            "varying vec2 v_texCoords;" +
            "void main () {" +
            "    v_light = a_color;" +
            "    v_dark = a_color2;" +
            "    v_texCoords = a_texCoords;" +
            "    gl_Position = u_projTrans * a_position;" +
            "}";

    //视频滤镜
    public static final String FRAGMENT_SHADER_VIDEO = "" +
            "#extension GL_OES_EGL_image_external : require\n" +  /** video */
            "precision mediump float;" +
            "varying vec2 vTextureCoordinates;" +
            "uniform samplerExternalOES uTextureUnit;" +
            "uniform float uColor;" +
            "void main(){" +
            "    gl_FragColor = texture2D(uTextureUnit, vTextureCoordinates) * uColor;" +
            "}";


    /** WeatherUp **/
    public static final String VERTEX_SHADER_WEATHER = "" +
            "attribute vec3 aPosition;" +//粒子坐标
            "attribute vec3 a_rotation;" +//粒子旋转
            "attribute vec3 a_speed;" +//速度
            "attribute float a_size;" +//粒子大小
            "uniform float u_time;" +//时间
            "uniform float u_gravity;" +
            "uniform float u_wind;" +
            "varying float v_rotation;" +
            "void main(){" +
            "    v_rotation = a_rotation.x + u_time * a_rotation.y;" +
            "    vec3 pos = aPosition.xyz;" +
            "    float a = pos.z + 2.0;" +
            "    pos.x = pos.x + u_time * u_wind * a_speed.x;" +
            "    pos.y = pos.y - u_time * a_speed.y * u_gravity * a;" +
            "    pos.x += sin(u_time * a_speed.z) * a_rotation.z;" +//旋转 x 加
            "    pos.z += cos(u_time * a_speed.z) * a_rotation.z;" +//旋转 z 加
            "    pos.x = mod(pos.x, 2.0) - 1.0;" +
            "    pos.y = mod(pos.y, 2.0) - 1.0;" +
            "    pos.z = mod(pos.z, 2.0) - 1.0;" +
            "    gl_Position = vec4(pos.xyz, 1.0);" +
            "    gl_PointSize = a_size * a;" +
            "}";


    /**
     * Draws one rotated texture per point sprite, so it only works with GL_POINTS, since
     * gl_PointCoord has a value only for points. The lookup coordinate is gl_PointCoord rotated by
     * v_rotation about (0.5, 0.5). For v_rotation = π/2, cos is 0 and sin is 1, so (x, y) maps to
     * (y, 1 - x). At angles that are not multiples of π/2 the square's corners map outside 0..1,
     * and what they show depends on the texture wrap mode. The rotation comes from
     * VERTEX_SHADER_WEATHER: a_rotation.x plus u_time times a_rotation.y.
     */
    public static final String FRAGMENT_SHADER_WEATHER = "" +
            "precision mediump float;" +
            "uniform sampler2D uTextureUnit;" +
            "varying float v_rotation;" +
            "void main(){" +
            "    vec2 rotated = vec2(" +
            "\t\t\tcos(v_rotation) * (gl_PointCoord.x - 0.5) + sin(v_rotation) * (gl_PointCoord.y - 0.5) + 0.5," +
            "\t\t\tcos(v_rotation) * (gl_PointCoord.y - 0.5) - sin(v_rotation) * (gl_PointCoord.x - 0.5) + 0.5" +
            "\t\t);" +
            "    gl_FragColor = texture2D(uTextureUnit, rotated);" +
            "}";

    /**
     * Vertex source for clip-space quads, like VERTEX_SHADER, but it flips the texture coordinate
     * vertically with y' = 1 - y, so 0.25 becomes 0.75 and the top and bottom rows swap. This
     * suits textures whose first row is stored at the bottom. There is no transform, so aPosition
     * must already be in clip space. Any fragment source linked with it receives the flipped
     * vTextureCoordinates and needs no flip of its own.
     */
    public static final String VERTEX_SHADER_LIVE2D = "" +
            "attribute vec4 aPosition;" +
            "attribute vec2 aTextureCoordinates;" +
            "varying vec2 vTextureCoordinates;" +
            "void main(){" +
            "    gl_Position = aPosition;" +
            "    vTextureCoordinates = aTextureCoordinates;" +
            "    vTextureCoordinates.y = 1.0 - vTextureCoordinates.y;" +
            "}";

    /**
     * Curls the page as if it were wrapped onto a cone. percent = min(1, param.x / DURATION), so
     * param.x = 1.5 gives 0.5, and anything at or above 3.0 holds at 1. As percent rises, the cone
     * apex moves linearly from y = 1 to y = 5 and the half-angle shrinks from π/2 to 0; at percent
     * 0.5 that is an apex of 3 and an angle of π/4. Each fragment is lifted to z on the cone
     * surface, then its arc length is unrolled back onto the flat sector to find realPoint. Any
     * realPoint outside the unit square falls back to the unmodified texel, so uncovered areas
     * still show the page.
     */
    public static final String FRAGMENT_SHADER_SPRITE_PAGE_CONE = "" +
            "precision mediump float;" +
            "varying vec2 vTextureCoordinates;" +
            "uniform sampler2D uTextureUnit;" +
            "uniform vec2 param;" +
            "const float CONE_APEX_START = 1.0;" +//圆锥起始顶点
            "const float CONE_APEX_END = 5.0;" +//圆锥结束顶点
            "const float PI = 3.141592653589793;" +
            "const float CONE_ANGLE_START = PI / 2.0;" +//圆锥扇形起始角度
            "const float DURATION = 3.0;" +

            "float getConeApex(float percent){" +
            "    return CONE_APEX_START + (CONE_APEX_END - CONE_APEX_START) * percent;" +
            "}" +

            "float getConeAngle(float percent){" +
            "    return CONE_ANGLE_START * (1.0 - percent);" +
            "}" +

            "void main(void){" +
            "    float percent = min(1.0, param.x / DURATION);" +

            "    float coneAngle = getConeAngle(percent);" +//圆锥形角度
            "    float coneApex = getConeApex(percent);" +//圆锥形顶点坐标

            "    vec3 curPoint = vec3(vTextureCoordinates.xy, 0);" +//当前坐标
            "    curPoint.z = tan(2.0 * coneAngle) * (coneApex - curPoint.y);" +

            "    float AT = sqrt(curPoint.x * curPoint.x + (curPoint.y - coneApex) * (curPoint.y - coneApex) + curPoint.z * curPoint.z);" +//顶点 A 到当前点 P 的距离
            "    float SC = AT * sin(coneAngle);" +//扇形半径 SC
            "    float angleSCT = asin(curPoint.x / SC);" +//扇形扇面上当前点 T 对应的弧度
            "    float arcST = angleSCT * SC;" +//扇形弧 ST 的长度
            "    float angleSAP = arcST / AT;" +//扇形扇面上 P 点对应的弧度
            "    vec2 realPoint = vec2(AT * sin(angleSAP), coneApex + AT * cos(angleSAP));" +

            "    if (realPoint.x > 1.0 || realPoint.x < 0.0 || realPoint.y > 1.0 || realPoint.y < 0.0)" +
            "    {" +
            "        gl_FragColor = texture2D(uTextureUnit, vTextureCoordinates);" +
            "        return;" +
            "    }" +

            "    gl_FragColor = texture2D(uTextureUnit, realPoint);" +
            "}";

    /**
     * Page turn modelled as a cylinder rolling over the page. param.x is time (speed = param.x *
     * 100), param.y is the page angle in degrees, and param.z, param.w are the page width and
     * height. Fragments are scaled into those units, and getRealColor divides back into 0..1.
     * initParam fills the shared globals, so main calls it first, before any helper reads them.
     * The radius is min(width, height) / 2π, so one full turn covers the shorter side: for 720 x
     * 1280 it is about 114.6, with LIGHT_Z = 1080. main then splits the page into four regions at
     * edgeX, cylinderCenter and cylinderCenter - radius: the flat shadowed right side, the front,
     * the back, and the uncovered left.
     */
    public static final String FRAGMENT_SHADER_SPRITE_PAGE_CYLINDER = "" +
            "precision mediump float;" +
            "varying vec2 vTextureCoordinates;" +
            "uniform sampler2D uTextureUnit;" +
            "uniform vec4 param;" +
            "const float PI = 3.141592653589793;" +
            "const vec3 GV = vec3(0.2125, 0.7154, 0.0721);" +

            //阴影计算相关
            "const float LEFT_SHADOW_RATE_MAX = 0.25;" +

            "float CYLINDER_RADIUS, LIGHT_Z, MAX_SHADOW_ANGLE, MAX_SHADOW_OFF;" +

            "float s, c, startPos, speed;" +

            "mat2 rotate, rrotate;" +

            "vec2 getBaseUV(vec2 point){" +
            "    return rrotate * point;" +
            "}" +

            "vec4 getRealColor(vec2 point){" +
            "    point = vec2(point.x / param.z, point.y / param.w);" +
            "    return texture2D(uTextureUnit, point);" +
            "}" +

            "float getShadowRate(float off){" +
            "    float angle = abs(PI * 0.5 * off / MAX_SHADOW_OFF);" +
            "    return (1.0 - sin(angle)) * LEFT_SHADOW_RATE_MAX;" +
            "}" +

            "float getLeftShadowRate(vec2 point){" +
            //四条边
            "    if (point.x <= param.z + MAX_SHADOW_OFF && point.x > param.z && point.y >= 0.0 && point.y < param.w)" +
            "    {" +
            "        return getShadowRate(point.x - param.z);" +
            "    }" +
            "    else if (point.x >= -MAX_SHADOW_OFF && point.x < 0.0 && point.y >= 0.0 && point.y < param.w)" +
            "    {" +
            "        return getShadowRate(-point.x);" +
            "    }" +
            "    else if (point.y <= param.w + MAX_SHADOW_OFF && point.y > param.w && point.x >= 0.0 && point.x < param.z)" +
            "    {" +
            "        return getShadowRate(point.y - param.w);" +
            "    }" +
            "    else if (point.y >= -MAX_SHADOW_OFF && point.y < 0.0 && point.x >= 0.0 && point.x < param.z)" +
            "    {" +
            "        return getShadowRate(-point.y);" +
            "    }" +
            //四个角
            "    else if (point.x <= param.z + MAX_SHADOW_OFF && point.x > param.z && point.y > param.w && point.y <= param.w + MAX_SHADOW_OFF)" +
            "    {" +
            "        float diffX = point.x - param.z;" +
            "        float diffY = point.y - param.w;" +
            "        float dis = sqrt(diffX * diffX + diffY * diffY);" +
            "        return getShadowRate(min(dis, MAX_SHADOW_OFF));" +
            "    }" +
            "    else if (point.x <= param.z + MAX_SHADOW_OFF && point.x > param.z && point.y < 0.0 && point.y >= -MAX_SHADOW_OFF)" +
            "    {" +
            "        float diffX = point.x - param.z;" +
            "        float dis = sqrt(diffX * diffX + point.y * point.y);" +
            "        return getShadowRate(min(dis, MAX_SHADOW_OFF));" +
            "    }" +
            "    else if (point.x >= -MAX_SHADOW_OFF && point.x < 0.0 && point.y > param.w && point.y <= param.w + MAX_SHADOW_OFF)" +
            "    {" +
            "        float diffY = point.y - param.w;" +
            "        float dis = sqrt(point.x * point.x + diffY * diffY);" +
            "        return getShadowRate(min(dis, MAX_SHADOW_OFF));" +
            "    }" +
            "    else if (point.x >= -MAX_SHADOW_OFF && point.x < 0.0 && point.y < 0.0 && point.y >= -MAX_SHADOW_OFF)" +
            "    {" +
            "        float dis = sqrt(point.x * point.x + point.y * point.y);" +
            "        return getShadowRate(min(dis, MAX_SHADOW_OFF));" +
            "    }" +
            "    return 0.0;" +
            "}" +

            "float getRightShadowRate(float edge, float max, vec2 point){" +
            "    float angle = PI * 0.5 * abs(point.x - edge) / max;" +
            "    return 0.0 + (1.0 - sin(angle)) * 0.5;" +
            "}" +

            "vec4 getRightShadowArea(float cylinderAngle, float cylinderCenter, float edge, vec2 point){" +
            "    float curMaxShadowOff = MAX_SHADOW_OFF;" +
            "    float curMaxShadowEdge = MAX_SHADOW_OFF + cylinderCenter + CYLINDER_RADIUS;" +
            "    float ty = CYLINDER_RADIUS * cos(cylinderAngle);" +//圆柱b点y坐标
            "    float tx = CYLINDER_RADIUS * sin(cylinderAngle);" +//圆柱b点x坐标
            "    if (cylinderAngle < MAX_SHADOW_ANGLE)" +//未超过最大阴影角度时，阴影随圆柱体滚动变化
            "    {" +
            "        curMaxShadowOff = (tx + CYLINDER_RADIUS) * (CYLINDER_RADIUS - ty) / (LIGHT_Z - CYLINDER_RADIUS + ty);" +//当前最大阴影偏移
            "        curMaxShadowEdge = cylinderCenter - CYLINDER_RADIUS + (tx + CYLINDER_RADIUS) * LIGHT_Z / (LIGHT_Z - CYLINDER_RADIUS + ty);" +//阴影最右侧的x坐标
            "    }" +
            "    if (point.x > curMaxShadowEdge)" +//超出阴影区域
            "    {" +
            "        return vec4(0,0,0,0);" +
            "    }" +
            "    float shadow = getRightShadowRate(edge, curMaxShadowOff, point);" +
            "    return vec4(0,0,0,shadow);" +
            "}" +

            //展平的左侧区域
            "vec4 getLeftShadowArea(vec2 base, vec2 point){" +
            "    vec4 color = getRealColor(base);" +
            "    float shadow = getLeftShadowRate(point);" +
            "    return vec4(color.rgb - shadow, color.a);" +
            "}" +

            "vec4 backSide(vec4 color){" +
            "    color.rgb += 30.0/255.0;" +
            "    float grayValue = dot(color.rgb, GV);" +
            "    return vec4(vec3(grayValue), color.a);" +
            "}" +

            "vec4 getArea1Color(float cylinderCenter, vec2 point){" +
            "    float curAngle = asin((point.x - cylinderCenter) / CYLINDER_RADIUS);" +
            "    bool isBack = false;" +
            "    float reflectX = (PI - curAngle) * CYLINDER_RADIUS + cylinderCenter;" +//翻转了curAngle的角度
            "    vec2 rPoint = vec2(reflectX, point.y);" +
            "    vec2 realPoint = getBaseUV(rPoint);" +
            "    vec2 shadowPoint = realPoint;" +
            "    if (realPoint.x <= param.z && realPoint.x >= 0.0 && realPoint.y <= param.w && realPoint.y >= 0.0)" +//翻转后的点在页面内，显示背面
            "    {" +
            "        isBack = true;" +
            "    }" +
            "    else" +
            "    {" +
            "        reflectX = curAngle * CYLINDER_RADIUS + cylinderCenter;" +
            "        rPoint = vec2(reflectX, point.y);" +
            "        realPoint = getBaseUV(rPoint);" +
            "    }" +
            "    vec4 color = getRealColor(realPoint);" +
            "    if (isBack)" +
            "    {" +
            "        color = backSide(color);" +
            "    }" +
            //暂时用左侧的百分比阴影
            "    else" +
            "    {" +
            "        float shadow = getLeftShadowRate(shadowPoint);" +
            "        color = vec4(color.rgb - shadow, color.a);" +
            "    }" +

            "    return color;" +
            "}" +

            "vec4 getArea2Color(float cylinderCenter, vec2 point){" +
            "    float curAngle = asin((cylinderCenter - point.x) / CYLINDER_RADIUS);" +
            "    curAngle = PI + curAngle;" +//翻转了curAngle的角度
            "    float reflectX = curAngle * CYLINDER_RADIUS + cylinderCenter;" +
            "    vec2 rPoint = vec2(reflectX, point.y);" +
            "    vec2 base = getBaseUV(rPoint);" +
            "    if (base.x > param.z || base.x < 0.0 || base.y > param.w || base.y < 0.0)" +//背面的左侧按照左侧的区域算法计算
            "    {" +
            "        return getLeftShadowArea(getBaseUV(point), base);" +
            "    }" +
            "    return backSide(getRealColor(base));" +
            "}" +

            "void initParam(){" +
            "    float minRound = min(param.z, param.w);" +
            "    CYLINDER_RADIUS = minRound / 2.0 / PI;" +//圆柱体半径

            "    LIGHT_Z = minRound * 1.5;" +//固定光源的z值

            //光线刚好与圆柱体正面相切的点的角度，阴影对圆柱体正面而言从0到这个角度逐渐变大，超过这个角度阴影将不随圆柱体的角度而变化
            "    MAX_SHADOW_ANGLE = PI * 0.5 + 2.0 * atan(CYLINDER_RADIUS / (LIGHT_Z - CYLINDER_RADIUS));" +
            "    MAX_SHADOW_OFF = LIGHT_Z  * tan(MAX_SHADOW_ANGLE - PI * 0.5) - 2.0 * CYLINDER_RADIUS;" +//最大阴影偏移
            //以上固定数值，放出uniform的初始化
            //x轴正方向向量旋转
            "    float pageAngle = param.y / 180.0 * PI;" +
            "    s = sin(pageAngle);" +
            "    c = cos(pageAngle);" +
            "    rotate = mat2(" +
            "        c, s," +
            "        -s, c" +
            "    );" +
            "    rrotate = mat2(" +
            "        c, -s," +
            "        s, c" +
            "    );" +

            "    speed = param.x * 100.0;" +

            "    if (pageAngle <= PI * 0.5)" +//第一象限
            "    {" +
            "        startPos = c * param.z;" +//旋转后最右侧的点
            "        return;" +
            "    }" +
            "    else if (pageAngle <= PI)" +//第二象限，旋转后最右侧的点即为圆柱体的中心线坐标
            "    {" +
            "        startPos = 0.0;" +
            "        return;" +
            "    }" +
            "    else if (pageAngle <= PI * 1.5)" +//第三象限
            "    {" +
            "        startPos = -s * param.w;" +//最右点的x为负值
            "        return;" +
            "    }" +
            "    startPos = c * param.z - s * param.w;" +//第四象限
            "}" +

            "void main(void){" +
            "    initParam();" +
            "    float cylinderCenter = startPos - speed;" +//圆柱体圆点的x坐标
            "    float cylinderAngle = speed / CYLINDER_RADIUS;" +//圆柱体滚动完的弧度角度

            "    float edgeX;" +//圆柱体最右侧的x坐标

            "    if(cylinderAngle < PI / 2.0)" +
            "    {" +
            "        edgeX = cylinderCenter + CYLINDER_RADIUS * sin(cylinderAngle);" +
            "    }" +
            "    else" +
            "    {" +
            "        edgeX = cylinderCenter + CYLINDER_RADIUS;" +
            "    }" +

            "    vec2 point = vec2(vTextureCoordinates.x * param.z, vTextureCoordinates.y * param.w);" +
            "    point = rotate * point;" +


            //三种区域，右侧为未展开的平面，阴影区域
            //如果圆柱体滚出区域小于圆的一半，阴影只存在于未展开的右侧平面
            //如果圆柱体滚出区域大于圆的一半，阴影有部分在圆柱体上，不过该区域的阴影效果受圆柱体影响很小，且该算法无法对真实阴影效果进行模拟，因此该区域不显示阴影效果
            "    if (point.x > edgeX)" +
            "    {" +
            "        gl_FragColor = getRightShadowArea(cylinderAngle, cylinderCenter, edgeX, point);" +
            "        return;" +
            "    }" +
            "    else if (point.x > cylinderCenter)" +//圆柱体正面
            "    {" +
            "        gl_FragColor = getArea1Color(cylinderCenter, point);" +
            "        return;" +
            "    }" +
            "    else if (point.x > cylinderCenter - CYLINDER_RADIUS)" +//圆柱体超过180度区间左侧面
            "    {" +
            "        gl_FragColor = getArea2Color(cylinderCenter, point);" +
            "        return;" +
            "    }" +


            //圆柱体未覆盖的左侧区域
            "    vec4 color = texture2D(uTextureUnit, vTextureCoordinates);" +

            //边缘超过3/2π弧度暂时不显示阴影效果
            "    float reflectX = PI * 1.5 * CYLINDER_RADIUS + cylinderCenter;" +
            "    vec2 edgePoint = getBaseUV(vec2(reflectX, point.y));" +

            "    if (edgePoint.x > param.z || edgePoint.x < 0.0 || edgePoint.y > param.w || edgePoint.y < 0.0)" +
            "    {" +
            "        gl_FragColor = color;" +
            "        return;" +
            "    }" +

            "    float off = min(cylinderCenter - CYLINDER_RADIUS - point.x, MAX_SHADOW_OFF);" +
            "    float shadow = getShadowRate(off);" +
            "    gl_FragColor = vec4(color.rgb - shadow, color.a);" +
            "}";


    /**
     * Folds the top-right corner in over one time unit. percent = min(1, timeParam / duration).
     * curBezierPoint is a quadratic Bézier with control points (1,0), (0,0.5) and (-1,2), built
     * from two linear interpolations. The fold line is the perpendicular bisector from (1,0) to
     * that point. At percent 0.5: start (0.5, 0.25), end (-0.5, 1.25), curve point (0, 0.75),
     * slope delta = 1/0.75 ≈ 1.333, midpoint (0.5, 0.375), so b ≈ -0.292 and A ≈ (0.219, 0). The
     * triangle A, B, (1,0) turns transparent; the triangle A, B, curve point samples the texel
     * mirrored across the line. Triangle tests use a strict > 0, so points exactly on an edge
     * count as outside.
     */
    public static final String FRAGMENT_SHADER_SPRITE_PAGE_FOLD = "" +
            "precision mediump float;" +
            "uniform sampler2D uTextureUnit;" +
            "varying vec2 vTextureCoordinates;" +
            "uniform float timeParam;" +
            "const float duration = 1.0;" +
            "const vec2 bezierMidPoint = vec2(0, 0.5);" +
            "const vec2 bezierEndPoint = vec2(-1, 2);" +

            "vec2 getBezierPoint(float time, vec2 startPoint, vec2 endPoint){" +
            "    return startPoint + (endPoint - startPoint) * time;" +
            "}" +

            "bool checkPointSameSide(vec2 a, vec2 b, vec2 la, vec2 lb){" +
            "    vec3 a_la = vec3(la.x - a.x, la.y - a.y, 0);" +
            "    vec3 a_lb = vec3(lb.x - a.x, lb.y - a.y, 0);" +
            "    vec3 b_la = vec3(la.x - b.x, la.y - b.y, 0);" +
            "    vec3 b_lb = vec3(lb.x - b.x, lb.y - b.y, 0);" +
            "    float zA = a_la.x * a_lb.y - a_la.y * a_lb.x;" +
            "    float zB = b_la.x * b_lb.y - b_la.y * b_lb.x;" +
            "    return zA * zB > 0.0;" +
            "}" +

            "bool checkPointInTriangle(vec2 p, vec2 a, vec2 b, vec2 c){" +
            "    bool sameSideAP = checkPointSameSide(p, a, b, c);" +
            "    bool sameSideBP = checkPointSameSide(p, b, a, c);" +
            "    bool sameSideCP = checkPointSameSide(p, c, b, a);" +
            "    return sameSideAP && sameSideBP && sameSideCP;" +
            "}" +

            "void main(){" +
            "    float percent = min(1.0, timeParam / duration);" +

            "    vec2 step1Start = getBezierPoint(percent, vec2(1, 0), bezierMidPoint);" +
            "    vec2 step1End = getBezierPoint(percent, bezierMidPoint, bezierEndPoint);" +

            "    vec2 curBezierPoint = getBezierPoint(percent, step1Start, step1End);" +

            "    float delta = (1.0 - curBezierPoint.x) / curBezierPoint.y;" +
            "    vec2 crossPoint = vec2((curBezierPoint.x + 1.0) / 2.0, curBezierPoint.y / 2.0);" +
            "    float b = crossPoint.y - delta * crossPoint.x;" +

            "    vec2 triangleA = vec2(-b / delta, 0);" +
            "    vec2 triangleB = vec2(1, delta + b);" +

            "    vec4 color;" +

            "    if (checkPointInTriangle(vTextureCoordinates, triangleA, triangleB, vec2(1, 0)))" +
            "    {" +
            "        color = vec4(0, 0, 0, 0);" +
            "    }" +
            "    else if (checkPointInTriangle(vTextureCoordinates, triangleA, triangleB, curBezierPoint))" +
            "    {" +
            "        vec2 reflexPoint = vec2(" +
            "            (vTextureCoordinates.x - delta * delta * vTextureCoordinates.x - 2.0 * delta * b + 2.0 * delta * vTextureCoordinates.y) / (delta * delta + 1.0), " +
            "            (2.0 * delta * vTextureCoordinates.x + (delta * delta - 1.0) * vTextureCoordinates.y + 2.0 * b) / (delta * delta + 1.0)" +
            "        );" +
            "        color = texture2D(uTextureUnit, reflexPoint);" +
            "    }" +
            "    else" +
            "    {" +
            "        color = texture2D(uTextureUnit, vTextureCoordinates);" +
            "    }" +
            "    gl_FragColor = color;" +
            "}";

    /**
     * Pulses a quad's size around an anchor. With time = mod(param.x, param.y), the factor is 1 -
     * param.z * |sin(time * π / param.y)|. It equals 1 at the start of each period and 1 - param.z
     * halfway through: param = (0.5, 1, 0.2) gives 0.8. The anchor's y is added before scaling and
     * subtracted after, so the fixed point is (anchor.x, -anchor.y). With anchor (0, 0), vertex
     * (0.5, 0.5) becomes (0.4, 0.4). Only x and y are scaled; z and w pass through. param.y must
     * be nonzero, since it is both a modulus and a divisor.
     */
    public static final String VERTEX_SHADER_SCALE = "" +
            "attribute vec4 aPosition;" +
            "attribute vec2 aTextureCoordinates;" +
            "varying vec2 vTextureCoordinates;" +
            "uniform vec3 param;" +
            "uniform vec2 anchor;" +
            "const float PI = 3.1415926;" +

            "void main (void) {" +
            "    float time = mod(param.x, param.y);      " +
            "    float amplitude = 1.0 - param.z * abs(sin(time * (PI / param.y)));" +
            "    vec4 position = vec4(aPosition.x - anchor.x, aPosition.y + anchor.y, aPosition.zw);" +
            "    position = vec4(position.x * amplitude, position.y * amplitude, position.zw);" +

            "    gl_Position = vec4(position.x + anchor.x, position.y - anchor.y, position.zw);" +
            "    vTextureCoordinates = aTextureCoordinates;" +
            "}";

    /**
     * 遮罩
     */
    public static final String VERTEX_SHADER_SRC_MASK =
            "" + "attribute vec4 aPosition;" + "attribute vec2 aTextureCoordinates;"
                    + "varying vec2 vTextureCoordinates;" + "varying vec4 clipPos;"
                    + "uniform mat4 clipMatrix;"
                    + "void main(){"
                    + "    gl_Position = aPosition;"
                    + "    clipPos = clipMatrix * aPosition;"
                    + "    vTextureCoordinates = aTextureCoordinates;" + "    vTextureCoordinates.y = 1.0 - vTextureCoordinates.y;" + "}";

    /**
     * 遮罩
     */
    public static final String FRAGMENT_SHADER_SRC_MASK_PREMULTIPLIED_ALPHA =
            "" + "precision mediump float;"
                    + "varying vec2 vTextureCoordinates;" + "varying vec4 clipPos;"
                    + "uniform vec4 baseColor;" + "uniform vec4 channelFlag;"
                    + "uniform sampler2D uTextureUnit;" + "uniform sampler2D uTextureMask;"
                    + "void main(){"
                    + "    vec4 mainTexture = texture2D(uTextureUnit, vTextureCoordinates) * baseColor;"
                    + "    vec4 clipMask = (1.0 - texture2D(uTextureMask, clipPos.xy / clipPos.w)) * channelFlag;"
                    + "    float maskVal = clipMask.r + clipMask.g + clipMask.b + clipMask.a;"
                    + "    gl_FragColor = mainTexture * maskVal;"
                    + "}";

    /**
     * 遮罩
     */
    public static final String VERTEX_SHADER_SRC_SETUP_MASK =
            "" + "attribute vec4 aPosition;" + "attribute vec2 aTextureCoordinates;"
                    + "varying vec2 vTextureCoordinates;" + "varying vec4 vMyPos;"
                    + "uniform mat4 clipMatrix;"
                    + "void main(){" + "    gl_Position = clipMatrix * aPosition;"
                    + "    vMyPos = clipMatrix * aPosition;"
                    + "    vTextureCoordinates = aTextureCoordinates;" + "    vTextureCoordinates.y = 1.0 - vTextureCoordinates.y;" + "}";

    /**
     * 遮罩
     */
    public static final String FRAGMENT_SHADER_SRC_SETUP_MASK =
            "" + "precision mediump float;" + "varying vec2 vTextureCoordinates;"
                    + "varying vec4 vMyPos;" + "uniform vec4 baseColor;"
                    + "uniform vec4 channelFlag;" + "uniform sampler2D uTextureUnit;"
                    + "void main(){" + "    float isInside = " + "step(baseColor.x, vMyPos.x/vMyPos.w)"
                    + "                   * step(baseColor.y, vMyPos.y/vMyPos.w)"
                    + "                   * step(vMyPos.x/vMyPos.w, baseColor.z)"
                    + "                   * step(vMyPos.y/vMyPos.w, baseColor.w);"
                    + "    gl_FragColor = channelFlag * texture2D(uTextureUnit, vTextureCoordinates).a * isInside;" + "}";

    /**
     * Declares only the uniforms used by BLEND_SAMPLE. A source built from these pieces must still
     * declare its own precision, uTextureUnit and vTextureCoordinates, because BLEND_SAMPLE reads
     * them and nothing here declares them. This piece must come before any function or main that
     * uses these uniforms. Each uniform name must match the names used by the complete blend
     * sources above if the same upload code is to serve both kinds.
     */
    public static final String BLEND_DEFINE = ""
            + "uniform sampler2D uTextureBlend;"
            + "uniform vec4 uColor;"
            + "uniform vec4 maskInfo;"
            + "uniform vec4 zoomInfo;"
            + "uniform vec4 maskClip;";
    /**
     * Body of the shared blend prologue, to be spliced inside main after BLEND_DEFINE. It maps the
     * base coordinate into the blend area: it subtracts the offset maskInfo.xy, divides by the
     * size maskInfo.zw, then scales by zoomInfo.xy. zoomInfo.z picks the y direction: at 0, y
     * passes unchanged; at 1 or more, y becomes zoomInfo.z - y. The mapped point is shifted into
     * the maskClip rectangle, then rotated by uColor.z radians about that rectangle's centre.
     * Dividing y by uColor.w before the rotation and multiplying after keeps non-square rectangles
     * undistorted. Outside the rectangle, or where blend alpha is 0, the base alone is written,
     * scaled by uColor.x and zoomInfo.w, and main returns early.
     */
    public static final String BLEND_SAMPLE = ""
            + "    vec4 baseColor = texture2D(uTextureUnit, vTextureCoordinates);"
            + "    vec2 uv = vec2((vTextureCoordinates.x - maskInfo.x) / maskInfo.z * zoomInfo.x,"
            + " (zoomInfo.z + 2.0 * (0.5 - min(1.0, zoomInfo.z)) * vTextureCoordinates.y - maskInfo.y) / maskInfo.w * zoomInfo.y);"
            + "    uv = uv + vec2(maskClip.x, maskClip.z);"
            + "    vec2 center = vec2((maskClip.y + maskClip.x) * 0.5, (maskClip.w + maskClip.z) * 0.5);"
            + "    uv = uv - center;"
            + "    uv = vec2(uv.x, uv.y / uColor.w);"
            + "    vec2 uv1 = vec2(cos(uColor.z) * uv.x + sin(uColor.z) * uv.y,"
            + " -sin(uColor.z) * uv.x + cos(uColor.z) * uv.y);"
            + "    uv1 = vec2(uv1.x, uv1.y * uColor.w);"
            + "    uv = uv1 + center;"
            + "    vec4 mixColor = texture2D(uTextureBlend, uv) * uColor.y;"
            + "    vec4 targetColor;"
            + "    float alpha = mixColor.a;"
            + "    if (uv.x < maskClip.x || uv.x > maskClip.y || uv.y < maskClip.z || uv.y > maskClip.w || alpha <= 0.0)"
            + "    {"
            + "        gl_FragColor = baseColor * uColor.x * zoomInfo.w;"
            + "        return;"
            + "    }"
            + "\t float weight = (1.0 - mixColor.a) * zoomInfo.w + mixColor.a;";
    /**
     * Luminance helpers for blends that keep base brightness. getLum weights red, green and blue
     * by 0.3, 0.59 and 0.11, which sum to 1.0, so grey (g, g, g) has luminance g. setLum adds the
     * same offset d to every channel, then clips. Worked case: (0.2, 0.4, 0.6) with target 0.5 has
     * a current luminance of 0.362, so d = 0.138. That gives (0.338, 0.538, 0.738), which needs no
     * clipping and has luminance exactly 0.5. The three-argument min and max each nest two
     * built-in calls. This piece declares no uniforms, so it can be spliced before main in any
     * fragment source.
     */
    public static final String BLEND_FUNCTION = ""

            + "float getLum(vec3 color) {" + "    return 0.3 * color.r + 0.59 * color.g + 0.11 * color.b;" + "}" + "float min(float num1, float num2, float num3) {"
            + "    return min(min(num1, num2), num3);" + "}" + "float max(float num1, float num2, float num3) {"
            + "    return max(max(num1, num2), num3);" + "}" + "vec3 getClipColor(vec3 color) {" + "    float l = getLum(color);"
            + "    float n = min(color.r, color.g, color.b);" + "    float x = max(color.r, color.g, color.b);" + "    if (n < 0.0)" + "    {"
            + "        color.r = l + ( ((color.r - l) * l) / (l - n) );" + "        color.g = l + ( ((color.g - l) * l) / (l - n) );"
            + "        color.b = l + ( ((color.b - l) * l) / (l - n) );" + "    }" + "    if (x > 1.0)" + "    {"
            + "        color.r = l + ( ((color.r - l) * (1.0 - l)) / (x - l) );" + "        color.g = l + ( ((color.g - l) * (1.0 - l)) / (x - l) );"
            + "        color.b = l + ( ((color.b - l) * (1.0 - l)) / (x - l) );" + "    }" + "    return color;" + "}" + "vec3 setLum(vec3 color, float lum) {"
            + "    float d = lum - getLum(color);" + "    color.r = color.r + d;" + "    color.g = color.g + d;" + "    color.b = color.b + d;"
            + "    vec3 targetColor = getClipColor(color);" + "    return targetColor;" + "}";

    /** Drug */
    public static final String FRAGMENT_SHADER_DRUG = "" + "precision highp float;"  //
            + "uniform sampler2D uTextureUnit;" + "varying vec2 vTextureCoordinates;" + "uniform float Time;" + "const float PI = 3.1415926;"
            + "const float duration = 2.0;"

            + "vec4 getMask(float time, vec2 textureCoords, float padding) {"
            + "    vec2 translation = vec2(sin(time * (PI * 2.0 / duration)),"
            + "                            cos(time * (PI * 2.0 / duration)));"
            + "    vec2 translationTextureCoords = textureCoords + padding * translation;" + "    vec4 mask = texture2D(uTextureUnit, translationTextureCoords);"
            + "    return mask;" + "}"

            + "float maskAlphaProgress(float currentTime, float hideTime, float startTime) {" + "    float time = mod(duration + currentTime - startTime, duration);"
            + "    return min(time, hideTime);" + "}"

            + "void main (void) {" + "    float time = mod(Time, duration);"

            + "    float scale = 1.2;" + "    float padding = 0.5 * (1.0 - 1.0 / scale);"
            + "    vec2 textureCoords = vec2(0.5, 0.5) + (vTextureCoordinates - vec2(0.5, 0.5)) / scale;"

            + "    float hideTime = 0.9;" + "    const float timeGap = 0.2;"
            + "    float maxAlphaR = 0.5; " // 红色值
            + "    float maxAlphaG = 0.05;" // 绿色值
            + "    float maxAlphaB = 0.05;" // 蓝色值

            + "    vec4 mask = getMask(time, textureCoords, padding);" + "    float alphaR = 1.0;"
            + "    float alphaG = 1.0;" + "    float alphaB = 1.0;"
            + "    vec4 resultMask = vec4(0, 0, 0, 0);"
            + "    for (float f = 0.0; f < duration; f += timeGap) {" + "        float tmpTime = f;"
            + "        vec4 tmpMask = getMask(tmpTime, textureCoords, padding);"
            + "        float tmpAlphaR = maxAlphaR - maxAlphaR * maskAlphaProgress(time, hideTime, tmpTime) / hideTime;"
            + "        float tmpAlphaG = maxAlphaG - maxAlphaG * maskAlphaProgress(time, hideTime, tmpTime) / hideTime;"
            + "        float tmpAlphaB = maxAlphaB - maxAlphaB * maskAlphaProgress(time, hideTime, tmpTime) / hideTime;"
            + "        resultMask += vec4(tmpMask.r * tmpAlphaR," + "                        tmpMask.g * tmpAlphaG,"
            + "                        tmpMask.b * tmpAlphaB," + "                        tmpMask.a);" + "        alphaR -= tmpAlphaR;"
            + "        alphaG -= tmpAlphaG;" + "        alphaB -= tmpAlphaB;" + "    }"

            + "    resultMask += vec4(mask.r * alphaR, mask.g * alphaG, mask.b * alphaB, mask.a);" + "    gl_FragColor = resultMask;" + "}";

    /** WAVE */
    public static final String FRAGMENT_SHADER_WAVE = "" + "precision mediump float;"  //
            + "uniform sampler2D uTextureUnit;" + "uniform float timeParam;"  //
            + "varying vec2 vTextureCoordinates;" + "const float PI = 3.1415926;"  //

            + "void main () {"  //
            + "    float max = 0.5;" + "    float duration = 2.0;"
            + "    float progress = fract(timeParam) * duration * PI;"
            + "    float amplitude = sin(progress + vTextureCoordinates.x);"
            + "    float textureY = vTextureCoordinates.y + max * amplitude;"
            + "    vec4 color = texture2D(uTextureUnit, vec2(vTextureCoordinates.x, textureY));"
            + "    bool outOfRange = textureY > 1.0 || textureY < 0.0;" + "    if (outOfRange)"
            + "    {" + "        color = vec4(0,0,0,0);" + "    }" + "    gl_FragColor = color;" + "}";

    /** GLITCH */
    public static final String FRAGMENT_SHADER_GLITCH = "" + "precision highp float;"  //
            + "uniform sampler2D uTextureUnit;" + "varying vec2 vTextureCoordinates;"  //

            + "uniform vec3 param;" + "uniform float alpha;" + "const float PI = 3.1415926;" //

            + "float rand(float n) {" + "    return fract(sin(n) * 43758.5453123);" + "}"  //

            + "void main (void) {"

            + "    float duration = param.y;" + "    float maxJitter = param.z;"
            + "    float colorROffset = 0.01;"// 红色偏移
            + "    float colorBOffset = -0.025;"// 蓝色偏移

            + "    float time = mod(param.x, duration * 2.0);      "
            + "    float amplitude = abs(sin(time * (PI / duration)));" // 振幅系数

            + "    float jitter = rand(vTextureCoordinates.y) * 2.0 - 1.0; " // 偏移值
            + "    bool needOffset = abs(jitter) < maxJitter * amplitude;"
            + "    float textureX = vTextureCoordinates.x + (needOffset ? jitter : (jitter * amplitude * 0.006));"
            + "    vec2 textureCoords = vec2(textureX, vTextureCoordinates.y);"

            + "    vec4 mask = texture2D(uTextureUnit, textureCoords);" // 原色彩值
            + "    vec4 maskR = texture2D(uTextureUnit, textureCoords + vec2(colorROffset * amplitude, 0.0));" // 红色偏移色彩值
            + "    vec4 maskB = texture2D(uTextureUnit, textureCoords + vec2(colorBOffset * amplitude, 0.0));" // 蓝色偏移色彩值

            + "    gl_FragColor = vec4(maskR.r, mask.g, maskB.b, mask.a) * alpha;" + "}";

    /** FONT */
    public static final String FRAGMENT_SHADER_FONT = "" + "precision mediump float;"  //
            + "uniform sampler2D uTextureUnit;" + "varying vec2 vTextureCoordinates;"  //

            + "uniform vec3 uColor;" //

            + "uniform float alpha;" //

            + "void main(){" //

            + "    vec4 tempColor = texture2D(uTextureUnit, vTextureCoordinates);"
            + "    gl_FragColor = vec4(uColor.r, uColor.g, uColor.b, tempColor.a * alpha);" + "}"; //

    /** NORMAL */
    public static final String FRAGMENT_SHADER_NORMAL = "" //
            + "precision mediump float;" + "uniform sampler2D uTextureUnit; " + "varying vec2 vTextureCoordinates;"  //

            + "uniform sampler2D uTextureBlend;" //
            + "uniform vec4 uColor;" //
            + "uniform vec4 maskInfo;" //
            + "uniform vec4 zoomInfo;"  //
            + "uniform vec4 maskClip;"  //

            + "vec4 blendNormal(vec4 base, vec4 blend, float opacity) {" //
            + "    return (vec4(blend.rgb * base.a, base.a) + base * (1.0 - opacity));" //
            + "}"  //

            + "void main () {"  //
            + "    vec4 baseColor = texture2D(uTextureUnit, vTextureCoordinates);" //
            + "    vec2 uv = vec2((vTextureCoordinates.x - maskInfo.x) / maskInfo.z * zoomInfo.x," //
            + " (zoomInfo.z + 2.0 * (0.5 - min(1.0, zoomInfo.z)) * vTextureCoordinates.y - maskInfo.y) / maskInfo.w * zoomInfo.y);" //
            + "    uv = uv + vec2(maskClip.x, maskClip.z);"  //
            + "    vec2 center = vec2((maskClip.y + maskClip.x) * 0.5, (maskClip.w + maskClip.z) * 0.5);"  //
            + "    uv = uv - center;"  //
            + "    uv = vec2(uv.x, uv.y / uColor.w);" //
            + "    vec2 uv1 = vec2(cos(uColor.z) * uv.x + sin(uColor.z) * uv.y,"
            + " -sin(uColor.z) * uv.x + cos(uColor.z) * uv.y);"  //
            + "    uv1 = vec2(uv1.x, uv1.y * uColor.w);"  //
            + "    uv = uv1 + center;" //
            + "    vec4 mixColor = texture2D(uTextureBlend, uv) * uColor.y;"  //

            + "    vec4 targetColor;"  //
            + "    float alpha = mixColor.a;"  //
            + "    if (uv.x < maskClip.x || uv.x > maskClip.y || uv.y < maskClip.z || uv.y > maskClip.w || alpha <= 0.0)" //
            + "    {" + "        gl_FragColor = baseColor * uColor.x * zoomInfo.w;" //
            + "        return;" //
            + "    }" //
            + "\t float weight = (1.0 - mixColor.a) * zoomInfo.w + mixColor.a;"  //

            + "    targetColor = blendNormal(baseColor, mixColor, alpha);" //

            + "    gl_FragColor = targetColor * uColor.x * weight;" //
            + "}";

    /** MOSAIC */
    public static final String FRAGMENT_SHADER_MOSAIC = "" //
            + "precision mediump float;" + "uniform sampler2D uTextureUnit;"  //
            + "varying vec2 vTextureCoordinates;" + "uniform vec3 param;"  //
            + "uniform vec4 uAreaParam;"  //
            + "uniform float alpha;"  //

            + "vec2 getUvMapPos() {"  //
            + "    float process = min(1.0, param.x / param.y);"  //
            + "    float strength = param.z / uAreaParam.z;"  //
            + "    float factor = uAreaParam.z / strength * process;"  //

            + "    if (uAreaParam.z <= uAreaParam.w)"  //
            + "    {" + "        factor = uAreaParam.w / strength * process;" + "    }" //

            + "    float block_x_idx = floor(vTextureCoordinates.x / factor) * factor;"  //
            + "    float block_y_idx = floor(vTextureCoordinates.y / factor) * factor;"  //

            + "    if (block_y_idx < 1.0 - uAreaParam.y - uAreaParam.w)"  //
            + "    {" + "        block_y_idx = ceil(vTextureCoordinates.y / factor) * factor;" + "    }" + "    if (block_x_idx < uAreaParam.x)"  //
            + "    {" + "        block_x_idx = ceil(vTextureCoordinates.x / factor) * factor;" + "    }" + "    return vec2(block_x_idx, block_y_idx);"  //
            + "}"  //

            + "void main() {" //
            + "    vec2 realPos = vTextureCoordinates;"
            + "    if (vTextureCoordinates.y <= 1.0 - uAreaParam.y && " + "        vTextureCoordinates.y >= 1.0 - uAreaParam.y - uAreaParam.w &&"
            + "        vTextureCoordinates.x >= uAreaParam.x &&" + "        vTextureCoordinates.x <= uAreaParam.x + uAreaParam.z) " + "    {"  //
            + "        realPos = getUvMapPos();" + "    }" + "    gl_FragColor = texture2D(uTextureUnit, realPos) * alpha;" + "}";

    /** LIGHTEN */
    public static final String FRAGMENT_SHADER_LIGHTEN = ""  //
            + "precision mediump float;" + "uniform sampler2D uTextureUnit; " //
            + "varying vec2 vTextureCoordinates;"  //

            + "uniform sampler2D uTextureBlend;" //
            + "uniform vec4 uColor;" //
            + "uniform vec4 maskInfo;" //
            + "uniform vec4 zoomInfo;"  //
            + "uniform vec4 maskClip;"  //

            + "float blendLighten(float base, float blend) {"  //
            + "    return max(blend, base);"  //
            + "}"  //

            + "vec4 blendLighten(vec4 base, vec4 blend) {"  //
            + "    return vec4(blendLighten(base.r, blend.r) * base.a, blendLighten(base.g, blend.g) * base.a, blendLighten(base.b, blend.b) * base.a, base.a);" + "}" //

            + "vec4 blendLighten(vec4 base, vec4 blend, float opacity) {"  //
            + "    return (blendLighten(base, blend) * opacity + base * (1.0 - opacity));"  //
            + "}"  //

            + "void main () {"  //
            + "    vec4 baseColor = texture2D(uTextureUnit, vTextureCoordinates);"  //
            + "    vec2 uv = vec2((vTextureCoordinates.x - maskInfo.x) / maskInfo.z * zoomInfo.x," //
            + " (zoomInfo.z + 2.0 * (0.5 - min(1.0, zoomInfo.z)) * vTextureCoordinates.y - maskInfo.y) / maskInfo.w * zoomInfo.y);"  //
            + "    uv = uv + vec2(maskClip.x, maskClip.z);"  //
            + "    vec2 center = vec2((maskClip.y + maskClip.x) * 0.5, (maskClip.w + maskClip.z) * 0.5);"  //
            + "    uv = uv - center;"  //
            + "    uv = vec2(uv.x, uv.y / uColor.w);"  //
            + "    vec2 uv1 = vec2(cos(uColor.z) * uv.x + sin(uColor.z) * uv.y," //
            + " -sin(uColor.z) * uv.x + cos(uColor.z) * uv.y);" //
            + "    uv1 = vec2(uv1.x, uv1.y * uColor.w);"  //
            + "    uv = uv1 + center;" //
            + "    vec4 mixColor = texture2D(uTextureBlend, uv) * uColor.y;"  //

            + "    vec4 targetColor;"  //
            + "    float alpha = mixColor.a;"  //
            + "    if (uv.x < maskClip.x || uv.x > maskClip.y || uv.y < maskClip.z || uv.y > maskClip.w || alpha <= 0.0)" //
            + "    {" + "        gl_FragColor = baseColor * uColor.x * zoomInfo.w;" //
            + "        return;" //
            + "    }" //
            + "\t float weight = (1.0 - mixColor.a) * zoomInfo.w + mixColor.a;"  //
            + "    targetColor = blendLighten(baseColor, mixColor, alpha);" //
            + "    gl_FragColor = targetColor * uColor.x * weight;" //
            + "}";

    /** SATURATION */
    public static final String FRAGMENT_SHADER_SATURATION = ""  //
            + "precision mediump float;" + "uniform sampler2D uTextureUnit;" + "varying vec2 vTextureCoordinates;"  //

            + "uniform sampler2D uTextureBlend;" //
            + "uniform vec4 uColor;" //
            + "uniform vec4 maskInfo;" //
            + "uniform vec4 zoomInfo;"  //
            + "uniform vec4 maskClip;"  //

            + "struct ColorTag {" //
            + "    float value;"  //
            + "    float colorTag;"   //
            + "};" //

            + "struct ColorStruct {"   //
            + "    ColorTag max;"  //
            + "    ColorTag mid;"  //
            + "    ColorTag min;"  //
            + "};" //

            + "float getLum(vec3 color) {" + "    return 0.3 * color.r + 0.59 * color.g + 0.11 * color.b;" + "}" //
            + "float min(float num1, float num2, float num3) {" + "    return min(min(num1, num2), num3);" + "}" //
            + "float max(float num1, float num2, float num3) {" + "    return max(max(num1, num2), num3);" + "}" //

            + "vec3 getClipColor(vec3 color) {" + "    float l = getLum(color);" //
            + "    float n = min(color.r, color.g, color.b);" //
            + "    float x = max(color.r, color.g, color.b);" //
            + "    if (n < 0.0)" //
            + "    {" //
            + "        color.r = l + ( ((color.r - l) * l) / (l - n) );" //
            + "        color.g = l + ( ((color.g - l) * l) / (l - n) );" //
            + "        color.b = l + ( ((color.b - l) * l) / (l - n) );" //
            + "    }" //
            + "    if (x > 1.0)" //
            + "    {" //
            + "        color.r = l + ( ((color.r - l) * (1.0 - l)) / (x - l) );" //
            + "        color.g = l + ( ((color.g - l) * (1.0 - l)) / (x - l) );" //
            + "        color.b = l + ( ((color.b - l) * (1.0 - l)) / (x - l) );" //
            + "    }" //
            + "    return color;" //
            + "}" //

            + "vec3 setLum(vec3 color, float lum) {" //
            + "    float d = lum - getLum(color);" //
            + "    color.r = color.r + d;" //
            + "    color.g = color.g + d;" //
            + "    color.b = color.b + d;" //
            + "    vec3 targetColor = getClipColor(color);" //
            + "    return targetColor;" //
            + "}" //

            + "float getSat(vec3 color) {" //
            + "    return max(color.r, color.g, color.b) - min(color.r, color.g, color.b);" //
            + "}" //

            + "vec3 setSat(ColorStruct color, float sat) {" //
            + "    if (color.max.value > color.min.value)" //
            + "    {" //
            + "        color.mid.value = (((color.mid.value - color.min.value) * sat) / (color.max.value - color.min.value));" //
            + "        color.max.value = sat;" //
            + "    }" //
            + "    else" //
            + "    {" //
            + "        color.mid.value = 0.0;" //
            + "        color.max.value = 0.0;" //
            + "    }" + "    color.min.value = 0.0;" //

            + "    float tempColorTagArr[3];"   //
            + "    tempColorTagArr[0] = 0.0;"  //
            + "    tempColorTagArr[1] = 1.0;"   //
            + "    tempColorTagArr[2] = 2.0;"  //
            + "    ColorTag tempColorArr[3];"  //
            + "    tempColorArr[0] = color.max;"   //
            + "    tempColorArr[1] = color.mid;"   //
            + "    tempColorArr[2] = color.min;"  //

            + "    float targetColor[3];"  //
            + "    for (int i = 0; i <= 2; i++) {"  //
            + "        for (int j = 0; j <= 2; j++) {"  //
            + "            if (tempColorTagArr[i] == tempColorArr[j].colorTag)"   //
            + "            {"  //
            + "                targetColor[i] = tempColorArr[j].value;"  //
            + "            }"  //
            + "        }" //
            + "    }" //
            + "    return vec3(targetColor[0], targetColor[1], targetColor[2]);" //
            + "}" //

            + "ColorStruct tempColorStruct;"
            + "void getColorStruct(vec3 color) {" //
            + "    if(color.r >= color.g && color.r >= color.b){" //
            + "        tempColorStruct.max.value = color.r;" //
            + "        tempColorStruct.max.colorTag = 0.0;" //
            + "        if (color.g >= color.b) {" //
            + "            tempColorStruct.mid.value = color.g;" //
            + "            tempColorStruct.mid.colorTag = 1.0;" //
            + "            tempColorStruct.min.value = color.b;" //
            + "            tempColorStruct.min.colorTag = 2.0;" //
            + "        } else {" //
            + "            tempColorStruct.min.value = color.g;" //
            + "            tempColorStruct.min.colorTag = 1.0;" //
            + "            tempColorStruct.mid.value = color.b;" //
            + "            tempColorStruct.mid.colorTag = 2.0;" //
            + "        }" //
            + "    } else if (color.r < color.g && color.r < color.b) {" //
            + "        tempColorStruct.min.value = color.r;" //
            + "        tempColorStruct.min.colorTag = 0.0;" //
            + "        if (color.g >= color.b) {" //
            + "            tempColorStruct.mid.value = color.b;" //
            + "            tempColorStruct.mid.colorTag = 2.0;" //
            + "            tempColorStruct.max.value = color.g;" //
            + "            tempColorStruct.max.colorTag = 1.0;" //
            + "        } else {" //
            + "            tempColorStruct.mid.value = color.g;" //
            + "            tempColorStruct.mid.colorTag = 1.0;" //
            + "            tempColorStruct.max.value = color.b;" //
            + "            tempColorStruct.max.colorTag = 2.0;" //
            + "        }" //
            + "    } else {" //
            + "        tempColorStruct.mid.value = color.r;" //
            + "        tempColorStruct.mid.colorTag = 0.0;" //
            + "        if (color.g >= color.b) {" //
            + "            tempColorStruct.min.value = color.b;" //
            + "            tempColorStruct.min.colorTag = 2.0;" //
            + "            tempColorStruct.max.value = color.g;" //
            + "            tempColorStruct.max.colorTag = 1.0;" //
            + "        } else {" //
            + "            tempColorStruct.min.value = color.g;" //
            + "            tempColorStruct.min.colorTag = 1.0;" //
            + "            tempColorStruct.max.value = color.b;" //
            + "            tempColorStruct.max.colorTag = 2.0;" //
            + "        }" //
            + "    }" //
            + "}" //

            + "void main () {"  //
            + "    vec4 baseColor = texture2D(uTextureUnit, vTextureCoordinates);"  //
            + "    vec2 uv = vec2((vTextureCoordinates.x - maskInfo.x) / maskInfo.z * zoomInfo.x," //
            + " (zoomInfo.z + 2.0 * (0.5 - min(1.0, zoomInfo.z)) * vTextureCoordinates.y - maskInfo.y) / maskInfo.w * zoomInfo.y);"  //
            + "    uv = uv + vec2(maskClip.x, maskClip.z);"  //
            + "    vec2 center = vec2((maskClip.y + maskClip.x) * 0.5, (maskClip.w + maskClip.z) * 0.5);"  //
            + "    uv = uv - center;"  //
            + "    uv = vec2(uv.x, uv.y / uColor.w);"  //
            + "    vec2 uv1 = vec2(cos(uColor.z) * uv.x + sin(uColor.z) * uv.y,"
            + " -sin(uColor.z) * uv.x + cos(uColor.z) * uv.y);" //
            + "    uv1 = vec2(uv1.x, uv1.y * uColor.w);"  //
            + "    uv = uv1 + center;" //
            + "    vec4 mixColor = texture2D(uTextureBlend, uv) * uColor.y;"  //

            + "    vec4 targetColor;"  //
            + "    float alpha = mixColor.a;"  //
            + "    if (uv.x < maskClip.x || uv.x > maskClip.y || uv.y < maskClip.z || uv.y > maskClip.w || alpha <= 0.0)" //
            + "    {" + "        gl_FragColor = baseColor * uColor.x * zoomInfo.w;" //
            + "        return;" //
            + "    }" //
            + "\t float weight = (1.0 - mixColor.a) * zoomInfo.w + mixColor.a;"  //

            + "    float baseLum = getLum(baseColor.rgb);" //
            + "    float mixSat = getSat(mixColor.rgb);" //
            + "    getColorStruct(baseColor.rgb);"
            + "    vec3 satColor = setSat(tempColorStruct, mixSat);" //
            + "    targetColor = vec4(setLum(satColor, baseLum), baseColor.a);"  //

            + "    gl_FragColor = targetColor * uColor.x * weight;" //
            + "}";

    /** MULTIPLY */
    public static final String FRAGMENT_SHADER_MULTIPLY = "" //
            + "precision highp float;" + "uniform sampler2D uTextureUnit; " + "varying vec2 vTextureCoordinates;"  //

            + "uniform sampler2D uTextureBlend;" //
            + "uniform vec4 uColor;" //
            + "uniform vec4 maskInfo;" //
            + "uniform vec4 zoomInfo;"  //
            + "uniform vec4 maskClip;"  //

            + "vec3 blendMultiply(vec3 base, vec3 blend, float opacity) {" //
            + "    return (base * blend + base * (1.0 - opacity));" //
            + "}"  //

            + "void main () {"  //
            + "    vec4 baseColor = texture2D(uTextureUnit, vTextureCoordinates);" //
            + "    vec2 uv = vec2((vTextureCoordinates.x - maskInfo.x) / maskInfo.z * zoomInfo.x," //
            + " (zoomInfo.z + 2.0 * (0.5 - min(1.0, zoomInfo.z)) * vTextureCoordinates.y - maskInfo.y) / maskInfo.w * zoomInfo.y);" //
            + "    uv = uv + vec2(maskClip.x, maskClip.z);"  //
            + "    vec2 center = vec2((maskClip.y + maskClip.x) * 0.5, (maskClip.w + maskClip.z) * 0.5);"  //
            + "    uv = uv - center;"  //
            + "    uv = vec2(uv.x, uv.y / uColor.w);" //
            + "    vec2 uv1 = vec2(cos(uColor.z) * uv.x + sin(uColor.z) * uv.y,"
            + " -sin(uColor.z) * uv.x + cos(uColor.z) * uv.y);"  //
            + "    uv1 = vec2(uv1.x, uv1.y * uColor.w);"  //
            + "    uv = uv1 + center;" //
            + "    vec4 mixColor = texture2D(uTextureBlend, uv) * uColor.y;"  //

            + "    vec4 targetColor;"  //
            + "    float alpha = mixColor.a;"  //
            + "    if (uv.x < maskClip.x || uv.x > maskClip.y || uv.y < maskClip.z || uv.y > maskClip.w || alpha <= 0.0)" //
            + "    {" + "        gl_FragColor = baseColor * uColor.x * zoomInfo.w;" //
            + "        return;" //
            + "    }" //
            + "\t float weight = (1.0 - mixColor.a) * zoomInfo.w + mixColor.a;"  //
            + "    vec3 v3_targetColor = blendMultiply(baseColor.rgb, mixColor.rgb, alpha);" //
            + "    targetColor = vec4(v3_targetColor, baseColor.a);" //
            + "    gl_FragColor = targetColor * uColor.x * weight;" //
            + "}";

    /** Liquid */
    public static final String FRAGMENT_SHADER_LIQUID = "" //
            + "precision highp float;" + "uniform sampler2D uTextureUnit;"  //
            + "uniform sampler2D uTextureLiquid;"  //
            + "varying vec2 vTextureCoordinates;"   //

            // u_horizontalWave
            + "uniform bool uhorizontalWave;" //
            // velocityVector
            + "uniform float uVelocityVector_x;"   //
            + "uniform float uVelocityVector_y;"   //
            + "uniform float Time;"  //
            + "uniform float alpha;" //

            + "float tex_alpha = 1.0;"  //
            + "float liquid_alpha = 0.0;  "  //

            //// wave 位移
            + "float offset_X = -0.15;"
            + "float offset_Y = -0.15;" + "float u_yFilp = 1.0;"
            + "float deltaTime = 0.0;" + "vec4 unInfo = vec4(1.0, 1.0, 0.0, 0.0);"  //

            //// wave 不可调
            + "vec4 getTextureColor(vec2 texcoord) {"  //
            + "    vec4 color = texture2D(uTextureUnit, fract(texcoord));"  //
            + "    return color;" + "}"  //

            + "vec2 getInRangeTextureCoord(vec2 texcoord){"  //
            + "    return fract(texcoord);"  //
            + "}"  //

            + "vec2 getDrawUV(vec2 texcoord, vec4 p) {"  //
            + "    vec2 drawUV = texcoord;"  //
            + "    if (!uhorizontalWave)"  //
            + "    {" + "        drawUV.x = fract(drawUV.x);" //
            + "    }" //
            + "    if(u_yFilp == 1.0){" + "        drawUV.y = fract(drawUV.y);" + "    } else {" + "        drawUV.y = fract(drawUV.y)*- 1.0 + 1.0;" + "    }"
            + "    drawUV.x *= p.x;" + "    drawUV.y *= p.y;" + "    drawUV.x += p.z;" + "    drawUV.y += p.w;" + "    return drawUV;" + "}"  //

            + "void main () {"  //
            + "    float moveF = Time * 3.0;" + "    float loop = 1.0;" + "    if (uhorizontalWave) {"  //
            + "        deltaTime = 1.0;"  //
            + "    }"  //
            + "    vec2 tempUV = vec2(vTextureCoordinates.x * loop + moveF * uVelocityVector_x + deltaTime,"  //
            + " vTextureCoordinates.y * loop + moveF * uVelocityVector_y);"  //
            + "    vec2 uv1_t = getDrawUV(tempUV, unInfo);"  //
            + "    vec2 uv2_t = getDrawUV(vTextureCoordinates * loop + moveF * 0.3, unInfo);"  //

            + "    vec4 uv1 = texture2D (uTextureLiquid, uv1_t);"  //
            + "    vec4 uv2 = texture2D (uTextureLiquid, uv2_t);"  //

            + "    vec2 disuv1 = vec2(uv1.x + uv1.y, uv1.x + uv1.y);" + "    vec2 disuv2 = vec2(uv2.x + uv2.y, uv2.x + uv2.y);"

            + "    vec2 c_uv_t = getDrawUV(vec2(vTextureCoordinates.x + moveF + disuv1.x * 0.2," + " vTextureCoordinates.y + "
            + "0.0" + " + disuv1.x * 0.2), unInfo);"  //
            + "    vec4 c = texture2D (uTextureLiquid, c_uv_t);"  //
            + "    vec4 f = vec4(c.r, c.g, c.b, 1.0);"  //
            + "    vec2 maskUV = vec2(vTextureCoordinates.x + disuv1.x * 0.2 + offset_X,"  //
            + " vTextureCoordinates.y + disuv1.y * 0.2 + offset_Y);"  //
            + "    vec4 mask = texture2D (uTextureUnit, maskUV);"  //
            + "    gl_FragColor = f * liquid_alpha + mask * tex_alpha;" + "    gl_FragColor *= alpha;" + "}";

    /** TWIRL */
    public static final String FRAGMENT_SHADER_TWIRL = "" + "precision highp float;"  //
            + "uniform sampler2D uTextureUnit;" + "varying vec2 vTextureCoordinates;"  //
            + "uniform float Time;" + "void main() {"  //
            + "    float radius = Time;"  //
            + "    float angle = Time * 10.0;"  //
            + "    vec2 uv = vTextureCoordinates;"  //
            + "    uv -= vec2(0.5, 0.5);"  //
            + "    float dist = length(uv);"  //
            + "    float percent = (radius - dist) / radius;"  //
            + "    if (percent < 1.0 && percent >= 0.0) {"  //
            + "        float theta = percent * percent * angle * 8.0;"  //
            + "        float s = sin(theta);"                         //
            + "        float c = cos(theta);"                        //
            + "        uv = vec2(uv.x * c - uv.y * s, uv.x * s + uv.y * c);"  //
            + "    }" + "    uv += vec2(0.5, 0.5); "                   //
            + "    vec4 color = texture2D(uTextureUnit, uv);"  //
            + "    gl_FragColor = color;" + "}";

    /** HUE */

    public static final String FRAGMENT_SHADER_HUE = "" + "precision highp float;"  //
            + "uniform sampler2D uTextureUnit; " + "varying vec2 vTextureCoordinates;"  //
            + "varying mat4 vHueColorMat4;"  //
            + "uniform float alpha;"  //
            + "uniform vec4 colorInfo;"   //

            + "vec4 getColor() {"  //
            + "    float rt1 = 1.0 - (0.6914) * colorInfo.a;"  //
            + "    float gt1 = 1.0 - (0.3906) * colorInfo.a;"  //
            + "    float bt1 = 1.0 - (0.9180) * colorInfo.a;"  //

            + "    float rt0 = 0.3086 * colorInfo.a;"  //
            + "    float gt0 = 0.6094 * colorInfo.a;"  //
            + "    float bt0 = 0.0820 * colorInfo.a;"  //

            + "    mat4 alphaMat = mat4("  //
            + "        rt1, gt0, bt0, 0.0, " //
            + "        rt0, gt1, bt0, 0.0," + "        rt0, gt0, bt1, 0.0," + "        0.0, 0.0, 0.0, 1.0" + "    );"  //

            + "    vec4 newFragColor = texture2D (uTextureUnit, vTextureCoordinates);"  //
            + "    vec4 tempColor = newFragColor;"   //

            + "    newFragColor = newFragColor * alphaMat;"  //

            + "    newFragColor.r += colorInfo.r * (colorInfo.r < 0.0 ? newFragColor.r : 1.0);" + "    newFragColor.g += colorInfo.g * (colorInfo.g < 0.0 ? newFragColor.g : 1.0);"
            + "    newFragColor.b += colorInfo.b * (colorInfo.b < 0.0 ? newFragColor.b : 1.0);"
            + "    newFragColor.a = (tempColor.a <= 0.0 ? 0.0 : newFragColor.a);"

            + "    return newFragColor * tempColor.a;"  //
            + "}"  //

            + "vec4 getHueColor(vec4 color){"  //
            + "    float lastDr = vHueColorMat4[0][3];"   //
            + "    float lastDg = vHueColorMat4[1][3];" //
            + "    float lastDb = vHueColorMat4[2][3];" //

            + "    vec4 newFragColor = color;"  //
            + "    vec4 tempColor = color;"  //

            + "    newFragColor = newFragColor * vHueColorMat4;"   //

            + "    newFragColor.r += lastDr * (lastDr < 0.0 ? newFragColor.r : 1.0);" + "    newFragColor.g += lastDg * (lastDg < 0.0 ? newFragColor.g : 1.0);"
            + "    newFragColor.b += lastDb * (lastDb < 0.0 ? newFragColor.b : 1.0);"

            + "    return newFragColor * tempColor.a;"  //
            + "}"  //

            + "void main () {" //
            + "    vec4 hueColor_1 = getColor();" //
            + "    vec4 hueColor_2 = getHueColor(hueColor_1);" //

            + "    gl_FragColor = hueColor_2 * alpha;" //
            + "}";

    /** BLUR */
    public static final String FRAGMENT_SHADER_BLUR = "" + "precision highp float;"  //
            + "uniform sampler2D uTextureUnit;" + "varying vec2 vTextureCoordinates;"  //
            + "uniform vec3 param;" + "uniform vec2 size;" + "uniform float alpha;"  //
            + "const float E = 2.718281828;"  //
            + "const float PI = 3.1415926;"  //
            + "const float SIGMA = 0.841237;"  //
            + "const float SIGMA_SQUARE = SIGMA * SIGMA;"  //
            + "const float r = 5.0;"  //
            + "const float h = float(floor(r / 2.0));"  //

            // 高斯权重
            + "float getGaussiaRate(vec2 uvOff){"  //
            + "    float exponential = (uvOff.x * uvOff.x + uvOff.y * uvOff.y) * 0.5 / SIGMA_SQUARE;"  //
            + "    float result = 1.0 / (2.0 * PI * SIGMA_SQUARE) * 1.0 / pow(E, exponential);"  //
            + "    return result;"  //
            + "}"  //

            + "void main (void){"  //
            + "    float dyp = 1.0 / size.x;"  //
            + "    float dxp = 1.0 / size.y;"  //
            + "    vec4 color = vec4(0,0,0,0);"  //
            + "    float total = 0.0;"  //
            + "    float strength = param.z / 7.5;"  //
            + "    float process = mod(param.x, param.y) / param.y * strength;"  //
            + "    if (process <= 0.0) {"  //
            + "        process = strength;"  //
            + "    }"  //
            + "    float dy = dyp * process;"  //
            + "    float dx = dxp * process;"  //
            + "    float offX, rate;"  //
            + "    vec2 offset, uv;"  //
            + "    vec4 sample;"  //
            + "    for (float i = 1.0; i < h; i += 1.0)"  //
            + "    {"  //
            + "        offX = h - i;"  //
            + "        offset = vec2(offX, i);"  //
            + "        rate = getGaussiaRate(offset);"  //
            + "        total += rate;"  //
            + "        uv = vec2(vTextureCoordinates.x + offset.x * dx, vTextureCoordinates.y + offset.y * dy);"  //
            + "        sample = texture2D(uTextureUnit, uv);"  //
            + "        color += sample * rate;"  //
            + "        offset = vec2(-offX, -i);"  //
            + "        rate = getGaussiaRate(offset);"  //
            + "        total += rate;"  //
            + "        uv = vec2(vTextureCoordinates.x + offset.x * dx, vTextureCoordinates.y + offset.y * dy);"  //
            + "        sample = texture2D(uTextureUnit, uv);"  //
            + "        color += sample * rate;"  //
            + "    }"  //
            + "    offset = vec2(-h, 0.0);"  //
            + "    rate = getGaussiaRate(offset);"  //
            + "    total += rate;"  //
            + "    uv = vec2(vTextureCoordinates.x + offset.x * dx, vTextureCoordinates.y + offset.y * dy);"  //
            + "    sample = texture2D(uTextureUnit, uv);"  //
            + "    color += sample * rate;"  //
            + "    offset = vec2(h, 0.0);"  //
            + "    rate = getGaussiaRate(offset);"  //
            + "    total += rate;"  //
            + "    uv = vec2(vTextureCoordinates.x + offset.x * dx, vTextureCoordinates.y + offset.y * dy);"  //
            + "    sample = texture2D(uTextureUnit, uv);"  //
            + "    color += sample * rate;"  //
            + "    rate = getGaussiaRate(vec2(0.0));"  //
            + "    total += rate;"  //
            + "    sample = texture2D(uTextureUnit, vTextureCoordinates);"  //
            + "    color += sample * rate;"  //
            + "    gl_FragColor = color / total * alpha;"  //
            + "}";

    /** ERASE */
    public static final String FRAGMENT_SHADER_ERASE = "" + "precision highp float;"  //
            + "uniform sampler2D uTextureUnit; " + "uniform sampler2D uTextureEraser;"  //
            + "uniform float Time; " + "varying vec2 vTextureCoordinates;"  //
            + "vec4 tc = vec4(1.0, 1.0, 1.0, 1.0);"  //

            + "void main () {"  //
            + "    vec4 baseColor = texture2D (uTextureUnit, vTextureCoordinates);"  //
            + "    vec4 eraseColor = texture2D (uTextureEraser, vec2(vTextureCoordinates.x, vTextureCoordinates.y));"  //
            // 纯白视为未擦除
            + "    if (eraseColor == tc) "  //
            + "    {"  //
            + "        eraseColor = vec4(0.0, 0.0, 0.0, 0.0);"  //
            + "    }"  //
            + "    if (eraseColor.a > 0.0)"  //
            + "    {"  //
            + "        baseColor.a = eraseColor.a;"  //
            + "    }"  //
            + "    gl_FragColor = baseColor;"  //
            + "}";

    /** GRAY */
    public static final String FRAGMENT_SHADER_GRAY = "" + "precision mediump float;"  //
            + "uniform sampler2D uTextureUnit;" + "varying vec2 vTextureCoordinates;"  //
            + "const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);"  //

            + "void main () {"  //
            + "    vec4 color = texture2D(uTextureUnit, vTextureCoordinates);"  //
            + "    float grayValue = dot(color.rgb, W);"  //
            + "    gl_FragColor = vec4(vec3(grayValue), color.a);"  //
            + "}";

    /** PALPITATION */
    public static final String FRAGMENT_SHADER_PALPITATION = "" + "precision highp float;"  //
            + "uniform sampler2D uTextureUnit;" + "varying vec2 vTextureCoordinates;"  //
            + "uniform vec3 param;" + "uniform float alpha;"  //

            + "void main (void) {"  //
            + "    float maxAlpha = 1.0;"  //
            + "    float progress = mod(param.x, param.y) / param.y; "  //
            + "    float mixAlpha = maxAlpha * (1.0 - progress);"  //
            + "    float scale = 1.0 + (param.z - 1.0) * progress;"  //
            + "    float weakX = 0.5 + (vTextureCoordinates.x - 0.5) / scale;"  //
            + "    float weakY = 0.5 + (vTextureCoordinates.y - 0.5) / scale;"  //
            + "    vec2 weakTextureCoords = vec2(weakX, weakY);"  //
            + "    vec4 weakMask = texture2D(uTextureUnit, weakTextureCoords);"  //
            + "    vec4 mask = texture2D(uTextureUnit, vTextureCoordinates);"  //
            + "    vec4 base = mask * (1.0 - mixAlpha) + weakMask * mixAlpha;"  //
            + "    gl_FragColor = base * alpha;"  //
            + "}";

    /** SHAKE */
    public static final String FRAGMENT_SHADER_SHAKE = "" + "precision highp float;"  //
            + "uniform sampler2D uTextureUnit;" + "varying vec2 vTextureCoordinates;"  //
            + "uniform float Time;"  //

            + "void main () {"  //
            + "    float duration = 0.7;"  //
            + "    float maxScale = 1.1;"  //
            + "    float offset = 0.02;"  //
            + "    float progress = mod(Time, duration) / duration;"  //
            + "    vec2 offsetCoords = vec2(offset, offset) * progress;"  //
            + "    float scale = 1.0 + (maxScale - 1.0) * progress;"  //
            + "    vec2 ScaleTextureCoords = vec2(0.5, 0.5) + (vTextureCoordinates - vec2(0.5, 0.5)) / scale;"  //
            + "    vec4 maskR = texture2D(uTextureUnit, ScaleTextureCoords + offsetCoords);"  //
            + "    vec4 maskB = texture2D(uTextureUnit, ScaleTextureCoords - offsetCoords);"  //
            + "    vec4 mask = texture2D(uTextureUnit, ScaleTextureCoords);"  //
            + "    gl_FragColor = vec4(maskR.r, maskB.g, mask.b, mask.a);"  //
            + "}";

    /** SUBTRACT */
    public static final String FRAGMENT_SHADER_SUBTRACT = "" //
            + "precision mediump float;" + "uniform sampler2D uTextureUnit; " + "varying vec2 vTextureCoordinates;"  //

            + "uniform sampler2D uTextureBlend;" //
            + "uniform vec4 uColor;" //
            + "uniform vec4 maskInfo;" //
            + "uniform vec4 zoomInfo;"  //
            + "uniform vec4 maskClip;"  //

            + "vec3 blendSubstract(vec3 base, vec3 blend) {" //
            + "    return max(base - blend, vec3(0.0));" //
            + "}"  //

            + "vec3 blendSubstract(vec3 base, vec3 blend, float opacity) {" //
            + "    return (blendSubstract(base, blend) * opacity + base * (1.0 - opacity));" //
            + "}"  //

            + "void main () {"  //
            + "    vec4 baseColor = texture2D(uTextureUnit, vTextureCoordinates);" //
            + "    vec2 uv = vec2((vTextureCoordinates.x - maskInfo.x) / maskInfo.z * zoomInfo.x," //
            + " (zoomInfo.z + 2.0 * (0.5 - min(1.0, zoomInfo.z)) * vTextureCoordinates.y - maskInfo.y) / maskInfo.w * zoomInfo.y);" //
            + "    uv = uv + vec2(maskClip.x, maskClip.z);"  //
            + "    vec2 center = vec2((maskClip.y + maskClip.x) * 0.5, (maskClip.w + maskClip.z) * 0.5);"  //
            + "    uv = uv - center;"  //
            + "    uv = vec2(uv.x, uv.y / uColor.w);" //
            + "    vec2 uv1 = vec2(cos(uColor.z) * uv.x + sin(uColor.z) * uv.y,"
            + " -sin(uColor.z) * uv.x + cos(uColor.z) * uv.y);"  //
            + "    uv1 = vec2(uv1.x, uv1.y * uColor.w);"  //
            + "    uv = uv1 + center;" //
            + "    vec4 mixColor = texture2D(uTextureBlend, uv) * uColor.y;"  //

            + "    vec4 targetColor;"  //
            + "    float alpha = mixColor.a;"  //
            + "    if (uv.x < maskClip.x || uv.x > maskClip.y || uv.y < maskClip.z || uv.y > maskClip.w || alpha <= 0.0)" //
            + "    {" + "        gl_FragColor = baseColor * uColor.x * zoomInfo.w;" //
            + "        return;" //
            + "    }" //
            + "\t float weight = (1.0 - mixColor.a) * zoomInfo.w + mixColor.a;"  //
            + "    targetColor = vec4(blendSubstract(baseColor.rgb, mixColor.rgb / alpha, alpha) * baseColor.a, baseColor.a);" //
            + "    gl_FragColor = targetColor * uColor.x * weight;" //
            + "}";

    /** VIDEO YUV */
    public static final String FRAGMENT_SHADER_VIDEO_YUV = "" + "precision mediump float;"  //
            + "varying vec2 vTextureCoordinates;"  //
            + "uniform sampler2D tex_y;" + "uniform sampler2D tex_u;" + "uniform sampler2D tex_v;"  //
            + "uniform float uColor;"  //

            + "void main(){"  //
            + "    vec3 yuv;"  //
            + "    vec3 mrgb;"  //
            + "    yuv.x = texture2D(tex_y, vTextureCoordinates).r;"  //
            + "    yuv.y = texture2D(tex_u, vTextureCoordinates).r - 0.5;"  //
            + "    yuv.z = texture2D(tex_v, vTextureCoordinates).r - 0.5;"  //
            // YUV 转 RGB
            + "    mrgb = mat3( 1,       1,         1,"  //
            + "                 0,       -0.3455,  1.779,"  //
            + "                 1.4075,  -0.7169,  0) * yuv;"  //
            + "    gl_FragColor = vec4(mrgb.rgb, 1.0) * uColor;"  //
            + "}";
}
