/*
 * Lists the color-grade presets, each pairing a label string, a thumbnail drawable and an FFmpeg
 * filter fragment. ExportParams.fromIntent resolves a preset from its name via findByName, and
 * toEncodeConfig keeps only that name in EncodeConfig.filterName. Multi-stage fragments join
 * filters either with a comma or with a named link such as [gray] followed by a semicolon.
 */
package video.export

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.zalvivo.vertical.fullscreen.whatsapp.video.status.R

/**
 * Named color-grade preset. [ffmpegFilter] is the FFmpeg filter-chain fragment
 * (empty for NONE).
 */
enum class FilterPreset(
    @StringRes val labelRes: Int,
    @DrawableRes val thumbRes: Int,
    val ffmpegFilter: String,
) {
    NONE(R.string.filter_none, R.drawable.filter_no_filter, ""),
    /**
     * Setting saturation to 0 yields gray, and several presets below begin with this same step.
     */
    GRAYSCALE(R.string.filter_grayscale, R.drawable.filter_grayscale, "hue=s=0"),
    SEPIA(R.string.filter_sepia, R.drawable.filter_sepia,
        "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131:0"),
    INVERT(R.string.filter_invert, R.drawable.filter_invert, "lutrgb=r=negval:g=negval:b=negval"),
    BLACK_AND_WHITE(R.string.filter_bw, R.drawable.filter_black_white,
        "lutyuv=y=0.8*val[darken];[darken]colorchannelmixer=1.3:1.3:1.3:0:1.3:1.3:1.3:0:1.3:1.3:1.3:0"),
    // Doubles the chroma distance from neutral; luma is untouched.
    POLAROID(R.string.filter_polaroid, R.drawable.filter_polaroid,
        "lutyuv=u=(val-maxval/2)*2+maxval/2:v=(val-maxval/2)*2+maxval/2"),
    // Negative of the luma plane only.
    NEG_LUM(R.string.filter_neglum, R.drawable.filter_neglum, "lutyuv=y=negval"),
    /**
     * Inverts each RGB channel first, then passes the result through the labeled link to a channel
     * mixer.
     */
    XRAY(R.string.filter_xray, R.drawable.filter_xray,
        "lutrgb=r=negval:g=negval:b=negval[invert];[invert]colorchannelmixer=.3:.59:.11:0:.345:.68:.13:0:.36:.7:.13:0"),
    /**
     * In each channel, register 0 is 1 for the upper half of the gray range, registers 1 and 2
     * hold the start and end levels for that half, and register 3 is the position within it. The
     * output therefore blends linearly between the two levels; for example, red at val 0 is 0 and
     * at maxval is maxval.
     */
    THERMAL(R.string.filter_thermal, R.drawable.filter_thermal,
        "hue=s=0[gray];[gray]lutrgb=" +
            "r='st(0,gte(val,0.5*maxval));st(1,ld(0)*maxval);st(2,maxval);st(3,(val/maxval-ld(0)*0.5)/0.5);ld(1)*(1.0-ld(3))+ld(2)*ld(3)':" +
            "g='st(0,gte(val,0.5*maxval));st(1,ld(0)*maxval);st(2,(1.0-ld(0))*maxval);st(3,(val/maxval-ld(0)*0.5)/0.5);ld(1)*(1.0-ld(3))+ld(2)*ld(3)':" +
            "b='st(0,gte(val,0.5*maxval));st(1,(1.0-ld(0))*maxval);st(2,minval);st(3,(val/maxval-ld(0)*0.5)/0.5);ld(1)*(1.0-ld(3))+ld(2)*ld(3)'"),
    INFRARED(R.string.filter_infrared, R.drawable.filter_infrared,
        "hue=s=0[gray];[gray]curves=r='0.4/0 0.6/1':g='.25/1 .75/.5 .9/0 1/1':b='0/1 .25/0 .75/0 1/1'"),
    /**
     * Each channel scales gray by 1.25, normalizes it between two thresholds and applies
     * t*t*(3-2t) scaled by maxval; blue also fades linearly below 0.3.
     */
    INFRARED2(R.string.filter_infrared2, R.drawable.filter_infrared2,
        "hue=s=0," +
            "lutrgb=r='st(0, 1.25*val/maxval);st(1, clip((ld(0) - 0.5) / (0.8 - 0.5), 0.0, 1.0));clip(ld(1)*ld(1)*(3.0 - 2*ld(1)), 0.0, 1.0)*maxval':" +
            "g='st(0, 1.25*val/maxval);st(1, gt(ld(0), 0.7));st(2, clip((ld(0) - ld(1)) / (0.7 - ld(1)), 0.0, 1.0));clip(ld(2)*ld(2)*(3.0 - 2*ld(2)), 0.0, 1.0)*maxval':" +
            "b='st(0, 1.25*val/maxval);st(1, clip((ld(0) - 1.0) / (0.0 - 1.0), 0.0, 1.0));clip(ld(1)*ld(1)*(3.0 - 2*ld(1))*if(lte(ld(0), 0.3), ld(0)/0.3, 1.0), 0.0, 1.0)*maxval'"),
    /**
     * Gray goes to green only, doubled, with red and blue zeroed.
     */
    NIGHT_VISION(R.string.filter_nightvision, R.drawable.filter_night_vision,
        "hue=s=0[gray];[gray]lutrgb=r=0:g=2*val:b=0"),
    VINTAGE(R.string.filter_vintage, R.drawable.filter_vintage,
        "curves=r='0/0.11 .42/.51 1/0.95':g='0/0 0.50/0.48 1/1':b='0/0.22 .49/.44 1/0.8'"),
    /**
     * Each channel is inverted below its own threshold; red's threshold is maxval itself, so only
     * a full red value stays unchanged.
     */
    SOLARIZATION(R.string.filter_solarization, R.drawable.filter_solarization,
        "lutrgb=r='if(lt(val,maxval),maxval-val,val)':g='if(lt(val,0.92*maxval),maxval-val,val)':b='if(lt(val,0.1*maxval),maxval-val,val)'"),
    BLUR(R.string.filter_blur, R.drawable.filter_blur, "gblur=sigma=4.0"),
    /**
     * Each channel applies power 0.5, floors to 6 steps, then applies power 1/0.6 and rescales by
     * maxval; for example, val equal to maxval stays maxval.
     */
    POSTERIZATION(R.string.filter_posterization, R.drawable.filter_posterization,
        "lutrgb=r='st(0,0.5);st(1,6.0);pow(floor(pow(1.0*val/maxval, ld(0))*ld(1))/ld(1), 1.0/0.6)*maxval':" +
            "g='st(0,0.5);st(1,6.0);pow(floor(pow(1.0*val/maxval, ld(0))*ld(1))/ld(1), 1.0/0.6)*maxval':" +
            "b='st(0,0.5);st(1,6.0);pow(floor(pow(1.0*val/maxval, ld(0))*ld(1))/ld(1), 1.0/0.6)*maxval'"),
    // Per-channel lut2 of the source against its grayscale copy.
    SEVENTIES(R.string.filter_70s, R.drawable.filter_70s,
        "split=2[c0][c1];[c1]hue=s=0[c1gray]," +
            "[c0][c1gray]lut2=" +
            "c0='clip(1.5*x*abs(cos(y/255.0)),0.0,255.0)':" +
            "c1='clip(1.5*x*abs(sin(y/255.0)),0.0,255.0)':" +
            "c2='clip(1.5*x*abs(atan(y) * sin(y/255.0)),0.0,255.0)'"),
    // Overlay-style blend of the source with its grayscale copy.
    BLEACH(R.string.filter_bleach, R.drawable.filter_bleach,
        "split=2[c0][c1];[c1]hue=s=0[c1gray]," +
            "[c0][c1gray]lut2=" +
            "c0='st(0, clip(10.0*y/255.0 - 5.0, 0.0, 1.0));st(1, 1.5);st(0, (2.0 * x/255.0 * y/255.0)*(1.0-ld(0)) + (1.0 - (2.0 * (1.0 - x/255.0) * (1.0 - y/255.0)))*ld(0));clip(x*(1.0-ld(1)) + ld(0)*255.0*ld(1),0.0,255.0)':" +
            "c1='st(0, clip(10.0*y/255.0 - 5.0, 0.0, 1.0));st(1, 1.5);st(0, (2.0 * x/255.0 * y/255.0)*(1.0-ld(0)) + (1.0 - (2.0 * (1.0 - x/255.0) * (1.0 - y/255.0)))*ld(0));clip(x*(1.0-ld(1)) + ld(0)*255.0*ld(1),0.0,255.0)':" +
            "c2='st(0, clip(10.0*y/255.0 - 5.0, 0.0, 1.0));st(1, 1.5);st(0, (2.0 * x/255.0 * y/255.0)*(1.0-ld(0)) + (1.0 - (2.0 * (1.0 - x/255.0) * (1.0 - y/255.0)))*ld(0));clip(x*(1.0-ld(1)) + ld(0)*255.0*ld(1),0.0,255.0)'"),
    /**
     * The first option of vignette is its angle, here a quarter of PI.
     */
    VIGNETTE(R.string.filter_vignette, R.drawable.filter_vignette, "vignette=0.25*PI"),
    /**
     * Four 3x3 kernels, one per plane, each summing to 1, so flat areas keep their value.
     */
    EMBOSS(R.string.filter_emboss, R.drawable.filter_emboss,
        "convolution='-2 -1 0 -1 1 1 0 1 2:-2 -1 0 -1 1 1 0 1 2:-2 -1 0 -1 1 1 0 1 2:-2 -1 0 -1 1 1 0 1 2'"),
    /**
     * Each of the four 5x5 kernels sums to zero (24 ones around a center of -24), so flat areas go
     * to 0. The eight trailing values fill the options that follow the matrices.
     */
    LAPLACE(R.string.filter_laplace, R.drawable.filter_laplace,
        "convolution=1 1 1 1 1 1 1 1 1 1 1 1 -24 1 1 1 1 1 1 1 1 1 1 1 1:" +
            "1 1 1 1 1 1 1 1 1 1 1 1 -24 1 1 1 1 1 1 1 1 1 1 1 1:" +
            "1 1 1 1 1 1 1 1 1 1 1 1 -24 1 1 1 1 1 1 1 1 1 1 1 1:" +
            "1 1 1 1 1 1 1 1 1 1 1 1 -24 1 1 1 1 1 1 1 1 1 1 1 1:" +
            "1.25:1.25:1.25:1:0:128:128:0");

    /**
     * Same as comparing with NONE, the only entry whose fragment is empty.
     */
    val isNone: Boolean get() = this == NONE

    companion object {
        /** Case-insensitive name lookup with a NONE fallback for null/blank/unknown names. */
        fun findByName(name: String?): FilterPreset {
            // Matching ignores case, so "sepia" gives SEPIA, while null, blank and unknown names
            // all give NONE. This reverses the name that toEncodeConfig stores.
            if (name.isNullOrBlank()) return NONE
            return entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: NONE
        }
    }
}
