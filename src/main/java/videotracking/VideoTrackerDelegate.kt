package videotracking

/**
 * The video tracking the live TV view model hands on to (LiveTvShowViewModel delegates to it).
 * Written from its callers: none in the build calls a member of it yet (the full-screen player's
 * video events come with PlayerFullscreenActivity).
 */
interface VideoTrackerDelegate
