package com.jaltetro.base.component.ui.theme

import androidx.compose.ui.graphics.Color

/** 主题蓝（同 resources 的 theme_blue） */
val blue = Color(0xFF3F9BB5)

/** 浅蓝描边 */
val blue2 = Color(0xFF7CC7E2)
