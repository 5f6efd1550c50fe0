package ui.components

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified

/**
* High level element that displays text.
* Text's behavior is affected by [overflow] and [maxLines]; soft line breaks are not used.
* Unspecified [color], [fontSize], [letterSpacing], [lineHeight] and [textAlign] fall back to
* [style]; the color first falls back to [LocalContentColor].
* @param text the text to be displayed.
* @param modifier [Modifier] to apply to this layout node.
* @param overflow how visual overflow should be handled.
* @param maxLines  maximum number of lines for the text to span.
* If the text exceeds the given number of lines, it will be truncated according to
* [overflow]. It is required that 1 <= [minLines] <= [maxLines].
* @param minLines  the minimum height in terms of minimum number of visible lines. It is required
* that 1 <= [minLines] <= [maxLines].
* If the text has less than the given number of lines, then [minLines] many lines
* will still be reserved by the text element.
* @param style style configuration for the text such as color, font, line height etc.
* @param fontSize the size of glyphs to use when painting the text. See [TextStyle.fontSize].
* @param fontWeight the typeface thickness to use when painting the text
* (e.g., [FontWeight.Bold]).
* @param letterSpacing the amount of space to add between each letter.
*/
@Composable fun Text(text: String, modifier: Modifier,
style: TextStyle,
textAlign: TextAlign,
lineHeight: TextUnit,
fontSize: TextUnit = style.fontSize,
letterSpacing: TextUnit = style.letterSpacing,
fontWeight: FontWeight? = style.fontWeight,
color: Color,
fontFamily: FontFamily? = style.fontFamily,
minLines: Int = 1,
maxLines: Int,
overflow: TextOverflow
) { BasicText(text, modifier,
style=style.mergeThemed(textAlign,fontSize,color,fontWeight,fontFamily,lineHeight,letterSpacing),
overflow=overflow, softWrap=false, maxLines=maxLines, minLines=minLines ) }

/**
 * Same as Text but for an AnnotatedString. Lines never soft wrap here either.
 */
@Composable fun AnnotatedText(text: AnnotatedString,modifier: Modifier,
style: TextStyle,
textAlign: TextAlign,
fontSize: TextUnit = style.fontSize,
letterSpacing: TextUnit = style.letterSpacing,
fontWeight: FontWeight? = style.fontWeight,
color: Color,
lineHeight: TextUnit,
fontFamily: FontFamily? = style.fontFamily,
minLines: Int = 1,
maxLines: Int,
overflow: TextOverflow
) { BasicText(text, modifier,
style=style.mergeThemed(textAlign,fontSize,color,fontWeight,fontFamily,lineHeight,letterSpacing),
overflow=overflow, softWrap=false, maxLines=maxLines, minLines=minLines ) }

/**
 * Each property takes the first specified value, with the explicit argument ahead of the style.
 * For example, fontSize Unspecified with a style of 14.sp gives 14.sp. The color has an extra
 * middle step: the argument, then LocalContentColor, then the style color. So a content color
 * overrides the style color but not an explicit color. fontWeight and fontFamily are taken as
 * given, and null clears them. They come from the style only through the callers' default
 * arguments.
 */
@Composable fun TextStyle.mergeThemed(
textAlign: TextAlign,
fontSize: TextUnit,
color: Color,
fontWeight: FontWeight?,
fontFamily: FontFamily?,
lineHeight: TextUnit,
letterSpacing: TextUnit
) = copy(color = listOf(color, LocalContentColor.current, this.color).firstOrNull{it.isSpecified} ?: Color.Unspecified, fontSize=listOf(fontSize,this.fontSize).firstOrNull{it.isSpecified} ?: TextUnit.Unspecified, fontWeight=fontWeight, fontFamily=fontFamily, letterSpacing=listOf(letterSpacing,this.letterSpacing).firstOrNull{it.isSpecified} ?: TextUnit.Unspecified, textAlign=listOf(textAlign,this.textAlign).firstOrNull{it!=TextAlign.Unspecified} ?: TextAlign.Unspecified, lineHeight=listOf(lineHeight,this.lineHeight).firstOrNull{it.isSpecified} ?: TextUnit.Unspecified )
