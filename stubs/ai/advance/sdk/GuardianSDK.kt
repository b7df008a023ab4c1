// Stands in for the liveness SDK's GuardianSDK (not served): keeps the user the captures are bound to.
package ai.advance.sdk

object GuardianSDK {
    @JvmStatic var userId: String? = null

    @JvmStatic
    fun bindUser(userId: String) {
        this.userId = userId
    }
}
