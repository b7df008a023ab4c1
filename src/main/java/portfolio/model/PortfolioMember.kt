package portfolio.model

import com.google.gson.annotations.SerializedName

/** The members of a shared portfolio: phone number to state ("accept" or "pending"). */
data class PortfolioMember(@SerializedName("members") val members: HashMap<String, String>? = null)
