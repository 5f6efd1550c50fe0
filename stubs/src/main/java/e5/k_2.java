/* Stand-in for Media3's GlProgram, under its shrunk name e5.k_2: keeps the shader sources, attribute and uniform values it is given; does no GL. */
package e5;

import java.util.HashMap;
import java.util.Map;

public final class k_2 {
    /** The GL program id; 0, since no GL program is made. */
    public final int a = 0;
    public final String vertexShaderSource;
    public final String fragmentShaderSource;
    public float[] vertexPositions;
    public final Map<String, float[]> uniforms = new HashMap<>();
    public final Map<String, int[]> samplers = new HashMap<>();
    public int bindCount;

    public k_2(String vertexShaderSource, String fragmentShaderSource) {
        this.vertexShaderSource = vertexShaderSource;
        this.fragmentShaderSource = fragmentShaderSource;
    }

    /** Sets the vertex positions of the frame quad. */
    public void c(float[] positions) {
        vertexPositions = positions.clone();
    }

    /** Sets a float-array uniform. */
    public void e(String name, float[] values) {
        uniforms.put(name, values.clone());
    }

    /** Sets a float uniform. */
    public void d(String name, float value) {
        uniforms.put(name, new float[] {value});
    }

    /** Sets a sampler uniform to a texture id on a texture unit. */
    public void g(int texId, int texUnit, String name) {
        samplers.put(name, new int[] {texId, texUnit});
    }

    /** Binds the attributes and uniforms for drawing; here it only counts the calls. */
    public void b() {
        bindCount++;
    }
}
