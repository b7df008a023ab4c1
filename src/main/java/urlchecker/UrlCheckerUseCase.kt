package urlchecker

/**
 * Tells which hosts belong to the app's own web URL lists, as DeepLinkHelper asks before routing a
 * link natively or loading it.
 */
interface UrlCheckerUseCase {
    suspend fun isEmailListMember(email: String?): Boolean
    suspend fun isUrlListMember(url: String?): Boolean
    suspend fun isValidWebUrl(url: String?): Boolean
}
