package com.welsatec.mitofun.repo.bean

/** token 失效 */
class TokenInvalid
