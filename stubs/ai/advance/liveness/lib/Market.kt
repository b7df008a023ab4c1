// Stands in for the liveness SDK's Market (not served): the market the SDK's services are chosen for.
package ai.advance.liveness.lib

enum class Market { Indonesia }
