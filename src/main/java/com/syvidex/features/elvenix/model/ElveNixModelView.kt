/*
 * Serializable holder of a portfolio's referral code, name, target amount, icon, robo flag and id.
 */
package com.syvidex.features.elvenix.model

import java.io.Serializable

data class ElveNixModelView(
  val referralCode: String,
  val portfolioName: String,
  val targetAmount: String,
  val portfolioIcon: String,
  val isRobo: Boolean,
  val portfolioId: String
) : Serializable
