package streak.list

import com.syvidex.features.cyritra.method.HandlerState

// Named after its handler: the page's own method name is not in the tree.
class StreakPage : HandlerState("streakEntry")
