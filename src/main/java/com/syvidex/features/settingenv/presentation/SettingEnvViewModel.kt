package com.syvidex.features.settingenv.presentation

import androidx.lifecycle.viewModelScope
import baseurl.BaseUrlRepository
import com.syvidex.core.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The environment switch: the hosts and paths it stores win over the built-in URLs for the
 * requests and pages that read them afterwards.
 */
class SettingEnvViewModel(private val baseUrlRepository: BaseUrlRepository) : BaseViewModel() {
    fun setEnvironment(hostUiUrl: String, pathUiUrl: String, hostApiUrl: String, pathApiUrl: String): Job =
        viewModelScope.launch {
            baseUrlRepository.setHostUiUrl(hostUiUrl)
            baseUrlRepository.setPathUiUrl(pathUiUrl)
            baseUrlRepository.setHostApiUrl(hostApiUrl)
            baseUrlRepository.setPathApiUrl(pathApiUrl)
        }
}
