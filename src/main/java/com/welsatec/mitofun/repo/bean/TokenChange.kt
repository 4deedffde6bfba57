package com.welsatec.mitofun.repo.bean

/** token 改变 */
class TokenChange
