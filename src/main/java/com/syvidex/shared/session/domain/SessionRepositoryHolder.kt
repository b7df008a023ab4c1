/*
 * Only holds a SessionRepository, exposed as a read-only property.
 */
package com.syvidex.shared.session.domain

import com.syvidex.shared.session.domain.SessionRepository

class SessionRepositoryHolder(val sessionRepository: SessionRepository)
