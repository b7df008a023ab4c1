package app.analytics.filter

import app.fensatix.FensaTix
import com.facebook.appevents.AppEvent
import config.CrashReportingGate
import config.RemoteConfigManager
import org.json.JSONObject
import settings.AppSettings

/**
 * Filters out deprecated Facebook App Events and their parameters.
 *
 * Rules are read from the fetched app settings at runtime.
 */
object DeprecatedEventFilter {

    /** Whether the filter is active */
    var enabled = false

    // ── Internal state ─────────────────────────────────────────────────────
    
    /** Rules keyed by eventName — used by removeDeprecatedParams */
    private val deprecatedRules = ArrayList<DeprecatedRule>()
    
    /** Events marked as fully deprecated — used by removeDeprecatedEvents */
    private val deprecatedEvents = HashSet<String>()
    // ── Public API ────────────────────────────────────────────────────────

    /**
     * Removes deprecated parameters from an event's parameter map.
     *
     * @param eventName  The Facebook App Event name
     * @param parameters The event's parameter map (mutated in-place)
     */
    @JvmStatic
    fun removeDeprecatedParams(
        eventName: String,
        parameters: HashMap<String, String>
    ) {
        // A shielded class returns before any work, so the parameters are left untouched.
        if (FensaTix.isShielded(DeprecatedEventFilter::class.java)) return
        try {
            // The filter is disabled by default. Nothing is removed until enabled is set, even
            // when rules have been loaded.
            if (!enabled) return
            
            // SAFE ITERATION: Create a copy of keys to avoid ConcurrentModificationException
            // if we modify the 'parameters' map inside the loop.
            val safeKeys = ArrayList(parameters.keys)
            
            // Also iterate over a copy of the rules.
            val safeRules = ArrayList<DeprecatedRule>(deprecatedRules)
            
            for (rule in safeRules) {
                // Only rules whose event name matches exactly are applied. A rule with an empty
                // list removes nothing.
                if (rule.eventName != eventName) continue
                
                for (deprecatedParam in safeKeys) {
                    if (rule.deprecatedParams.contains(deprecatedParam)) {
                        parameters.remove(deprecatedParam)
                    }
                }
            }
        } catch (crash: Throwable) {
            FensaTix.reportCrash(DeprecatedEventFilter::class.java, crash)
        }
    }

    /**
     * Removes fully-deprecated events from the event list.
     *
     * @param events The current event list (mutated in-place)
     */
    @JvmStatic
    fun removeDeprecatedEvents(events: ArrayList<AppEvent>) {
        if (FensaTix.isShielded(DeprecatedEventFilter::class.java)) return
        try {
            if (!enabled) return
            // Removal goes through the iterator, so the list can shrink during the loop.
            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                if (deprecatedEvents.contains(event.name)) {
                    iterator.remove()
                }
            }
        } catch (crash: Throwable) {
            FensaTix.reportCrash(DeprecatedEventFilter::class.java, crash)
        }
    }

    // ── Rule Loading ──────────────────────────────────────────────────────

    /**
     * Loads deprecation rules from the fetched app settings.
     */
    @Synchronized
    fun loadRules() {
        if (FensaTix.isShielded(this)) return
        try {
            // Missing settings, or a null or empty rules string, keep whatever rules were loaded
            // before.
            val settings = RemoteConfigManager.getAppSettings(AppSettings.getApplicationId(), false) ?: return
            val rules = settings.deprecationRules
            if (rules == null || rules.length <= 0) return

            val jsonObject = JSONObject(rules)
            // This runs only after the string parses, so unparsable rules keep the previous param
            // rules. deprecatedEvents is never cleared, so event names from earlier loads stay in
            // it.
            deprecatedRules.clear()

            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val eventName = keys.next()
                // getJSONObject throws when a value is not an object. The catch below then ends
                // the whole load, and the rules added so far are kept.
                val eventParams = jsonObject.getJSONObject(eventName)
                if (eventParams == null) continue

                // A missing flag reads as false. An event flagged as deprecated gets no param
                // rule.
                if (eventParams.optBoolean("is_deprecated_event")) {
                    deprecatedEvents.add(eventName)
                } else {
                    val paramsJSON = eventParams.optJSONArray("deprecated_param")
                    val deprecatedParams = ArrayList<String>()
                    val rule = DeprecatedRule(eventName, deprecatedParams)
                    if (paramsJSON != null) {
                        rule.deprecatedParams = CrashReportingGate.toStringList(paramsJSON)
                    }
                    deprecatedRules.add(rule)
                }
            }
        } catch (ignored: Exception) {
            // Unreadable rules are ignored
        } catch (crash: Throwable) {
            // Only Errors and other non-Exception throwables arrive here.
            FensaTix.reportCrash(this, crash)
        }
    }
}
