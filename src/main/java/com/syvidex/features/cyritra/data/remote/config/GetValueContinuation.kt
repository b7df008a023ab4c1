package com.syvidex.features.cyritra.data.remote.config
