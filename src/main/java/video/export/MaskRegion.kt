package video.export

import android.graphics.Path
import android.os.Parcel
import android.os.Parcelable
import com.zalvivo.vertical.fullscreen.whatsapp.video.status.utils.MaskPreviewCompositor

/**
 * One mask of the picture, as the editor hands it to the preview and the export (the
 * "mask_regions" extra). [points] are x/y pairs normalized to the output frame (0..1), forming a
 * closed polygon. [type] is the effect: 1 = pixelate, 2 = solid [color], anything else = blur.
 * [strength] is the effect strength, 0-100. An [inverted] mask covers everything outside the
 * polygon.
 */
class MaskRegion(
    val points: FloatArray,
    val type: Int,
    val strength: Int,
    val color: Int,
    val inverted: Boolean,
) : Parcelable {

    /** The polygon scaled to a [width] x [height] frame; null with fewer than two points. */
    fun toRegion(width: Int, height: Int): MaskPreviewCompositor.Region? {
        if (points.size < 4) return null
        val path = Path()
        path.moveTo(points[0] * width, points[1] * height)
        for (i in 1 until points.size / 2) {
            path.lineTo(points[i * 2] * width, points[i * 2 + 1] * height)
        }
        path.close()
        val effect = when (type) {
            1 -> MaskPreviewCompositor.Effect.PIXELATE
            2 -> MaskPreviewCompositor.Effect.COLOR
            else -> MaskPreviewCompositor.Effect.BLUR
        }
        return MaskPreviewCompositor.Region(path, effect, strength, color, inverted)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloatArray(points)
        dest.writeInt(type)
        dest.writeInt(strength)
        dest.writeInt(color)
        dest.writeInt(if (inverted) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MaskRegion> {
            override fun createFromParcel(source: Parcel): MaskRegion = MaskRegion(
                source.createFloatArray() ?: FloatArray(0),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt() != 0,
            )

            override fun newArray(size: Int): Array<MaskRegion?> = arrayOfNulls(size)
        }
    }
}
