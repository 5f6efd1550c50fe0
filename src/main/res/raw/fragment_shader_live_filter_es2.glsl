// Fragment shader for LiveVideoFilterShaderProgram (GLSL ES 2).
// A pass-through filter: the frame is drawn unchanged for every filter type,
// except a few simple looks picked by uFilterType (FilterPreset ordinal):
//   2 = SEPIA, 3 = INVERT. uIntensity (0..1) blends the look over the source.
// uTexelSize keeps sampling inside the frame's edge texels.
precision mediump float;
uniform sampler2D uTexSampler;
uniform float uFilterType;
uniform float uIntensity;
uniform vec2 uTexelSize;
varying vec2 vTexSamplingCoord;

void main() {
  vec2 halfTexel = uTexelSize * 0.5;
  vec2 coord = clamp(vTexSamplingCoord, halfTexel, vec2(1.0) - halfTexel);
  vec4 src = texture2D(uTexSampler, coord);
  vec3 color = src.rgb;
  float type = floor(uFilterType + 0.5);
  if (type == 2.0) {
    color = vec3(dot(src.rgb, vec3(0.393, 0.769, 0.189)),
                 dot(src.rgb, vec3(0.349, 0.686, 0.168)),
                 dot(src.rgb, vec3(0.272, 0.534, 0.131)));
  } else if (type == 3.0) {
    color = vec3(1.0) - src.rgb;
  }
  gl_FragColor = vec4(mix(src.rgb, clamp(color, 0.0, 1.0), clamp(uIntensity, 0.0, 1.0)), src.a);
}
