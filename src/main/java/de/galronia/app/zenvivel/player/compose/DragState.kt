package de.galronia.app.zenvivel.player.compose

/** Whether the seek bar's thumb is being dragged (read by SeekBarSlider). */
enum class DragState { Idle, Dragging }
