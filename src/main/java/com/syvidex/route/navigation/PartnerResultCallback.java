/*
 * Single-method callback through which a PartnerResultModel is delivered to its implementer.
 */
package com.syvidex.route.navigation;

import com.syvidex.shared.partner.model.PartnerResultModel;

public interface PartnerResultCallback {
    void onPartnerResult(PartnerResultModel partnerResultModel);
}
