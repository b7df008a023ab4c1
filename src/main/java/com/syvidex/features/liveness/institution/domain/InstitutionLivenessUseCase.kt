package com.syvidex.features.liveness.institution.domain

class InstitutionLivenessUseCase(val repository: InstitutionLivenessRepository)
