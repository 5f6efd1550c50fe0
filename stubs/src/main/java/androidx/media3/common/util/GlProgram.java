/* Stand-in for Media3's GlProgram: keeps the shader sources, attribute and uniform values it is given; does no GL. */
package androidx.media3.common.util;

import java.util.HashMap;
import java.util.Map;

public final class GlProgram {
    /** The GL program id; 0, since no GL program is made. */
    public final int programId = 0;
    public final String vertexShaderSource;
    public final String fragmentShaderSource;
    public float[] vertexPositions;
    public final Map<String, float[]> uniforms = new HashMap<>();
    public final Map<String, int[]> samplers = new HashMap<>();
    public int bindCount;

    public GlProgram(String vertexShaderSource, String fragmentShaderSource) {
        this.vertexShaderSource = vertexShaderSource;
        this.fragmentShaderSource = fragmentShaderSource;
    }

    /** Sets the vertex positions of the frame quad. */
    public void setBufferAttribute(float[] positions) {
        vertexPositions = positions.clone();
    }

    /** Sets a float-array uniform. */
    public void setFloatsUniform(String name, float[] values) {
        uniforms.put(name, values.clone());
    }

    /** Sets a float uniform. */
    public void setFloatUniform(String name, float value) {
        uniforms.put(name, new float[] {value});
    }

    /** Sets a sampler uniform to a texture id on a texture unit. */
    public void setSamplerTexIdUniform(int texId, int texUnit, String name) {
        samplers.put(name, new int[] {texId, texUnit});
    }

    /** Binds the attributes and uniforms for drawing; here it only counts the calls. */
    public void bindAttributesAndUniforms() {
        bindCount++;
    }
}
