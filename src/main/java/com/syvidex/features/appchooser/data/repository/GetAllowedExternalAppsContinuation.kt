package com.syvidex.features.appchooser.data.repository
