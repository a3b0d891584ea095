package de.galronia.app.zenvivel.player.compose

/** Whether the seek bar's thumb is being dragged (written from SeekBarSlider, its reader). */
enum class DragState { Idle, Dragging }
