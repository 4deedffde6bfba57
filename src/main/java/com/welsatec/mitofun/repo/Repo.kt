/*
 * Builds the shared Api instance from the application on first access.
 */
package com.welsatec.mitofun.repo

import com.welsatec.mitofun.base.FzApp

val repo: Api by lazy { Api.create(FzApp.instance) }
