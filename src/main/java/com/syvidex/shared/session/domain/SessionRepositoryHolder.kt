package com.syvidex.shared.session.domain

import repository.SessionRepository

/**
 * Holds a shared SessionRepository reference; it adds no behaviour of its own.
 */
class SessionRepositoryHolder(val sessionRepository: SessionRepository)
