/*
 * Exercises TextField under Robolectric on a 320 by 240 game, with a FreeType system font and a
 * bitmap font read from the blocks.fnt test resource. Each test sets the text before adding the
 * field to a ContainerLogic stage. It then checks sizes, the texture built by update and draw, and
 * private layout and vertex lists read by reflection. assertQuad turns game-pixel rectangles into
 * the clip-space floats those lists hold, and lineHeight gives the expected height of one
 * system-font line.
 */
package com.engine.openglesengine.display;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import com.engine.openglesengine.base.GlobalData;
import com.engine.openglesengine.font.Font;
import com.engine.openglesengine.font.FontBitmap;
import com.engine.openglesengine.font.FontFreeType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.FloatBuffer;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextFieldTest {
    private ContainerLogic stage;

    @Before
    public void setUp() throws Exception {
        // These sizes fix the mapping in assertQuad: x is divided by 160, half of 320, and y by
        // 120, half of 240.
        GlobalData.gameWidth = 320;
        GlobalData.gameHeight = 240;
        GlobalData.defaultTTF = new FontFreeType(null);
        GlobalData.font = new FontBitmap(getClass().getResource("/font/blocks.fnt").getPath());
        stage = new ContainerLogic();
    }

    @Test
    public void systemFontTextWrapsInItsWidthBoxIntoOneTexture() throws Exception {
        TextField text = show(new TextField(false, false), "Hello wide world");
        text.setSize(60, 0);
        // The list is fetched before getTextSize and checked after it, so the test relies on
        // layout refilling this same list object.
        List<LineInfo> lines = field(text, "_textLine");
        int[] size = text.getTextSize();

        StringBuilder joined = new StringBuilder();
        int widest = 0;
        for (LineInfo line : lines) {
            assertTrue(line.width <= 60);
            widest = Math.max(widest, line.width);
            joined.append(line.text);
        }
        assertTrue(lines.size() > 1);
        assertEquals("Hello wide world", joined.toString());
        // The measured width is the widest line and the height is one lineHeight per line, while
        // getWidth stays at the box's 60 and the texture takes the measured size.
        assertArrayEquals(new int[] { widest, lines.size() * lineHeight() }, size);
        assertEquals(60, text.getWidth());
        assertEquals(size[1], text.getHeight());

        stage.update();
        stage.draw();
        assertEquals(size[0], text.texture.width);
        assertEquals(size[1], text.texture.height);
    }

    @Test
    public void italicWidensByAFifthOfTheFontSize() {
        TextField text = show(new TextField(false, false), "Hello");
        int plain = text.getTextSize()[0];
        text.setStyle(0x10, 0, 0);
        // With the 20-pixel size that lineHeight also uses, a fifth is 4 pixels.
        assertEquals(plain + 4, text.getTextSize()[0]);
    }

    @Test
    public void aCharacterWiderThanTheBoxStopsTheAnalysis() throws Exception {
        TextField text = show(new TextField(false, false), "ii\nW");
        text.setSize(12, 0);
        List<LineInfo> lines = field(text, "_textLine");
        text.getTextSize();
        // W alone is wider than the 12-pixel box, so only the first line is kept and the height is
        // one line.
        assertEquals(1, lines.size());
        assertEquals("ii", lines.get(0).text);
        assertEquals(lineHeight(), text.getHeight());
    }

    @Test
    public void sizeAskedBeforeTheSystemFontLoadsIsMeasuredOnceItHas() throws Exception {
        Field loadFinish = Font.class.getDeclaredField("loadFinish");
        loadFinish.setAccessible(true);
        // loadFinish is a private Font field. Clearing it makes the system font look unloaded, and
        // the field measures 0 wide until the flag is set again and update runs.
        loadFinish.setBoolean(GlobalData.defaultTTF, false);
        TextField text = show(new TextField(false, false), "Hello");
        assertEquals(0, text.getWidth());

        loadFinish.setBoolean(GlobalData.defaultTTF, true);
        stage.update();
        assertNotNull(text.texture);
        assertEquals(text.texture.width, text.getWidth());
    }

    @Test
    public void bitmapFontGroupsGlyphQuadsPerPage() throws Exception {
        TextField text = show(new TextField(true, false), "AC\nB");
        text.setPosition(10, 20);
        text.setZoom(2, 2);
        stage.update();
        stage.draw();

        // A and B fall on page 0 and C on page 1. Each quad takes four vertices and six indices,
        // which make two triangles sharing vertices 1 and 2.
        assertEquals(List.of((byte) 0, (byte) 1), field(text, "textureList"));
        List<short[]> indices = field(text, "indicesList");
        assertArrayEquals(new short[] { 0, 1, 2, 2, 1, 3, 4, 5, 6, 6, 5, 7 }, indices.get(0));
        assertArrayEquals(new short[] { 0, 1, 2, 2, 1, 3 }, indices.get(1));

        List<FloatBuffer> vertices = field(text, "vertexList");
        // "A" at (10, 20), 8 x 16 pixels zoomed twice; "B" on the second line, 32 pixels lower.
        assertQuad(vertices.get(0), 0, 10, 26, 20, 52);
        // Each quad is 8 floats, so the second quad on page 0 starts at offset 8. C spans 24
        // zoomed pixels, 12 before the zoom.
        assertQuad(vertices.get(0), 8, 10, 30, 52, 84);
        // "C" follows "A" on page 1.
        assertQuad(vertices.get(1), 0, 26, 50, 20, 52);
    }

    @Test
    public void bitmapOutlineAndShadowDrawStyleCopies() throws Exception {
        TextField text = show(new TextField(true, false), "A");
        text.setStyle(1, 0xFF000000, 0);
        stage.update();
        stage.draw();

        List<short[]> styleIndices = field(text, "styleIndicesList");
        assertEquals(24, styleIndices.get(0).length);
        // Four copies of six indices give 24, and the last copy uses vertices 12 to 15.
        assertArrayEquals(new short[] { 12, 13, 14, 14, 13, 15 }, java.util.Arrays.copyOfRange(styleIndices.get(0), 18, 24));
        FloatBuffer outline = this.<List<FloatBuffer>> field(text, "styleVertexList").get(0);
        // The body sits one pixel in; the copies lie one pixel to each side of it.
        assertQuad(this.<List<FloatBuffer>> field(text, "vertexList").get(0), 0, 1, 9, 1, 17);
        // The copies at offsets 0, 8, 16 and 24 lie up-left, up-right, down-left and down-right of
        // the body.
        assertQuad(outline, 0, 0, 8, 0, 16);
        assertQuad(outline, 8, 2, 10, 0, 16);
        assertQuad(outline, 16, 0, 8, 2, 18);
        assertQuad(outline, 24, 2, 10, 2, 18);

        // A shadow is one copy, one pixel down and to the right of the body.
        text.setStyle(2, 0xFF000000, 0);
        stage.update();
        assertEquals(6, this.<List<short[]>> field(text, "styleIndicesList").get(0).length);
        assertQuad(this.<List<FloatBuffer>> field(text, "vertexList").get(0), 0, 0, 8, 0, 16);
        assertQuad(this.<List<FloatBuffer>> field(text, "styleVertexList").get(0), 0, 1, 9, 1, 17);
    }

    @Test
    public void fontSwitchingFollowsSetFontsRule() throws Exception {
        FontFreeType ttf = GlobalData.defaultTTF;
        // "A" is 8 pixels wide in the bitmap font and wider in the system font.
        TextField locked = show(new TextField(true, false), "AB");
        locked.switchFontType(ttf);
        // The measured width stays at the bitmap font's 18: 8 for A, and so 10 for B.
        assertEquals(18, locked.getTextSize()[0]);

        TextField text = show(new TextField(true, true), "AB");
        text.switchFontType(ttf);
        stage.update();
        assertNotNull(text.texture);
        // Each character's width is cut to an int before the two are added.
        assertEquals((int) ttf.getPaint().measureText("A") + (int) ttf.getPaint().measureText("B"), text.getTextSize()[0]);

        // setFont with null falls back to the font the field started with: the bitmap one here and
        // the system one for the field below.
        text.setFont(null);
        assertEquals(18, text.getTextSize()[0]);

        TextField system = show(new TextField(false, true), "AB");
        system.setFont(GlobalData.font);
        assertEquals(18, system.getTextSize()[0]);
        system.setFont(null);
        assertTrue(system.getTextSize()[0] > 18);

        text.destroy();
        assertNull(text.texture);
    }

    private TextField show(TextField text, String showText) {
        text.setShowText(showText);
        stage.addChild(text);
        return text;
    }

    private static int lineHeight() {
        Paint paint = GlobalData.defaultTTF.getPaint();
        paint.setTextSize(20);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Ascent is negative in font metrics, so descent minus ascent is the full line height at
        // size 20.
        return metrics.descent - metrics.ascent;
    }

    /** The quad at the offset, given in game pixels as left, right, top, bottom. */
    private static void assertQuad(FloatBuffer buffer, int offset, float left, float right, float top, float bottom) {
        // For example, left 10 gives 10/160 - 1 = -0.9375 and top 20 gives 1 - 20/120 ≈ 0.8333. Y
        // is flipped because clip space grows upward.
        float l = left / 160 - 1, r = right / 160 - 1, t = 1 - top / 120, b = 1 - bottom / 120;
        float[] quad = new float[8];
        for (int i = 0; i < 8; i++) {
            quad[i] = buffer.get(offset + i);
        }
        // Vertices run left-top, left-bottom, right-top, right-bottom, the order that the 0, 1, 2,
        // 2, 1, 3 indices draw from.
        assertArrayEquals(new float[] { l, t, l, b, r, t, r, b }, quad, 1e-5f);
    }

    @SuppressWarnings("unchecked")
    private <T> T field(TextField text, String name) throws Exception {
        Field field = TextField.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(text);
    }
}
