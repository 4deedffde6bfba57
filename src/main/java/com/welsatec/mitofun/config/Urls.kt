package com.welsatec.mitofun.config

//隐私说明
const val PRIVACY_NOTICE = "http://www.app-host.example/statics/mitofun/privacyExplain.html"

//会员说明
const val USER_NOTICE = "http://www.app-host.example/statics/mitofun/memberNotice.html"
