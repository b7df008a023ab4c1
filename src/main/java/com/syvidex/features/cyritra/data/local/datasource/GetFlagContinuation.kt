package com.syvidex.features.cyritra.data.local.datasource
