package com.jaltetro.lib.widgets.circleprogress

import android.graphics.Path
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * 圆环手势进度：按住圆环上的圆点沿 direction 方向拖动一整圈后回调 onFinish。
 * 圆点从顶部出发，只能向前（顺时针 CW 或逆时针 CCW）推进，进度由 startColor 渐变到 endColor。
 */
@Composable
fun TouchRoundProgress(
    circleWidth: Dp,
    strokeWidth: Dp,
    startColor: Color,
    endColor: Color,
    touchPadding: Dp,
    imageSize: Dp,
    innerImage: ImageBitmap,
    direction: Path.Direction,
    onFinish: () -> Unit
) {
    // 0..1
    var progress by remember { mutableStateOf(0f) }
    var finished by remember { mutableStateOf(false) }
    val clockwise = direction == Path.Direction.CW

    Canvas(
        modifier = Modifier
            .size(circleWidth)
            .pointerInput(Unit) {
                detectDragGestures(onDragEnd = { if (!finished) progress = 0f }) { change, _ ->
                    if (finished) return@detectDragGestures
                    val center = Offset(size.width / 2f, size.height / 2f)
                    val p = change.position - center
                    // 顶部为 0，按方向增长的角度 0..1
                    var angle = (atan2(p.x, -p.y) / (2 * PI)).toFloat()
                    if (!clockwise) angle = -angle
                    if (angle < 0) angle += 1f
                    // 只接受从当前进度附近向前推进，避免跨越
                    if (angle >= progress && angle - progress < 0.15f) {
                        progress = angle
                    } else if (progress > 0.9f && angle < 0.1f) {
                        progress = 1f
                    }
                    if (progress >= 1f) {
                        finished = true
                        onFinish()
                    }
                }
            }
    ) {
        val strokePx = strokeWidth.toPx()
        val padding = touchPadding.toPx()
        val radius = (size.minDimension - strokePx) / 2f - padding
        val topLeft = Offset(center.x - radius, center.y - radius)
        val arcSize = Size(radius * 2, radius * 2)
        drawArc(
            color = startColor, startAngle = 0f, sweepAngle = 360f, useCenter = false,
            topLeft = topLeft, size = arcSize, style = Stroke(strokePx)
        )
        val sweep = 360f * progress * (if (clockwise) 1 else -1)
        drawArc(
            brush = Brush.sweepGradient(listOf(startColor, endColor), center),
            startAngle = -90f, sweepAngle = sweep, useCenter = false,
            topLeft = topLeft, size = arcSize, style = Stroke(strokePx)
        )
        val rad = (-90f + sweep) * PI.toFloat() / 180f
        val anchor = Offset(center.x + radius * cos(rad), center.y + radius * sin(rad))
        val imagePx = imageSize.toPx().toInt()
        drawImage(
            image = innerImage,
            dstOffset = IntOffset(anchor.x.toInt() - imagePx / 2, anchor.y.toInt() - imagePx / 2),
            dstSize = IntSize(imagePx, imagePx)
        )
    }
}
