/*
 * Reads every public field of ShaderDefine by reflection and runs glslangValidator as a child
 * process on each source, written to a temporary file with a version line first. VERTEX_ fields
 * are compiled alone. FRAGMENT_ fields are linked with the vertex shader named in VERTEX_FOR, or
 * with VERTEX_SHADER, and then every varying they declare must also be declared there. A second
 * test wraps the blend pieces in a small fragment shader. Any nonzero exit fails the test with the
 * tool's output.
 */
package com.engine.openglesengine.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Checks the GLSL ES 1.00 sources with Debian's glslangValidator. */
public class ShaderDefineTest {
    /**
     * Captures type and name. A declaration with a precision word before the type, or with several
     * names, does not fit this two-words-then-semicolon shape and is not collected.
     */
    private static final Pattern VARYING = Pattern.compile("varying\\s+(\\w+)\\s+(\\w+)\\s*;");
    /** Fragment shaders that go with a vertex shader other than VERTEX_SHADER. */
    private static final Map<String, String> VERTEX_FOR = Map.of(
            "FRAGMENT_SHADER_SPINE", "VERTEX_SHADER_SPINE",
            "FRAGMENT_SHADER_WEATHER", "VERTEX_SHADER_WEATHER",
            "FRAGMENT_SHADER_SRC_MASK_PREMULTIPLIED_ALPHA", "VERTEX_SHADER_SRC_MASK",
            "FRAGMENT_SHADER_SRC_SETUP_MASK", "VERTEX_SHADER_SRC_SETUP_MASK");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void everyProgramCompilesAndLinksWithItsVertexShader() throws Exception {
        int fragments = 0;
        // Each public field is read statically with get(null) and cast to String. Fields with
        // other prefixes, such as the blend pieces, are skipped here.
        for (Field field : ShaderDefine.class.getFields()) {
            String name = field.getName();
            String source = (String) field.get(null);
            if (name.startsWith("VERTEX_")) {
                validate(name, source, null);
            } else if (name.startsWith("FRAGMENT_")) {
                String vertex = VERTEX_FOR.getOrDefault(name, "VERTEX_SHADER");
                validate(name, source, vertex);
                fragments++;
            }
        }
        // This keeps the loop from passing when reflection finds few or no shaders.
        assertTrue(fragments > 20);
    }

    @Test
    public void blendPiecesComposeIntoAFragmentShader() throws Exception {
        // The pieces alone are not a shader, so precision, the sampler, the varying and main are
        // supplied around them. The lines inside main compile only if the pieces declare
        // targetColor, mixColor, baseColor, uColor and weight.
        String source = "precision mediump float;uniform sampler2D uTextureUnit;varying vec2 vTextureCoordinates;"
                + ShaderDefine.BLEND_DEFINE + ShaderDefine.BLEND_FUNCTION + "void main(){" + ShaderDefine.BLEND_SAMPLE
                + "    targetColor = vec4(setLum(mixColor.rgb, getLum(baseColor.rgb)), baseColor.a);"
                + "    gl_FragColor = targetColor * uColor.x * weight;}";
        validate("BLEND", source, "VERTEX_SHADER");
    }

    /** Compiles the source; for a fragment shader, also links it with the vertex shader named. */
    private void validate(String name, String source, String vertexName) throws Exception {
        if (null == vertexName) {
            run(name, "-S", "vert", write(name + ".vert", source));
            return;
        }
        String vertex = (String) ShaderDefine.class.getField(vertexName).get(null);
        // With -l both files are linked into one program, and the .vert or .frag name gives each
        // file's stage.
        run(name, "-l", write(vertexName + ".vert", vertex), write(name + ".frag", source));
        // glslang does not match varyings for GLSL ES 1.00: each one read must be written.
        Set<String> written = varyings(vertex);
        for (String varying : varyings(source)) {
            assertTrue(name + " reads " + varying + " that " + vertexName + " does not write", written.contains(varying));
        }
    }

    private static Set<String> varyings(String source) {
        Set<String> varyings = new HashSet<String>();
        Matcher matcher = VARYING.matcher(source);
        while (matcher.find()) {
            // Type and name are joined, so a varying read with a type other than the one the
            // vertex shader writes also counts as missing.
            varyings.add(matcher.group(1) + " " + matcher.group(2));
        }
        return varyings;
    }

    private String write(String fileName, String source) throws Exception {
        File file = new File(folder.getRoot(), fileName);
        Files.write(file.toPath(), ("#version 100\n" + source).getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    private static void run(String name, String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = "glslangValidator";
        System.arraycopy(args, 0, command, 1, args.length);
        // Errors are merged into the output stream, and that stream is read to its end before
        // waitFor, so a full pipe cannot stall the child.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(name + ":\n" + output, 0, process.waitFor());
    }
}
