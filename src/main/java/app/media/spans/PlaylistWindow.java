package app.media.spans;

import com.google.common.collect.ImmutableList;

import cues.TextCue;

import java.util.List;

public final class PlaylistWindow {
    public final long durationUs;
    public final ImmutableList<TextCue> cues;
    public final long startUs;
    public final long endUs;

	public PlaylistWindow(long startUs, long durationUs, List<TextCue> cues) {
		// copyOf takes a snapshot, so later changes to the caller's list do not show here. Guava
		// rejects null elements.
		this.cues = ImmutableList.copyOf(cues);
		this.startUs = startUs;
		this.durationUs = durationUs;
		// -9223372036854775807L marks an unset time; the end stays unset if either part is
		this.endUs = (startUs == -9223372036854775807L || durationUs == -9223372036854775807L) ? -9223372036854775807L : startUs + durationUs;
	}
}
