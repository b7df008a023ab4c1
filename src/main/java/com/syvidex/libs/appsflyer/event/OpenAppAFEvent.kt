package com.syvidex.libs.appsflyer.event

import json.JsonField

data class OpenAppAFEvent(
    @field:JsonField("af_customer_user_id") val userId: String
) : AFEvent()
